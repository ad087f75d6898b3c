/*
 * Targets the caster alone: findTarget takes the caster from the context and returns it as a
 * single-entity result, with no range, filter or predicate applied.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityTargeter;
import com.quanonor.jestersspellframework.ability.TargetResult;

import net.minecraft.world.entity.player.Player;

public class SelfTargeter implements AbilityTargeter {
    @Override
    public TargetResult findTarget(AbilityContext context) {
        Player caster = context.getCaster();
        return TargetResult.single(caster);
    }
}
