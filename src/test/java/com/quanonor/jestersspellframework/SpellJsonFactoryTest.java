/*
 * Checks that SpellJsonFactory, reached through TestGame.spell, builds every targeter, effect,
 * condition and predicate type from lenient JSON, and that it rejects malformed spells with a
 * message saying what is wrong with the input. The two string constants together form one effect
 * list that uses each effect type once, and its conditions are derived from the predicate list, so
 * both tests draw on the same JSON. The first test checks the built classes and their order. The
 * second maps each bad input to a substring that the thrown IllegalArgumentException's message
 * must contain.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.ability.effect.ConditionalEffect;
import com.quanonor.jestersspellframework.ability.effect.EffectGroupEffect;
import com.quanonor.jestersspellframework.ability.targeter.AreaAroundCasterTargeter;
import com.quanonor.jestersspellframework.ability.targeter.AreaAroundTargetTargeter;
import com.quanonor.jestersspellframework.ability.targeter.AreaOnHitPositionTargeter;
import com.quanonor.jestersspellframework.ability.targeter.ForwardBoxTargeter;
import com.quanonor.jestersspellframework.ability.targeter.SelfTargeter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SpellJsonFactoryTest {
    /**
     * Eight predicate types, one per object. The values sit at the edges of the 0 to 1 range: 0
     * and 1 are accepted, while -0.1 is rejected in the second test. The mob effect ids appear
     * both bare and with the minecraft namespace.
     */
    private static final String PREDICATES = "[{type: 'health_below_percent', value: 0.5}, {type: 'health_above_percent', value: 0},"
            + " {type: 'has_mob_effect', effect_id: 'poison'}, {type: 'missing_mob_effect', effect_id: 'minecraft:speed'},"
            + " {type: 'is_player'}, {type: 'is_on_fire'}, {type: 'mana_below_percent', value: 1},"
            + " {type: 'mana_above_percent', value: 0.25}]";
    /**
     * One entry per effect type, in the order the first test expects from getEffects(). The group
     * and conditional entries each wrap a single heal, and the conditional reuses PREDICATES as
     * its conditions.
     */
    private static final String EFFECTS = "[{type: 'damage_target', amount: 1}, {type: 'heal_target', amount: 1},"
            + " {type: 'shield_target', amount: 1, max_shield: 4}, {type: 'remove_shield_target', amount: 1},"
            + " {type: 'resource_restore_target', resource_type: 'mana', amount: 1},"
            + " {type: 'resource_drain_target', resource_type: 'mana', amount: 1},"
            + " {type: 'resource_transfer_target', resource_type: 'mana', amount: 1},"
            + " {type: 'resource_leech_target', resource_type: 'mana', amount: 1}, {type: 'ignite_target', seconds: 1},"
            + " {type: 'apply_mob_effect_target', effect_id: 'speed', duration_ticks: 20, amplifier: 0},"
            + " {type: 'remove_mob_effect_target', effect_id: 'speed'}, {type: 'cleanse_target', effect_ids: ['speed']},"
            + " {type: 'knockback_target', strength: 1}, {type: 'effect_group', effects: [{type: 'heal_target', amount: 1}]},"
            + " {type: 'conditional_effect', conditions: " + PREDICATES.replace("type: '", "type: 'target_")
            + ", effects: [{type: 'heal_target', amount: 1}]}]";

    /**
     * Builds a spell holding only targeter and effects; TestGame.spell fills in id, display_name,
     * mana_cost and cooldown_ticks.
     */
    private static String spellWith(String targeter, String effects) {
        return "{targeter: " + targeter + ", effects: " + effects + "}";
    }

    @Test
    void buildsEveryTargeterEffectConditionAndPredicateType() {
        // Five targeter types, with the filters 'enemies', 'allies', 'self' and 'all' spread
        // across them and predicates only on forward_box. Map.of has no fixed iteration order,
        // which does not matter because each entry is checked on its own.
        Map<String, Class<?>> targeters = Map.of(
                "{type: 'self'}", SelfTargeter.class,
                "{type: 'forward_box', range: 8, inflate: 1, filter: 'enemies', predicates: " + PREDICATES + "}", ForwardBoxTargeter.class,
                "{type: 'area_around_caster', radius: 4, filter: 'allies'}", AreaAroundCasterTargeter.class,
                "{type: 'area_around_target', range: 8, inflate: 1, radius: 3, filter: 'self'}", AreaAroundTargetTargeter.class,
                "{type: 'area_on_hit_position', range: 8, inflate: 1, radius: 3, filter: 'all'}", AreaOnHitPositionTargeter.class);
        // Each targeter is built next to the full EFFECTS list, so every effect type is also
        // parsed once per targeter.
        targeters.forEach((json, type) -> assertInstanceOf(type, TestGame.spell(spellWith(json, EFFECTS)).getTargeter()));

        // mana_cost is given as the string '20' and must come back as the int 20, so a numeric
        // string is accepted for this integer field.
        AbilityDefinition ability = TestGame.spell("{id: 'all', display_name: 'All', mana_cost: '20', cooldown_ticks: 40,"
                + " targeter: {type: 'self'}, effects: " + EFFECTS + "}");
        // Comparing lists checks all four fields in one assertion and shows them side by side on
        // failure.
        assertEquals(List.of("all", "All", 20, 40),
                List.of(ability.getId(), ability.getDisplayName(), ability.getManaCost(), ability.getCooldownTicks()));
        // Effects keep their JSON order, which fixes index 13 as the group and 14 as the
        // conditional used below.
        assertEquals(List.of("DamageTargetEffect", "HealTargetEffect", "ShieldTargetEffect", "RemoveShieldTargetEffect",
                        "ResourceRestoreTargetEffect", "ResourceDrainTargetEffect", "ResourceTransferTargetEffect",
                        "ResourceLeechTargetEffect", "IgniteTargetEffect", "ApplyMobEffectTargetEffect",
                        "RemoveMobEffectTargetEffect", "CleanseTargetEffect", "KnockbackTargetEffect", "EffectGroupEffect",
                        "ConditionalEffect"),
                Arrays.stream(ability.getEffects()).map(effect -> effect.getClass().getSimpleName()).toList());
        // The group keeps its one nested heal as a child rather than adding it to the top-level
        // list.
        assertEquals(1, ((EffectGroupEffect) ability.getEffects()[13]).getChildEffects().length);
        // The conditions come out in PREDICATES order, one class per target_-prefixed type, which
        // shows the replace above reached every entry.
        assertEquals(List.of("TargetHealthBelowPercentCondition", "TargetHealthAbovePercentCondition",
                        "TargetHasMobEffectCondition", "TargetMissingMobEffectCondition", "TargetIsPlayerCondition",
                        "TargetIsOnFireCondition", "TargetManaBelowPercentCondition", "TargetManaAbovePercentCondition"),
                Arrays.stream(((ConditionalEffect) ability.getEffects()[14]).getConditions())
                        .map(condition -> condition.getClass().getSimpleName()).toList());
    }

    @Test
    void rejectsEachKindOfBadInput() {
        // These minimal valid parts let each case below differ from a valid spell only in the part
        // under test.
        String self = "{type: 'self'}";
        String heal = "[{type: 'heal_target', amount: 1}]";
        // Each key is a spell that must fail, and each value is a substring of its expected
        // message. Map.ofEntries rejects duplicate keys, so every case needs distinct JSON. Some
        // cases pin down finer rules: a blank id is invalid, and resource_type and filter names
        // are case-sensitive ('Mana', 'Enemies'). A malformed mob effect id ('Bad Id') gets a
        // different message from a well-formed unknown one ('flying'). Cleanse checks every id,
        // not just the first, and a condition value of 50 fails because the percentages are
        // fractions from 0 to 1.
        Map<String, String> cases = Map.ofEntries(
                Map.entry("{effects: " + heal + "}", "missing required field: targeter"),
                Map.entry("{id: ' ', targeter: " + self + ", effects: " + heal + "}", "Field 'id' must be a valid string."),
                Map.entry("{mana_cost: 'lots', targeter: " + self + ", effects: " + heal + "}", "'mana_cost' must be a valid integer"),
                Map.entry(spellWith(self, "{type: 'heal_target'}"), "'effects' must be a valid JSON array"),
                Map.entry(spellWith(self, "[{type: 'heal_target', amount: 'much'}]"), "'amount' must be a valid float"),
                Map.entry(spellWith(self, "[{type: 'heal_target'}]"), "missing required field: amount"),
                Map.entry(spellWith(self, "[5]"), "non-object effect entry at index 0"),
                Map.entry(spellWith("{type: 'cone'}", heal), "unknown targeter type: cone"),
                Map.entry(spellWith(self, "[{type: 'explode'}]"), "unknown effect type 'explode' at effect index 0"),
                Map.entry(spellWith(self, "[{type: 'resource_drain_target', resource_type: 'Mana', amount: 1}]"),
                        "unsupported resource_type 'Mana'"),
                Map.entry(spellWith(self, "[{type: 'remove_mob_effect_target', effect_id: 'flying'}]"),
                        "unknown remove mob effect id: flying"),
                Map.entry(spellWith(self, "[{type: 'apply_mob_effect_target', effect_id: 'Bad Id', duration_ticks: 1, amplifier: 0}]"),
                        "invalid mob effect id format: Bad Id"),
                Map.entry(spellWith(self, "[{type: 'cleanse_target', effect_ids: ['speed', 'nope']}]"), "unknown cleanse effect id: nope"),
                Map.entry(spellWith(self, "[{type: 'cleanse_target', effect_ids: []}]"), "empty 'effect_ids' array"),
                Map.entry(spellWith(self, "[{type: 'cleanse_target', effect_ids: [5]}]"), "non-string entry in 'effect_ids'"),
                Map.entry(spellWith(self, "[]"), "must define at least one effect"),
                Map.entry(spellWith(self, "[{type: 'effect_group', effects: []}]"), "must define at least one effect"),
                Map.entry(spellWith(self, "[{type: 'conditional_effect', conditions: [], effects: " + heal + "}]"),
                        "empty conditional_effect conditions array"),
                Map.entry(spellWith(self, "[{type: 'conditional_effect', conditions: [{type: 'target_is_undead'}], effects: " + heal + "}]"),
                        "unknown conditional effect condition type 'target_is_undead'"),
                Map.entry(spellWith(self, "[{type: 'conditional_effect', conditions: [{type: 'target_mana_above_percent', value: 50}],"
                        + " effects: " + heal + "}]"), "invalid value 50.0"),
                Map.entry(spellWith("{type: 'self', filter: 'Enemies'}", heal), "invalid target filter 'Enemies'"),
                Map.entry(spellWith("{type: 'self', filter: {}}", heal), "'filter' must be a valid target filter string"),
                Map.entry(spellWith("{type: 'area_around_caster', radius: 2, predicates: [{type: 'is_zombie'}]}", heal),
                        "unknown target predicate type 'is_zombie'"),
                Map.entry(spellWith("{type: 'area_around_caster', radius: 2, predicates: [{type: 'health_below_percent', value: -0.1}]}",
                        heal), "Expected range: 0.0 to 1.0"),
                Map.entry(spellWith("{type: 'forward_box', range: 8}", heal), "missing required field: inflate"));
        // The JSON is passed as the assertion message, so a failing case shows which spell it was.
        cases.forEach((json, message) -> {
            // Only IllegalArgumentException counts; any other exception type fails the case.
            IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> TestGame.spell(json), json);
            // Using contains rather than equals lets the factory add context around the expected
            // text, such as an effect index.
            assertTrue(error.getMessage().contains(message), json + " -> " + error.getMessage());
        });
    }
}
