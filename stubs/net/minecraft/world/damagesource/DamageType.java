// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a kind of damage, as its data pack file gives it.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, String scaling, float exhaustion) {
}
