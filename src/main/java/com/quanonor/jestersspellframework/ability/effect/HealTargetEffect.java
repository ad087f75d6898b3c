/*
 * Heals every living target in the context by a fixed amount; non-living entities and a null or
 * empty result are skipped, and nothing is reported to the caster.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.world.entity.LivingEntity;

public class HealTargetEffect implements AbilityEffect {

    /**
     * Applied in full to each target, not split among them.
     */
    private final float amount;

    public HealTargetEffect(float amount) {
        this.amount = amount;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        for (var target : result.getEntities()) {
            if (target instanceof LivingEntity living) {
                living.heal(amount);
            }
        }
    }
}
