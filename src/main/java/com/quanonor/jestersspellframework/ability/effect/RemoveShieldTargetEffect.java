/*
 * Lowers the absorption amount of every living target, either clearing it or reducing it by a
 * fixed amount.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.world.entity.LivingEntity;

public class RemoveShieldTargetEffect implements AbilityEffect {

    private final float amount;
    private final boolean removeAll;

    public RemoveShieldTargetEffect(float amount, boolean removeAll) {
        this.amount = amount;
        this.removeAll = removeAll;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        for (var entity : result.getEntities()) {
            if (!(entity instanceof LivingEntity living)) continue;

            float currentShield = living.getAbsorptionAmount();

            // Targets with no absorption are skipped before either branch runs.
            if (currentShield <= 0) continue;

            // When removeAll is set, amount is ignored.
            if (removeAll) {
                living.setAbsorptionAmount(0);
                continue;
            }

            // Caps the reduction at what the target has: with 6 absorption, amount 4 leaves 2 and
            // amount 10 leaves 0.
            float removedAmount = Math.min(amount, currentShield);
            float newShield = currentShield - removedAmount;

            living.setAbsorptionAmount(newShield);
        }
    }
}
