// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: the built-in registries; only the mob effects, under the vanilla ids.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

/**
 * Registers each listed id at class load to a bare MobEffect, while the game's effects also carry
 * a category and a colour.
 */
public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT, null);

    static {
        for (String name : new String[] {"speed", "slowness", "haste", "mining_fatigue", "strength",
                "instant_health", "instant_damage", "jump_boost", "nausea", "regeneration", "resistance",
                "fire_resistance", "water_breathing", "invisibility", "blindness", "night_vision", "hunger",
                "weakness", "poison", "wither", "health_boost", "absorption", "saturation", "glowing",
                "levitation", "luck", "unluck", "slow_falling", "conduit_power", "dolphins_grace", "bad_omen",
                "hero_of_the_village", "darkness", "trial_omen", "raid_omen", "wind_charged", "weaving",
                "oozing", "infested", "breath_of_the_nautilus"}) {
            MOB_EFFECT.register(Identifier.fromNamespaceAndPath("minecraft", name), new MobEffect());
        }
    }

    private BuiltInRegistries() {
    }
}
