/*
 * Passes when a living target's health, as a fraction of its max health, is strictly below the
 * configured value. Any other entity fails.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetHealthBelowPercentCondition implements EffectCondition {
    private final float value;

    public TargetHealthBelowPercentCondition(float value) {
        this.value = value;
    }

    @Override
    public boolean test(Player caster, Entity target) {
        if (target instanceof LivingEntity livingEntity) {
            if (livingEntity.getMaxHealth() <= 0) return false;
            float ratio = livingEntity.getHealth() / livingEntity.getMaxHealth();
            // The comparison is strict. With value 0.5, 9 of 20 health (0.45) passes and 10 of 20
            // fails.
            return ratio < value;
        }
        return false;
    }
}
