/*
 * Picks the entities inside a cube centred on the caster's position, then narrows them by filter
 * mode and then by predicates. The box reaches the radius along each axis, so its corners lie
 * farther away than the radius. The level query excludes the caster, which is added back only in
 * SELF mode. The result carries the caster's position as its centre.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityTargeter;
import com.quanonor.jestersspellframework.ability.TargetResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AreaAroundCasterTargeter implements AbilityTargeter {
    private final double radius;
    private final TargetFilterMode filterMode;
    private final List<TargetPredicate> predicates;

    public AreaAroundCasterTargeter(double radius, TargetFilterMode filterMode, List<TargetPredicate> predicates) {
        this.radius = radius;
        this.filterMode = filterMode;
        this.predicates = predicates;
    }

    @Override
    public TargetResult findTarget(AbilityContext context) {
        Player caster = context.getCaster();
        Vec3 centerPosition = caster.position();
        AABB area = new AABB(
                centerPosition.x - radius, centerPosition.y - radius, centerPosition.z - radius,
                centerPosition.x + radius, centerPosition.y + radius, centerPosition.z + radius
        );
        // Copied into a new list so the caster can be appended. The query itself leaves the caster
        // out.
        List<Entity> candidates = new ArrayList<>(caster.level().getEntities(caster, area));
        if (filterMode == TargetFilterMode.SELF) {
            candidates.add(caster);
        }
        List<Entity> filtered = TargetFilterHelper.applyFilter(caster, candidates, filterMode);
        filtered = TargetPredicateHelper.applyPredicates(caster, filtered, predicates);
        return TargetResult.area(filtered, centerPosition);
    }
}
