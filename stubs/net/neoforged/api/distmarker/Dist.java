// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the physical side.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
