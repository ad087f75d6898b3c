/*
 * Narrows a candidate list by how each entity relates to the caster, and always returns a new list
 * that keeps the candidates' order. SELF keeps only the caster, compared by reference. ALLIES and
 * ENEMIES first drop the caster, then split the rest by caster.isAlliedTo.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetFilterHelper {

    public static List<Entity> applyFilter(
            Player caster,
            List<Entity> candidates,
            TargetFilterMode filterMode
    ) {
        // A null mode behaves like ALL and returns an unfiltered copy, so callers can change the
        // result without touching candidates.
        if (filterMode == null) {
            filterMode = TargetFilterMode.ALL;
        }

        if (filterMode == TargetFilterMode.ALL) {
            return new ArrayList<>(candidates);
        }

        List<Entity> filtered = new ArrayList<>();

        for (Entity entity : candidates) {
            if (filterMode == TargetFilterMode.SELF) {
                if (entity == caster) {
                    filtered.add(entity);
                }
                continue;
            }

            // From here on the caster never reaches the result, whatever isAlliedTo reports for
            // it.
            if (entity == caster) {
                continue;
            }

            if (filterMode == TargetFilterMode.ALLIES && isAlly(caster, entity)) {
                filtered.add(entity);
                continue;
            }

            if (filterMode == TargetFilterMode.ENEMIES && isEnemy(caster, entity)) {
                filtered.add(entity);
            }
        }

        return filtered;
    }

    private static boolean isAlly(Player caster, Entity other) {
        return caster.isAlliedTo(other);
    }

    private static boolean isEnemy(Player caster, Entity other) {
        return other != caster && !caster.isAlliedTo(other);
    }
}
