/*
 * Runs each kind of spell effect, condition and targeter predicate against a small scene around a
 * caster and checks the exact result on every entity. The cases pin down caps and floors: heals
 * stop at max health, shields at max_shield, shield removal and mana drain at zero, and mana gains
 * at the receiver's maximum. They also check that effects meant for living entities pass over a
 * plain entity, that groups and conditionals run their children in order and once per target, and
 * that chat reports count only the targets affected.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EffectsTest {

    /**
     * Looks up a vanilla mob effect by id; a bare name such as slowness parses into the minecraft
     * namespace.
     */
    private static Holder<MobEffect> effect(String name) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.getValue(Identifier.tryParse(name)));
    }

    /**
     * A small plain entity three blocks along z; it is not a LivingEntity, so living-only effects
     * have to skip it.
     */
    private static Entity nonLiving(Entity near) {
        return TestGame.add(new Entity(near.level(), 0.25f, 0.25f), 0, 0, 3);
    }

    @Test
    void aDamageSpellHurtsItsTargetThroughSpellMagicAbsorptionFirst() {
        Player caster = TestGame.caster();
        LivingEntity target = TestGame.mob(caster, 0, 4);
        target.setAbsorptionAmount(2);

        assertTrue(TestGame.cast(caster, TestGame.spell(
                "{targeter: {type: 'forward_box', range: 8, inflate: 1}, effects: [{type: 'damage_target', amount: 6}]}")));
        // Damage 6 against 2 absorption: the absorption takes 2 and health drops from 20 by the
        // other 4, to 16.
        assertEquals(16, target.getHealth());
        assertEquals(0, target.getAbsorptionAmount());
        DamageSource source = target.getLastDamageSource();
        // The damage is credited to the caster and carries the mod's spell_magic damage type.
        assertSame(caster, source.getEntity());
        assertEquals("jestersspellframework:spell_magic", source.typeHolder().getRegisteredName());
        assertEquals("spell_magic", source.typeHolder().value().msgId());
    }

    @Test
    void healAndShieldsAreCappedAndShieldRemovalStopsAtZero() {
        Player caster = TestGame.caster();
        LivingEntity a = TestGame.mob(caster, 1, 0);
        LivingEntity b = TestGame.mob(caster, 2, 0);
        LivingEntity c = TestGame.mob(caster, 3, 0);
        a.setHealth(15);
        b.setAbsorptionAmount(8);
        c.setAbsorptionAmount(12);

        TestGame.run(caster, "{type: 'heal_target', amount: 8}, {type: 'shield_target', amount: 4, max_shield: 10}", a, b, c);
        assertEquals(20, a.getHealth());
        // The heal of 8 on 15 stops at 20; the shield of 4 gives a 4, lifts b from 8 only to the
        // cap of 10, and leaves c's 12 as it was rather than cutting it to 10.
        assertEquals(List.of(4f, 10f, 12f), List.of(a.getAbsorptionAmount(), b.getAbsorptionAmount(), c.getAbsorptionAmount()));

        b.setAbsorptionAmount(6);
        c.setAbsorptionAmount(6);
        TestGame.run(caster, "{type: 'remove_shield_target', amount: 5}", a, b);
        TestGame.run(caster, "{type: 'remove_shield_target', remove_all: true}", c);
        // Removing 5 leaves a at 0 rather than below it and b at 6 minus 5, which is 1; remove_all
        // clears c.
        assertEquals(List.of(0f, 1f, 0f), List.of(a.getAbsorptionAmount(), b.getAbsorptionAmount(), c.getAbsorptionAmount()));
    }

    @Test
    void igniteSetsLivingTargetsOnFireAndCountsThem() {
        Player caster = TestGame.caster();
        LivingEntity mob = TestGame.mob(caster, 0, 2);
        Entity item = nonLiving(caster);

        TestGame.run(caster, "{type: 'ignite_target', seconds: 5}", mob, item);
        // Five seconds at 20 ticks a second gives 100 fire ticks.
        assertEquals(100, mob.getRemainingFireTicks());
        assertFalse(item.isOnFire());
        // The count is 1 because the plain entity is skipped.
        assertEquals(List.of("Ignited 1 target(s) for 5 seconds."), caster.getChat());
    }

    @Test
    void knockbackPushesAwayFromTheCasterButNotWhatIsStraightAbove() {
        Player caster = TestGame.caster();
        LivingEntity ahead = TestGame.mob(caster, 3, 4);
        LivingEntity above = TestGame.mob(caster, 0, 0);
        above.setPos(0, 3, 0);

        TestGame.run(caster, "{type: 'knockback_target', strength: 2}", ahead, above);
        Vec3 push = ahead.getDeltaMovement();
        // The mob ahead sits 3 and 4 away, 5 in all, so the unit direction (0.6, 0.8) times
        // strength 2 gives 1.2 and 1.6 across; the vertical part is rounded to six places before
        // it is compared with 0.2.
        assertEquals(List.of(1.2, 0.2, 1.6), List.of(push.x, Math.round(push.y * 1e6) / 1e6, push.z));
        assertTrue(ahead.hurtMarked);
        // A target straight above has no sideways direction to push along, gets no motion and is
        // left out of the count.
        assertEquals(0, above.getDeltaMovement().distanceToSqr(Vec3.ZERO));
        assertEquals(List.of("Knocked back 1 target(s)."), caster.getChat());
    }

    @Test
    void mobEffectsAreAppliedRemovedAndCleansed() {
        Player caster = TestGame.caster();
        LivingEntity mob = TestGame.mob(caster, 0, 2);

        TestGame.run(caster, "{type: 'apply_mob_effect_target', effect_id: 'minecraft:slowness', duration_ticks: 100,"
                + " amplifier: 1, show_particles: false}", mob, nonLiving(caster));
        MobEffectInstance slowness = mob.getEffect(effect("slowness"));
        assertEquals(List.of(100, 1), List.of(slowness.getDuration(), slowness.getAmplifier()));
        // show_particles false hides the particles while the icon still shows, and the effect is
        // not ambient.
        assertEquals(List.of(false, false, true), List.of(slowness.isAmbient(), slowness.isVisible(), slowness.showIcon()));
        assertEquals(List.of("Applied effect 'minecraft:slowness' to 1 target(s) for 100 ticks at amplifier 1."), caster.getChat());

        // The id without a namespace still matches the minecraft:slowness applied above.
        TestGame.run(caster, "{type: 'remove_mob_effect_target', effect_id: 'slowness'}", mob);
        assertFalse(mob.hasEffect(effect("slowness")));

        for (String name : List.of("poison", "speed", "weakness")) {
            mob.addEffect(new MobEffectInstance(effect(name), 100, 0, false, true, true));
        }
        // Only the listed ids are cleansed, with or without namespace; weakness stays.
        TestGame.run(caster, "{type: 'cleanse_target', effect_ids: ['minecraft:poison', 'speed']}", mob);
        assertEquals(List.of(false, false, true),
                List.of(mob.hasEffect(effect("poison")), mob.hasEffect(effect("speed")), mob.hasEffect(effect("weakness"))));
    }

    @Test
    void groupsRunInOrderAndConditionalsRunTheirChildrenOncePerPassingTarget() {
        Player caster = TestGame.caster();
        TestGame.run(caster, "{type: 'effect_group', effects: [{type: 'shield_target', amount: 4, max_shield: 10},"
                + " {type: 'remove_shield_target', amount: 3}]}", caster);
        // Inside a group, shield 4 then remove 3 gives 1, the same order rule a cast follows.
        assertEquals(1, caster.getAbsorptionAmount());

        LivingEntity burning = TestGame.mob(caster, 0, 2);
        LivingEntity cold = TestGame.mob(caster, 0, 3);
        LivingEntity alsoBurning = TestGame.mob(caster, 0, 4);
        burning.igniteForSeconds(1);
        alsoBurning.igniteForSeconds(1);
        TestGame.run(caster, "{type: 'conditional_effect', conditions: [{type: 'target_is_on_fire'}],"
                + " effects: [{type: 'damage_target', amount: 2}, {type: 'ignite_target', seconds: 3}]}", burning, cold, alsoBurning);
        assertEquals(List.of(18f, 20f, 18f), List.of(burning.getHealth(), cold.getHealth(), alsoBurning.getHealth()));
        assertFalse(cold.isOnFire());
        // Two separate messages, one per passing target, show that the children run once for each
        // target and not once for the pair.
        assertEquals(List.of("Ignited 1 target(s) for 3 seconds.", "Ignited 1 target(s) for 3 seconds."), caster.getChat());
    }

    @Test
    void predicatesAndConditionsStateTheirRules() {
        Player caster = TestGame.caster();
        LivingEntity hurt = TestGame.mob(caster, 2, 0);
        hurt.setHealth(5);
        hurt.igniteForSeconds(3);
        hurt.addEffect(new MobEffectInstance(effect("poison"), 100, 0, false, true, true));
        LivingEntity half = TestGame.mob(caster, -2, 0);
        half.setHealth(10);
        Player lowMana = TestGame.player(caster, 0, 2);
        TestGame.magic(lowMana).setCurrentMana(20);
        Player fullMana = TestGame.player(caster, 0, -2);
        Entity item = TestGame.add(new Entity(caster.level(), 0.25f, 0.25f), 1, 0, 1);
        item.igniteForSeconds(3);

        // A ratio equal to the value passes neither below nor above.
        Map<String, List<Entity>> expected = Map.of(
                "health_below_percent, value: 0.5", List.of(hurt),
                "health_above_percent, value: 0.5", List.of(lowMana, fullMana),
                "has_mob_effect, effect_id: 'poison'", List.of(hurt),
                "missing_mob_effect, effect_id: 'minecraft:poison'", List.of(half, lowMana, fullMana),
                "is_on_fire", List.of(hurt, item),
                "is_player", List.of(lowMana, fullMana),
                "mana_below_percent, value: 0.5", List.of(lowMana),
                "mana_above_percent, value: 0.2", List.of(fullMana));
        // The expected lists are written in the order the entities were added and compared in
        // order; the caster never appears, not even for is_player, so the area targeter leaves it
        // out.
        expected.forEach((rule, entities) -> {
            String type = rule.split(",")[0];
            // For health_below_percent, value: 0.5 this gives ', value: 0.5', pasted after the
            // quoted type; for is_on_fire there is no comma and the fields are empty.
            String fields = rule.substring(type.length());
            assertEquals(entities, TestGame.targets(caster,
                    "{type: 'area_around_caster', radius: 4, predicates: [{type: '" + type + "'" + fields + "}]}").getEntities(), type);

            // The condition of the same name with target_ before it keeps the same targets.
            TestGame.run(caster, "{type: 'conditional_effect', conditions: [{type: 'target_" + type + "'" + fields + "}],"
                    + " effects: [{type: 'knockback_target', strength: 1}]}", hurt, half, lowMana, fullMana, item);
            // Knockback sets hurtMarked on each living target it pushes, so the marked entities
            // must be exactly the living ones of the expected list; only the four living entities
            // are checked, so the plain entity is filtered from the expected side.
            assertEquals(entities.stream().filter(e -> e instanceof LivingEntity).toList(),
                    List.of(hurt, half, lowMana, fullMana).stream().filter(e -> e.hurtMarked).toList(), "target_" + type);
            // The marks are reset so the next rule, in whatever order the map yields them, starts
            // from none.
            List.of(hurt, half, lowMana, fullMana).forEach(e -> e.hurtMarked = false);
        });
    }

    @Test
    void manaEffectsStopAtTheReceiversMaximumAndNeverLeaveZero() {
        Player caster = TestGame.caster();
        Player a = TestGame.player(caster, 1, 0);
        Player b = TestGame.player(caster, 2, 0);
        Player c = TestGame.player(caster, 3, 0);
        Player d = TestGame.player(caster, 4, 0);

        TestGame.magic(a).setCurrentMana(90);
        TestGame.magic(b).setCurrentMana(5);
        TestGame.run(caster, "{type: 'resource_restore_target', resource_type: 'mana', amount: 20}", a);
        TestGame.run(caster, "{type: 'resource_drain_target', resource_type: 'mana', amount: 10}", b);
        // 90 plus 20 stops at the maximum of 100; 5 minus 10 stops at 0.
        assertEquals(List.of(100, 0), List.of(TestGame.magic(a).getCurrentMana(), TestGame.magic(b).getCurrentMana()));

        // Transfer: a is full and skipped, b fills up, c takes the rest, d gets nothing.
        TestGame.magic(caster).setCurrentMana(15);
        TestGame.magic(b).setCurrentMana(95);
        TestGame.magic(c).setCurrentMana(0);
        TestGame.magic(d).setCurrentMana(0);
        TestGame.run(caster, "{type: 'resource_transfer_target', resource_type: 'mana', amount: 10}", a, b, c, d);
        // Worked through: the caster's 15 goes in steps of at most 10, b at 95 has room for only 5
        // so the caster drops to 10, then c takes those 10 and the caster reaches 0.
        assertEquals(List.of(0, 100, 100, 10, 0), mana(caster, a, b, c, d));

        // Leech: never from the caster itself, and it ends once the caster is full.
        TestGame.magic(caster).setCurrentMana(85);
        List.of(a, b, c).forEach(p -> TestGame.magic(p).setCurrentMana(50));
        TestGame.run(caster, "{type: 'resource_leech_target', resource_type: 'mana', amount: 10}", caster, a, b, c);
        // The caster at 85 leeches 10 from a (50 to 40, caster 95), then only the 5 it still has
        // room for from b (45, caster 100), and c keeps 50.
        assertEquals(List.of(100, 40, 45, 50), mana(caster, a, b, c));
    }

    private static List<Integer> mana(Player... players) {
        return List.of(players).stream().map(p -> TestGame.magic(p).getCurrentMana()).toList();
    }
}
