/*
 * Keeps only player candidates. The caster argument plays no part in the result.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class IsPlayerPredicate implements TargetPredicate {
    @Override
    public boolean test(Player caster, Entity entity) {
        return entity instanceof Player;
    }
}
