package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.ability.effect.condition.EffectCondition;

import java.util.Collections;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Runs the child effects once for each target that passes every condition. Each run gets a context
 * holding only that target.
 */
public class ConditionalEffect implements AbilityEffect {
    private final EffectCondition[] conditions;
    private final AbilityEffect[] childEffects;

    public ConditionalEffect(EffectCondition[] conditions, AbilityEffect[] childEffects) {
        this.conditions = conditions;
        this.childEffects = childEffects;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult originalTargetResult = context.getTargetResult();

        // No targets to evaluate conditions against
        if (originalTargetResult == null || originalTargetResult.isEmpty()) {
            return;
        }

        // Evaluate conditions for each target
        for (Entity target : originalTargetResult.getEntities()) {
            // Check if all conditions are met for this specific target
            boolean allConditionsMet = true;
            // An empty conditions array lets every target pass. The first failing condition stops
            // the check, so later conditions are not tested.
            for (EffectCondition condition : conditions) {
                if (!condition.test(caster, target)) {
                    allConditionsMet = false;
                    break;
                }
            }

            // If all conditions pass for this target, execute child effects against it
            if (allConditionsMet) {
                // Create a new context using only this target for the child effects
                Vec3 targetPosition = target.position();
                TargetResult singleTargetResult = TargetResult.area(
                        Collections.singletonList(target),
                        targetPosition
                );

                // Create new context with single target for child effects
                AbilityContext childContext = new AbilityContext(
                        context.getLevel(),
                        caster,
                        context.getAbility(),
                        singleTargetResult
                );

                // Execute child effects in order for this specific target
                for (AbilityEffect childEffect : childEffects) {
                    // Children that message the caster do so once per passing target, not once per
                    // cast.
                    childEffect.execute(childContext);
                }
            }
        }
    }

    public EffectCondition[] getConditions() {
        return conditions;
    }

    public AbilityEffect[] getChildEffects() {
        return childEffects;
    }
}
