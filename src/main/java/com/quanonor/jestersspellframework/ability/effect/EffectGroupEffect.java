package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;

/**
 * Effect that groups multiple effects together to be executed in sequence.
 */
public class EffectGroupEffect implements AbilityEffect {

    private final AbilityEffect[] childEffects;

    public EffectGroupEffect(AbilityEffect[] childEffects) {
        this.childEffects = childEffects;
    }

    /**
     * Every child receives the same context and therefore the same targets.
     */
    @Override
    public void execute(AbilityContext context) {
        // Execute each child effect in order
        for (AbilityEffect effect : childEffects) {
            // An exception from one child skips the children after it.
            effect.execute(context);
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public AbilityEffect[] getChildEffects() {
        return childEffects;
    }
}
