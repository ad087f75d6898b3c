/*
 * Passes when the target is a living entity that currently has the mob effect named by a string
 * identifier. The identifier is parsed and looked up in the built-in mob effect registry on every
 * test.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetHasMobEffectCondition implements EffectCondition {
    private final String effectId;

    public TargetHasMobEffectCondition(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public boolean test(Player caster, Entity target) {
        if (target instanceof LivingEntity livingEntity) {
            Identifier identifier = Identifier.tryParse(effectId);
            // A malformed identifier, or one with no registered effect, fails the test instead of
            // throwing.
            if (identifier == null) return false;
            MobEffect mobEffect = BuiltInRegistries.MOB_EFFECT.getValue(identifier);
            if (mobEffect == null) return false;
            return livingEntity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(mobEffect));
        }
        return false;
    }
}
