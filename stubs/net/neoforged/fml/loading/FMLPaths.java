// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the game's folders, under a game directory that the host sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir;

    private final String relativePath;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
    }

    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath().normalize();
    }

    public Path get() {
        if (gameDir == null) {
            throw new IllegalStateException("FMLPaths used before the host set the game directory");
        }
        return gameDir.resolve(relativePath);
    }
}
