/*
 * Raises the absorption of each living entity in the ability's target result by a fixed amount, up
 * to a cap. Entities that are not living are skipped, and a null or empty result changes nothing.
 * Absorption never drops below its current value.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ShieldTargetEffect implements AbilityEffect {
    /**
     * Absorption added to each target on one run, before the cap is applied.
     */
    private final float amount;
    /**
     * Highest absorption this effect can bring a target to. With 6 current, 4 amount and 8 max,
     * the result is 8.
     */
    private final float maxShield;

    public ShieldTargetEffect(float amount, float maxShield) {
        this.amount = amount;
        this.maxShield = maxShield;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult targetResult = context.getTargetResult();
        if (targetResult == null || targetResult.isEmpty()) return;

        for (Entity entity : targetResult.getEntities()) {
            if (entity instanceof LivingEntity livingTarget) {
                float currentShield = livingTarget.getAbsorptionAmount();
                // The cap only limits what is added. With 12 current, 4 amount and 10 max, absorption
                // stays 12.
                float newShield = Math.max(currentShield, Math.min(currentShield + amount, maxShield));
                livingTarget.setAbsorptionAmount(newShield);
            }
        }
    }
}
