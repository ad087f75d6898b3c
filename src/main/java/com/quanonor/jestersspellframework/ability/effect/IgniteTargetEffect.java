/*
 * Sets every living target on fire for a fixed number of seconds and tells the caster how many
 * were ignited.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class IgniteTargetEffect implements AbilityEffect {

    /**
     * Whole seconds, passed straight to igniteForSeconds for each target.
     */
    private final int fireSeconds;

    public IgniteTargetEffect(int fireSeconds) {
        this.fireSeconds = fireSeconds;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        // Only living entities are counted, so the message can read 0 targets.
        int count = 0;
        for (var target : result.getEntities()) {
            if (target instanceof LivingEntity living) {
                living.igniteForSeconds(fireSeconds);
                count++;
            }
        }

        // Sent once per execute after the loop, even when count is 0.
        caster.sendSystemMessage(Component.literal(
                "Ignited " + count + " target(s) for " + fireSeconds + " seconds."
        ));
    }
}
