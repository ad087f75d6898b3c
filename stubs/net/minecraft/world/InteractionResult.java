// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
