// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a kind of status effect, known by its registry id.
package net.minecraft.world.effect;

public class MobEffect {
}
