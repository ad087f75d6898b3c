// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;

public final class Registries {
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "mob_effect"));
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "damage_type"));

    private Registries() {
    }
}
