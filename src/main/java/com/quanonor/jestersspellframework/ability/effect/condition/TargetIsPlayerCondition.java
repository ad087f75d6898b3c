/*
 * Passes only when the target is a player, so the caster argument plays no part in the result.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetIsPlayerCondition implements EffectCondition {
    @Override
    public boolean test(Player caster, Entity target) {
        return target instanceof Player;
    }
}
