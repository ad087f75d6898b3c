/*
 * Keeps a living candidate whose health, as a fraction of its max health, is strictly below the
 * configured value. Any other entity is rejected.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class HealthBelowPercentPredicate implements TargetPredicate {
    private final float value;

    public HealthBelowPercentPredicate(float value) {
        this.value = value;
    }

    @Override
    public boolean test(Player caster, Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.getMaxHealth() <= 0) return false;
            float ratio = livingEntity.getHealth() / livingEntity.getMaxHealth();
            // The comparison is strict. With value 0.25, 4 of 20 health (0.2) is kept and 5 of 20
            // is rejected.
            return ratio < value;
        }
        return false;
    }
}
