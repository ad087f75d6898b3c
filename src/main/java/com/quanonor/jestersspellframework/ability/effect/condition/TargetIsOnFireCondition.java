/*
 * Passes when the target entity is currently on fire, whatever its type. The caster plays no part.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetIsOnFireCondition implements EffectCondition {
    @Override
    public boolean test(Player caster, Entity target) {
        return target.isOnFire();
    }
}
