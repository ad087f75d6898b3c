// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the hand an item is used with.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
