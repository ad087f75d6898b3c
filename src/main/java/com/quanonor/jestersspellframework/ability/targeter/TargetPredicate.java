/*
 * A yes-or-no check on one candidate, given the caster; TargetPredicateHelper requires every one
 * to pass.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface TargetPredicate {
    boolean test(Player caster, Entity entity);
}
