/*
 * Accepts a target only if it is a living entity that does not currently have the mob effect named
 * by effectId. A non-living entity, an id that does not parse, or an id with no registered effect
 * all make test return false.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MissingMobEffectPredicate implements TargetPredicate {
    private final String effectId;

    public MissingMobEffectPredicate(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public boolean test(Player caster, Entity entity) {
        if (!(entity instanceof LivingEntity livingEntity)) {
            return false;
        }

        // The id is parsed again on every call, and a bad id rejects every target instead of
        // accepting them.
        Identifier identifier = Identifier.tryParse(effectId);
        if (identifier == null) {
            return false;
        }

        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(identifier);
        if (effect == null) {
            return false;
        }

        return !livingEntity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }
}
