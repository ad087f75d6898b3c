/*
 * A yes-or-no check on a target entity, with the casting player passed alongside.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface EffectCondition {
    boolean test(Player caster, Entity target);
}
