/*
 * Checks what each targeter selects and which position it reports, using scenes built by TestGame.
 * Each scene has a caster at the origin looking along +Z, with mobs placed on the ground at given
 * x and z. Most tests add entities step by step and call TestGame.targets, which runs only the
 * targeter. The last test sweeps the filter modes and predicates over one shared scene.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanonor.jestersspellframework.ability.TargetResult;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class TargeterTest {
    /**
     * Radius 1.5 is the only '1.5' in this string, which the last check relies on when it swaps it
     * for 2.5.
     */
    private static final String AREA_ON_HIT = "{type: 'area_on_hit_position', range: 10, inflate: 1, radius: 1.5}";

    @Test
    void selfTargetsTheCasterAlone() {
        Player caster = TestGame.caster();
        // Even with a mob straight ahead, self returns only the caster.
        TestGame.mob(caster, 0, 2);
        assertEquals(List.of(caster), TestGame.targets(caster, "{type: 'self'}").getEntities());
    }

    @Test
    void forwardBoxTakesTheFirstLivingEntityLeftAfterFilteringWithinRange() {
        Player caster = TestGame.caster();
        caster.setTeam("red");
        // A small non-living entity at z = 2 sits in the look path ahead of the ally and must be
        // passed over.
        TestGame.add(new Entity(caster.level(), 0.25f, 0.25f), 0, 1, 2);
        LivingEntity ally = TestGame.mob(caster, 0, 3);
        ally.setTeam("red");
        LivingEntity enemy = TestGame.mob(caster, 0, 5);
        LivingEntity behind = TestGame.mob(caster, 0, -3);
        // At z = 12 this mob lies beyond the range of 8.
        TestGame.mob(caster, 0, 12);

        // With no filter, the nearest living entity along the look wins, here the teammate at z =
        // 3.
        assertEquals(List.of(ally), TestGame.targets(caster, "{type: 'forward_box', range: 8, inflate: 1}").getEntities());
        // 'enemies' drops the teammate, so the next living entity, at z = 5, is taken.
        TargetResult result = TestGame.targets(caster, "{type: 'forward_box', range: 8, inflate: 1, filter: 'enemies'}");
        assertEquals(List.of(enemy), result.getEntities());
        // The reported position is the target's own position object, as assertSame shows.
        assertSame(enemy.position(), result.getPosition());

        // Yaw 180 turns the look to -Z, so the mob at z = -3 is now the one in front.
        caster.setYRot(180);
        assertEquals(List.of(behind), TestGame.targets(caster, "{type: 'forward_box', range: 8, inflate: 1}").getEntities());
    }

    @Test
    void areaAroundCasterTakesAllWithinItsBox() {
        Player caster = TestGame.caster();
        LivingEntity side = TestGame.mob(caster, 3, 0);
        LivingEntity behind = TestGame.mob(caster, 0, -3);
        TestGame.mob(caster, 6, 0);

        // Radius 4 reaches the mobs 3 blocks to the side and 3 behind but not the one 6 away, and
        // the caster itself is not in the list.
        TargetResult result = TestGame.targets(caster, "{type: 'area_around_caster', radius: 4}");
        assertEquals(List.of(side, behind), result.getEntities());
        // The centre is the caster's own position object.
        assertSame(caster.position(), result.getPosition());
    }

    @Test
    void areaAroundTargetCentresOnTheFirstLivingEntityAlongTheLookAndIncludesIt() {
        Player caster = TestGame.caster();
        // With nothing ahead, the result is empty.
        assertTrue(TestGame.targets(caster, "{type: 'area_around_target', range: 8, inflate: 1, radius: 4}").isEmpty());

        // A non-living entity in the look path must be skipped so that the centre lands on the mob
        // behind it.
        TestGame.add(new Entity(caster.level(), 0.25f, 0.25f), 0, 1.5, 1.5);
        LivingEntity target = TestGame.mob(caster, 0, 6);
        // At (3, 9) this mob is 3 off the target on both axes, a straight distance of about 4.24,
        // yet it is included with radius 4.
        LivingEntity nearTarget = TestGame.mob(caster, 3, 9);
        // At z = 14 this mob is 8 from the target, outside radius 4 and beyond range 8.
        TestGame.mob(caster, 0, 14);

        TargetResult result = TestGame.targets(caster, "{type: 'area_around_target', range: 8, inflate: 1, radius: 4}");
        // The target is part of its own area and is listed after nearTarget.
        assertEquals(List.of(nearTarget, target), result.getEntities());
        assertSame(target.position(), result.getPosition());
    }

    @Test
    void areaOnHitPositionCentresOnTheNearestEntityBeforeTheBlockElseOnTheBlockHit() {
        Player caster = TestGame.caster();
        TargetResult nothing = TestGame.targets(caster, AREA_ON_HIT);
        assertTrue(nothing.isEmpty());
        assertNull(nothing.getPosition());

        // A block at (0, 1, 6) fills z from 6 to 7, so the look ray from eye height 1.62 meets its
        // near face at z = 6, which the next asserts check.
        caster.level().setSolidBlock(0, 1, 6);
        // This mob stands behind the block but close enough to the hit point to be caught, even
        // though the ray stopped at the block.
        LivingEntity behindBlock = TestGame.mob(caster, 0, 7.5);
        TargetResult onBlock = TestGame.targets(caster, AREA_ON_HIT);
        assertEquals(6.0, onBlock.getPosition().z, 1e-9);
        assertEquals(1.62, onBlock.getPosition().y, 1e-6);
        assertEquals(List.of(behindBlock), onBlock.getEntities());

        // Both of these stand in front of the block; the one at z = 2 is now the first entity hit.
        LivingEntity farther = TestGame.mob(caster, 0.5, 4);
        LivingEntity nearest = TestGame.mob(caster, 0, 2);
        TargetResult onEntity = TestGame.targets(caster, AREA_ON_HIT);
        // The centre moves from the block face to the nearest entity's own position.
        assertSame(nearest.position(), onEntity.getPosition());
        // Around (0, 0, 2) with radius 1.5, the mob at (0.5, 4) is 2 away in z and left out, as is
        // the one behind the block.
        assertEquals(List.of(nearest), onEntity.getEntities());
        // Raising the radius to 2.5 brings that mob in.
        assertTrue(TestGame.targets(caster, AREA_ON_HIT.replace("1.5", "2.5")).getEntities().contains(farther));
    }

    @Test
    void filterModesKeepTheirEntitiesAndPredicatesRunOnWhatIsLeft() {
        Player caster = TestGame.caster();
        caster.setTeam("red");
        Player ally = TestGame.player(caster, 3, 0);
        ally.setTeam("red");
        LivingEntity enemy = TestGame.mob(caster, -3, 0);
        // This player has no team, so it counts as an enemy of the red caster, along with the
        // teamless mob.
        Player enemyPlayer = TestGame.player(caster, 0, 3);

        // 'all' leaves out the caster, which only 'self' returns, and in this scene each list
        // comes back in the order the entities were added. Predicates narrow what the filter kept:
        // is_player leaves only the enemy player, and the caster fails health_below_percent 0.5,
        // leaving an empty list.
        Map<String, List<Entity>> expected = Map.of(
                "filter: 'all'", List.of(ally, enemy, enemyPlayer),
                "filter: 'self'", List.of(caster),
                "filter: 'allies'", List.of(ally),
                "filter: 'enemies'", List.of(enemy, enemyPlayer),
                "filter: 'enemies', predicates: [{type: 'is_player'}]", List.of(enemyPlayer),
                "filter: 'self', predicates: [{type: 'health_below_percent', value: 0.5}]", List.of());
        // The filter text doubles as the assertion message, so a failure names the mode.
        expected.forEach((filter, entities) -> assertEquals(entities,
                TestGame.targets(caster, "{type: 'area_around_caster', radius: 4, " + filter + "}").getEntities(), filter));
    }
}
