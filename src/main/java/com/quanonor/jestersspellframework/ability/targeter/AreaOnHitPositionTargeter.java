/*
 * Resolves an impact point along the caster's look direction and returns the entities in a cube
 * around it. The impact point is the nearest living entity in a box around the ray that sits
 * closer than any block hit, or else the block hit itself. With neither, the result is empty.
 * Candidates pass through the filter mode and then the predicates, and the result is centred on
 * the impact point.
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AreaOnHitPositionTargeter implements AbilityTargeter {
    private final double range;
    private final double inflateAmount;
    private final double radius;
    private final TargetFilterMode filterMode;
    private final List<TargetPredicate> predicates;

    public AreaOnHitPositionTargeter(double range, double inflateAmount, double radius,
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

        // Casts the ray against block collision shapes only, ignoring fluids, up to range units
        // from the eyes.
        HitResult blockHit = context.getLevel().clip(new ClipContext(
                eyePosition, endPosition,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster
        ));

        Vec3 impactPosition = null;
        // A miss leaves the impact unset, so entities at any distance in the search box qualify.
        if (blockHit.getType() != HitResult.Type.MISS) {
            impactPosition = blockHit.getLocation();
        }

        AABB searchBox = new AABB(eyePosition, endPosition).inflate(inflateAmount);
        LivingEntity nearestEntity = null;
        // Squared distances avoid a square root and keep the same ordering.
        double nearestDistanceSq = Double.MAX_VALUE;

        // Entities behind the hit block are ignored
        for (Entity entity : context.getLevel().getEntities(caster, searchBox)) {
            if (entity instanceof LivingEntity livingTarget && livingTarget != caster) {
                Vec3 entityPosition = livingTarget.position();
                // Distance is measured to the entity's position, not its bounding box. With a
                // block hit at 16 squared units, a target at 9 wins and one at 25 is dropped.
                double distanceSq = eyePosition.distanceToSqr(entityPosition);
                if (impactPosition == null || distanceSq < eyePosition.distanceToSqr(impactPosition)) {
                    if (distanceSq < nearestDistanceSq) {
                        nearestDistanceSq = distanceSq;
                        nearestEntity = livingTarget;
                    }
                }
            }
        }

        if (nearestEntity != null) {
            // An entity closer than the block replaces the block hit as the centre.
            impactPosition = nearestEntity.position();
        }

        if (impactPosition == null) {
            return TargetResult.empty();
        }

        AABB areaBox = new AABB(
                impactPosition.x - radius, impactPosition.y - radius, impactPosition.z - radius,
                impactPosition.x + radius, impactPosition.y + radius, impactPosition.z + radius
        );

        // Only the caster is excluded here, so the chosen entity, whose position is the centre,
        // comes back from the query itself.
        List<Entity> candidates = new ArrayList<>(context.getLevel().getEntities(caster, areaBox));
        if (filterMode == TargetFilterMode.SELF && !candidates.contains(caster)) {
            candidates.add(caster);
        }
        List<Entity> filtered = TargetFilterHelper.applyFilter(caster, candidates, filterMode);
        filtered = TargetPredicateHelper.applyPredicates(caster, filtered, predicates);
        return TargetResult.area(filtered, impactPosition);
    }
}
