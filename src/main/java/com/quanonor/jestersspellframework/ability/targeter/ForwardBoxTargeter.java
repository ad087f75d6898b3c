/*
 * Targets one living entity in a box swept from the caster's eyes along its look direction. All
 * entities in the box, plus the caster in SELF mode, pass through the filter mode and then the
 * predicates. The first living entity left in list order becomes a single-entity result, and an
 * empty result is returned when none remains.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityTargeter;
import com.quanonor.jestersspellframework.ability.TargetResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ForwardBoxTargeter implements AbilityTargeter {
    private final double range;
    private final double inflateAmount;
    private final TargetFilterMode filterMode;
    private final List<TargetPredicate> predicates;

    public ForwardBoxTargeter(double range, double inflateAmount, TargetFilterMode filterMode, List<TargetPredicate> predicates) {
        this.range = range;
        this.inflateAmount = inflateAmount;
        this.filterMode = filterMode;
        this.predicates = predicates;
    }

    @Override
    public TargetResult findTarget(AbilityContext context) {
        Player caster = context.getCaster();
        Vec3 eyePosition = caster.getEyePosition();
        Vec3 lookDirection = caster.getLookAngle();
        Vec3 endPosition = eyePosition.add(lookDirection.scale(range));
        // The box covers the segment from the eyes to range units ahead, grown by inflateAmount on
        // each side. A diagonal look gives a wide box whose corners lie far off the ray.
        AABB searchBox = new AABB(eyePosition, endPosition).inflate(inflateAmount);
        List<Entity> candidates = new ArrayList<>(context.getLevel().getEntities(caster, searchBox));
        if (filterMode == TargetFilterMode.SELF) {
            // The level query excludes the caster, so SELF mode has to add it back.
            candidates.add(caster);
        }
        List<Entity> filtered = TargetFilterHelper.applyFilter(caster, candidates, filterMode);
        filtered = TargetPredicateHelper.applyPredicates(caster, filtered, predicates);
        // Only the first remaining living entity is targeted, as no effect acts on any other
        for (Entity entity : filtered) {
            if (entity instanceof LivingEntity) {
                return TargetResult.single(entity);
            }
        }
        return TargetResult.empty();
    }
}
