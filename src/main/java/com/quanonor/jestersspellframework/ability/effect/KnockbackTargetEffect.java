/*
 * Pushes every living target horizontally away from the caster and upward by a fixed boost, then
 * reports how many were moved. The direction comes from the caster-to-target offset on the X and Z
 * axes only. It is normalised to unit length, so strength alone sets the horizontal push.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class KnockbackTargetEffect implements AbilityEffect {

    private final float strength;
    /**
     * Added as-is to the Y velocity, not scaled by distance or by strength.
     */
    private final float verticalBoost;

    public KnockbackTargetEffect(float strength, float verticalBoost) {
        this.strength = strength;
        this.verticalBoost = verticalBoost;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        int count = 0;
        for (var target : result.getEntities()) {
            if (!(target instanceof LivingEntity living)) continue;

            // Direction from caster to target
            double dx = living.getX() - caster.getX();
            double dz = living.getZ() - caster.getZ();

            // Example: dx 3 and dz 4 give length 5 and unit direction (0.6, 0.8), so the push is
            // (0.6 × strength, verticalBoost, 0.8 × strength).
            double length = Math.sqrt(dx * dx + dz * dz);
            // A target within 0.0001 of the caster horizontally has no usable direction, so it
            // gets no push at all, not even the vertical boost, and is not counted.
            if (length > 0.0001) {
                dx /= length;
                dz /= length;

                // Apply knockback
                living.push(
                        dx * strength,
                        verticalBoost,
                        dz * strength
                );

                // Flag the velocity change for syncing
                living.hurtMarked = true;

                count++;
            }
        }

        caster.sendSystemMessage(Component.literal(
                "Knocked back " + count + " target(s)."
        ));
    }
}
