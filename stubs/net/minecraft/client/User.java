// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the signed-in user of the client.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
