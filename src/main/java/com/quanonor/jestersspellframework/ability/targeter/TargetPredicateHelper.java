/*
 * Keeps, in a new list and in their original order, the candidates that pass every predicate. A
 * null or empty predicate list returns a copy of all candidates.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetPredicateHelper {

    public static List<Entity> applyPredicates(
            Player caster,
            List<Entity> candidates,
            List<TargetPredicate> predicates
    ) {
        if (predicates == null || predicates.isEmpty()) {
            return new ArrayList<>(candidates);
        }

        List<Entity> filtered = new ArrayList<>();

        for (Entity entity : candidates) {
            boolean passesAll = true;

            // Predicates run in list order and stop at the first failure, so later predicates are
            // never called for an entity that is already rejected.
            for (TargetPredicate predicate : predicates) {
                if (!predicate.test(caster, entity)) {
                    passesAll = false;
                    break;
                }
            }

            if (passesAll) {
                filtered.add(entity);
            }
        }

        return filtered;
    }
}
