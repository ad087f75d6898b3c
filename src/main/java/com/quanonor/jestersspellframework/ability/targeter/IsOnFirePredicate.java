/*
 * Keeps a candidate only while it is on fire, whatever its type. The caster plays no part.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class IsOnFirePredicate implements TargetPredicate {
    @Override
    public boolean test(Player caster, Entity entity) {
        return entity.isOnFire();
    }
}
