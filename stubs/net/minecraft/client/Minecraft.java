// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the client, reduced to the user it runs for.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;

    private final User user;

    /**
     * The host makes one client at start; it is the instance from then on.
     */
    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }
}
