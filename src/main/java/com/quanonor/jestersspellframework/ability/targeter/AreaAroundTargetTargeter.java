/*
 * Finds a living entity in a box swept along the caster's look direction, then collects the
 * entities in a cube around that entity's position. The candidates pass through the filter mode
 * and then the predicates, and the result is centred on the primary target. When nothing living
 * lies in the forward box, the result is empty.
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

public class AreaAroundTargetTargeter implements AbilityTargeter {
    private final double range;
    private final double inflateAmount;
    private final double radius;
    private final TargetFilterMode filterMode;
    private final List<TargetPredicate> predicates;

    public AreaAroundTargetTargeter(double range, double inflateAmount, double radius,
                                     TargetFilterMode filterMode, List<TargetPredicate> predicates) {
        this.range = range;
        this.inflateAmount = inflateAmount;
        this.radius = radius;
        this.filterMode = filterMode;
        this.predicates = predicates;
    }

    @Override
    public TargetResult findTarget(AbilityContext context) {
        Player caster = context.getCaster();
        Vec3 eyePosition = caster.getEyePosition();
        Vec3 lookDirection = caster.getLookAngle();
        Vec3 endPosition = eyePosition.add(lookDirection.scale(range));
        // The box spans from the eyes to the point range units ahead and is grown by inflateAmount
        // on every side. A diagonal look therefore makes it much wider than the ray itself.
        AABB forwardSearchBox = new AABB(eyePosition, endPosition).inflate(inflateAmount);

        LivingEntity primaryTarget = null;
        for (Entity entity : context.getLevel().getEntities(caster, forwardSearchBox)) {
            if (entity instanceof LivingEntity livingTarget && livingTarget != caster) {
                primaryTarget = livingTarget;
                // The first living entity the level returns is chosen, not the nearest one.
                break;
            }
        }

        if (primaryTarget == null) {
            return TargetResult.empty();
        }

        Vec3 centerPosition = primaryTarget.position();
        AABB areaBox = new AABB(
                centerPosition.x - radius, centerPosition.y - radius, centerPosition.z - radius,
                centerPosition.x + radius, centerPosition.y + radius, centerPosition.z + radius
        );

        // The query excludes the primary target, which is then appended once. The caster may
        // already be among the results if it stands inside the cube.
        List<Entity> candidates = new ArrayList<>(context.getLevel().getEntities(primaryTarget, areaBox));
        candidates.add(primaryTarget);
        // In SELF mode the caster is appended only when absent, so it is never listed twice.
        if (filterMode == TargetFilterMode.SELF && !candidates.contains(caster)) {
            candidates.add(caster);
        }
        List<Entity> filtered = TargetFilterHelper.applyFilter(caster, candidates, filterMode);
        filtered = TargetPredicateHelper.applyPredicates(caster, filtered, predicates);
        return TargetResult.area(filtered, centerPosition);
    }
}
