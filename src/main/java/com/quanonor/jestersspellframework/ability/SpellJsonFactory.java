/*
 * Turns one spell's parsed Gson JsonObject into an AbilityDefinition, checking each field as it is
 * read and stopping at the first problem with an IllegalArgumentException. createAbility reads the
 * top-level values, then passes the "targeter" object to createTargeter and the "effects" array to
 * createEffects; createTargeter also reads an optional filter mode and predicate list. Effects are
 * built recursively: group and conditional entries call createEffects again on their nested
 * arrays, and conditional entries also build conditions through createConditions. Mob effect ids
 * are looked up in the built-in mob effect registry during parsing, so that registry must be
 * populated first. The class has no fields, and every method is static.
 */
package com.quanonor.jestersspellframework.ability;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanonor.jestersspellframework.ability.effect.ApplyMobEffectTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.CleanseTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ConditionalEffect;
import com.quanonor.jestersspellframework.ability.effect.DamageTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.EffectGroupEffect;
import com.quanonor.jestersspellframework.ability.effect.HealTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.IgniteTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.KnockbackTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.RemoveMobEffectTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.RemoveShieldTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ResourceDrainTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ResourceLeechTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ResourceRestoreTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ResourceTransferTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.ShieldTargetEffect;
import com.quanonor.jestersspellframework.ability.effect.condition.EffectCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetHasMobEffectCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetHealthAbovePercentCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetHealthBelowPercentCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetIsOnFireCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetIsPlayerCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetManaAbovePercentCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetManaBelowPercentCondition;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetMissingMobEffectCondition;
import com.quanonor.jestersspellframework.ability.targeter.AreaAroundCasterTargeter;
import com.quanonor.jestersspellframework.ability.targeter.AreaAroundTargetTargeter;
import com.quanonor.jestersspellframework.ability.targeter.AreaOnHitPositionTargeter;
import com.quanonor.jestersspellframework.ability.targeter.ForwardBoxTargeter;
import com.quanonor.jestersspellframework.ability.targeter.HasMobEffectPredicate;
import com.quanonor.jestersspellframework.ability.targeter.HealthAbovePercentPredicate;
import com.quanonor.jestersspellframework.ability.targeter.HealthBelowPercentPredicate;
import com.quanonor.jestersspellframework.ability.targeter.IsOnFirePredicate;
import com.quanonor.jestersspellframework.ability.targeter.IsPlayerPredicate;
import com.quanonor.jestersspellframework.ability.targeter.ManaAbovePercentPredicate;
import com.quanonor.jestersspellframework.ability.targeter.ManaBelowPercentPredicate;
import com.quanonor.jestersspellframework.ability.targeter.MissingMobEffectPredicate;
import com.quanonor.jestersspellframework.ability.targeter.SelfTargeter;
import com.quanonor.jestersspellframework.ability.targeter.TargetFilterMode;
import com.quanonor.jestersspellframework.ability.targeter.TargetPredicate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class SpellJsonFactory {

    /**
     * Fields are read in a fixed order and the first failure ends parsing, so a spell missing both
     * "id" and "effects" reports only the missing id. The id is read first because the targeter
     * and effect parsers put it into their messages. Failures from the generic field getters name
     * only the field, not the spell.
     */
    public static AbilityDefinition createAbility(JsonObject json) {
        String id = getRequiredString(json, "id");
        String displayName = getRequiredString(json, "display_name");
        // No range check is applied here, so a negative mana_cost or cooldown_ticks, for example,
        // is handed to AbilityDefinition as it is.
        int manaCost = getRequiredInt(json, "mana_cost");
        int cooldownTicks = getRequiredInt(json, "cooldown_ticks");

        JsonObject targeterJson = getRequiredObject(json, "targeter");
        // The targeter is built before any effect, so a spell with both a bad targeter and a bad
        // effect reports the targeter.
        AbilityTargeter targeter = createTargeter(targeterJson, id);

        JsonArray effectsJson = getRequiredArray(json, "effects");
        AbilityEffect[] effects = createEffects(effectsJson, id);

        return new AbilityDefinition(
                id,
                displayName,
                manaCost,
                cooldownTicks,
                targeter,
                effects
        );
    }

    /**
     * The filter mode and predicates are parsed before the type is looked at, so a bad filter or
     * predicate fails even when the type is unknown or is "self". For "self" these two values are
     * validated but not passed on, since SelfTargeter takes no arguments.
     */
    private static AbilityTargeter createTargeter(JsonObject json, String spellId) {
        String type = getRequiredString(json, "type");

        // When "filter" is absent the mode is ALL.
        TargetFilterMode filterMode = getOptionalTargetFilterMode(
                json,
                "filter",
                TargetFilterMode.ALL,
                spellId
        );

        List<TargetPredicate> predicates = getOptionalTargetPredicates(
                json,
                "predicates",
                spellId
        );

        // Types are compared with equals, so matching is case-sensitive: "Forward_Box" falls
        // through to the unknown-type exception. Each branch reads only the fields it needs and
        // ignores any others, for example a "radius" on a forward_box.
        if ("forward_box".equals(type)) {
            double range = getRequiredDouble(json, "range");
            double inflate = getRequiredDouble(json, "inflate");

            return new ForwardBoxTargeter(range, inflate, filterMode, predicates);
        }

        if ("area_around_caster".equals(type)) {
            double radius = getRequiredDouble(json, "radius");

            return new AreaAroundCasterTargeter(radius, filterMode, predicates);
        }

        // This branch and the area_on_hit_position branch read the same three numbers, range,
        // inflate and radius, and differ only in which targeter they build.
        if ("area_around_target".equals(type)) {
            double range = getRequiredDouble(json, "range");
            double inflate = getRequiredDouble(json, "inflate");
            double radius = getRequiredDouble(json, "radius");

            return new AreaAroundTargetTargeter(range, inflate, radius, filterMode, predicates);
        }

        if ("area_on_hit_position".equals(type)) {
            double range = getRequiredDouble(json, "range");
            double inflate = getRequiredDouble(json, "inflate");
            double radius = getRequiredDouble(json, "radius");

            return new AreaOnHitPositionTargeter(range, inflate, radius, filterMode, predicates);
        }

        if ("self".equals(type)) {
            return new SelfTargeter();
        }

        // Reached for any type string not matched above. The type cannot be blank here because
        // getRequiredString rejects blank values.
        throw new IllegalArgumentException(
                "Spell '" + spellId + "' has unknown targeter type: " + type
        );
    }

    /**
     * Entries are parsed in array order, and the returned array keeps that order. The index put
     * into messages is the position within this array. For an array nested in effect_group or
     * conditional_effect, it counts from zero within the nested array, not within the spell's
     * top-level list.
     */
    private static AbilityEffect[] createEffects(JsonArray effectsJson, String spellId) {
        List<AbilityEffect> effects = new ArrayList<>();

        for (int i = 0; i < effectsJson.size(); i++) {
            JsonElement element = effectsJson.get(i);

            if (!element.isJsonObject()) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has a non-object effect entry at index " + i
                );
            }

            JsonObject effectJson = element.getAsJsonObject();
            effects.add(createEffect(effectJson, spellId, i));
        }

        // Every loop pass either adds an effect or throws, so the list is empty only when the JSON
        // array itself was empty. This makes an empty "effects" array an error at the top level
        // and when nested.
        if (effects.isEmpty()) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' must define at least one effect."
            );
        }

        return effects.toArray(new AbilityEffect[0]);
    }

    /**
     * There is one branch per effect type, matched case-sensitively. Within a branch the fields
     * are read before any validation, so a missing field is reported ahead of a bad value.
     */
    private static AbilityEffect createEffect(JsonObject json, String spellId, int effectIndex) {
        String type = getRequiredString(json, "type");

        if ("damage_target".equals(type)) {
            float amount = getRequiredFloat(json, "amount");
            return new DamageTargetEffect(amount);
        }

        if ("heal_target".equals(type)) {
            float amount = getRequiredFloat(json, "amount");
            return new HealTargetEffect(amount);
        }

        if ("shield_target".equals(type)) {
            float amount = getRequiredFloat(json, "amount");
            float maxShield = getRequiredFloat(json, "max_shield");
            return new ShieldTargetEffect(amount, maxShield);
        }

        // When remove_all is true the amount becomes optional and defaults to 0.0; otherwise it is
        // required. For {"remove_all": true} the result is amount 0.0 with removeAll true.
        // {"amount": 3} gives amount 3.0 with removeAll false, and {} fails on the missing amount.
        if ("remove_shield_target".equals(type)) {
            boolean removeAll = getOptionalBoolean(json, "remove_all", false);
            float amount;

            if (removeAll) {
                amount = getOptionalFloat(json, "amount", 0.0f);
            } else {
                amount = getRequiredFloat(json, "amount");
            }

            return new RemoveShieldTargetEffect(amount, removeAll);
        }

        // The four resource effects share one pattern: read resource_type and amount, then accept
        // only "mana". Because amount is read first, {"resource_type": "stamina"} with no amount
        // fails on the missing amount rather than on the unsupported type.
        if ("resource_restore_target".equals(type)) {
            String resourceType = getRequiredString(json, "resource_type");
            int amount = getRequiredInt(json, "amount");

            validateManaOnlyResourceType(spellId, effectIndex, resourceType);

            return new ResourceRestoreTargetEffect(resourceType, amount);
        }

        if ("resource_drain_target".equals(type)) {
            String resourceType = getRequiredString(json, "resource_type");
            int amount = getRequiredInt(json, "amount");

            validateManaOnlyResourceType(spellId, effectIndex, resourceType);

            return new ResourceDrainTargetEffect(resourceType, amount);
        }

        if ("resource_transfer_target".equals(type)) {
            String resourceType = getRequiredString(json, "resource_type");
            int amount = getRequiredInt(json, "amount");

            validateManaOnlyResourceType(spellId, effectIndex, resourceType);

            return new ResourceTransferTargetEffect(resourceType, amount);
        }

        if ("resource_leech_target".equals(type)) {
            String resourceType = getRequiredString(json, "resource_type");
            int amount = getRequiredInt(json, "amount");

            validateManaOnlyResourceType(spellId, effectIndex, resourceType);

            return new ResourceLeechTargetEffect(resourceType, amount);
        }

        // seconds gets no range check here.
        if ("ignite_target".equals(type)) {
            int seconds = getRequiredInt(json, "seconds");
            return new IgniteTargetEffect(seconds);
        }

        if ("apply_mob_effect_target".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");
            int durationTicks = getRequiredInt(json, "duration_ticks");
            int amplifier = getRequiredInt(json, "amplifier");

            // Both display flags default to true when absent. A present value that cannot be read
            // as a boolean is rejected rather than defaulted.
            boolean showParticles = getOptionalBoolean(json, "show_particles", true);
            boolean showIcon = getOptionalBoolean(json, "show_icon", true);

            // The id is checked only after all fields are read, so a missing duration_ticks is
            // reported before an unknown effect id.
            validateMobEffectId(spellId, "mob effect", effectId, effectIndex);

            return new ApplyMobEffectTargetEffect(
                    effectId,
                    durationTicks,
                    amplifier,
                    showParticles,
                    showIcon
            );
        }

        // Only effect_id is read here, and it must name a registered mob effect.
        if ("remove_mob_effect_target".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");

            validateMobEffectId(spellId, "remove mob effect", effectId, effectIndex);

            return new RemoveMobEffectTargetEffect(effectId);
        }

        if ("cleanse_target".equals(type)) {
            // getRequiredStringList rejects an empty array and any non-string or blank entry
            // before any id is looked up. Each remaining id must then exist in the registry.
            // Duplicate ids are kept.
            JsonArray effectIdsJson = getRequiredArray(json, "effect_ids");
            List<String> effectIds = getRequiredStringList(effectIdsJson, spellId, effectIndex, "effect_ids");

            for (String effectId : effectIds) {
                validateMobEffectId(spellId, "cleanse effect", effectId, effectIndex);
            }

            return new CleanseTargetEffect(effectIds);
        }

        if ("knockback_target".equals(type)) {
            float strength = getRequiredFloat(json, "strength");
            // vertical_boost defaults to 0.2 when absent; strength has no default.
            float verticalBoost = getOptionalFloat(json, "vertical_boost", 0.2f);

            return new KnockbackTargetEffect(strength, verticalBoost);
        }

        if ("effect_group".equals(type)) {
            JsonArray nestedEffectsJson = getRequiredArray(json, "effects");
            // The nested array is parsed with the same spell id, so nested failures name the spell
            // but report indexes within the nested array.
            AbilityEffect[] nestedEffects = createEffects(nestedEffectsJson, spellId);

            if (nestedEffects.length == 0) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has an empty effect_group at effect index " + effectIndex
                );
            }

            return new EffectGroupEffect(nestedEffects);
        }

        if ("conditional_effect".equals(type)) {
            JsonArray conditionsJson = getRequiredArray(json, "conditions");
            // Conditions are parsed before the child effects, so a bad condition is reported
            // first.
            EffectCondition[] conditions = createConditions(conditionsJson, spellId);

            // createConditions accepts an empty array, so this check is what requires a
            // conditional effect to have at least one condition.
            if (conditions.length == 0) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has an empty conditional_effect conditions array at effect index "
                                + effectIndex
                );
            }

            JsonArray childEffectsJson = getRequiredArray(json, "effects");
            AbilityEffect[] childEffects = createEffects(childEffectsJson, spellId);

            if (childEffects.length == 0) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has an empty conditional_effect effects array at effect index "
                                + effectIndex
                );
            }

            return new ConditionalEffect(conditions, childEffects);
        }

        // Reached for any effect type string not matched above. The message includes the index
        // within the array being parsed.
        throw new IllegalArgumentException(
                "Spell '" + spellId + "' has unknown effect type '" + type
                        + "' at effect index " + effectIndex
        );
    }

    /**
     * Unlike createEffects, this returns an empty array for an empty input, and callers enforce
     * non-emptiness. Entries keep their array order, and the index passed on is the position
     * within this conditions array.
     */
    private static EffectCondition[] createConditions(JsonArray conditionsJson, String spellId) {
        List<EffectCondition> conditions = new ArrayList<>();

        for (int i = 0; i < conditionsJson.size(); i++) {
            JsonElement element = conditionsJson.get(i);

            if (!element.isJsonObject()) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has a non-object condition entry at index " + i
                );
            }

            JsonObject conditionJson = element.getAsJsonObject();
            conditions.add(createCondition(conditionJson, spellId, i));
        }

        return conditions.toArray(new EffectCondition[0]);
    }

    /**
     * Percent conditions take a fraction, not a whole percentage: 0.25 means a quarter and passes,
     * while 25 is rejected by validatePercentValue. That check is shared with target predicates,
     * so its message calls the condition a predicate.
     */
    private static EffectCondition createCondition(JsonObject json, String spellId, int conditionIndex) {
        String type = getRequiredString(json, "type");

        if ("target_health_below_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, conditionIndex, type);

            return new TargetHealthBelowPercentCondition(value);
        }

        if ("target_health_above_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, conditionIndex, type);

            return new TargetHealthAbovePercentCondition(value);
        }

        if ("target_has_mob_effect".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");

            validateMobEffectId(spellId, "condition mob effect", effectId, conditionIndex);

            return new TargetHasMobEffectCondition(effectId);
        }

        if ("target_missing_mob_effect".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");

            validateMobEffectId(spellId, "condition mob effect", effectId, conditionIndex);

            return new TargetMissingMobEffectCondition(effectId);
        }

        // The fire and player conditions take no fields, and any extra fields on the JSON object
        // are ignored.
        if ("target_is_on_fire".equals(type)) {
            return new TargetIsOnFireCondition();
        }

        if ("target_is_player".equals(type)) {
            return new TargetIsPlayerCondition();
        }

        if ("target_mana_below_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, conditionIndex, type);

            return new TargetManaBelowPercentCondition(value);
        }

        if ("target_mana_above_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, conditionIndex, type);

            return new TargetManaAbovePercentCondition(value);
        }

        throw new IllegalArgumentException(
                "Spell '" + spellId + "' has unknown conditional effect condition type '"
                        + type + "' at condition index " + conditionIndex
        );
    }

    /**
     * Only the exact string "mana" passes. The match is case-sensitive, so "Mana" is rejected.
     */
    private static void validateManaOnlyResourceType(String spellId, int effectIndex, String resourceType) {
        if (!"mana".equals(resourceType)) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' uses unsupported resource_type '" + resourceType
                            + "' at effect index " + effectIndex
                            + ". Supported values: mana"
            );
        }
    }

    /**
     * Checks an id in two stages. A string that Identifier.tryParse cannot read gives an "invalid
     * ... id format" error, and a well-formed id with no registry entry gives an "unknown ... id"
     * error. The label names the kind of reference in the message, and index is whichever effect,
     * condition or predicate index the caller passes.
     */
    private static void validateMobEffectId(String spellId, String label, String effectId, int index) {
        Identifier effectIdentifier = Identifier.tryParse(effectId);

        if (effectIdentifier == null) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' has invalid " + label + " id format: "
                            + effectId + " at index " + index
            );
        }

        // The lookup runs at parse time, so a spell can only reference mob effects that are
        // already registered when parsing happens.
        MobEffect mobEffect = BuiltInRegistries.MOB_EFFECT.getValue(effectIdentifier);

        if (mobEffect == null) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' references unknown " + label + " id: "
                            + effectId + " at index " + index
            );
        }
    }

    // --- Helper methods for type-safe JSON field extraction ---

    private static String getRequiredString(JsonObject json, String fieldName) {
        // The blank-value exception thrown inside the try is caught by the catch below and
        // rewrapped. As a result, a blank string surfaces as "must be a valid string" with the
        // blank message as its cause. An explicit JSON null passes the existence check but fails
        // getAsString and is reported the same way. A number such as 5 is accepted and returned as
        // its text "5".
        validateFieldExists(json, fieldName);

        try {
            String value = json.get(fieldName).getAsString();

            if (value == null || value.isBlank()) {
                throw new IllegalArgumentException("Required string field '" + fieldName + "' cannot be blank.");
            }

            return value;
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid string.", e);
        }
    }

    /**
     * Gson also converts a JSON string holding digits, so "7" is accepted as 7. Anything it cannot
     * convert is rewrapped with the field name.
     */
    private static int getRequiredInt(JsonObject json, String fieldName) {
        validateFieldExists(json, fieldName);

        try {
            return json.get(fieldName).getAsInt();
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid integer.", e);
        }
    }

    private static float getRequiredFloat(JsonObject json, String fieldName) {
        validateFieldExists(json, fieldName);

        try {
            return json.get(fieldName).getAsFloat();
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid float.", e);
        }
    }

    private static double getRequiredDouble(JsonObject json, String fieldName) {
        validateFieldExists(json, fieldName);

        try {
            return json.get(fieldName).getAsDouble();
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid double.", e);
        }
    }

    private static JsonObject getRequiredObject(JsonObject json, String fieldName) {
        validateFieldExists(json, fieldName);

        try {
            // getAsJsonObject casts the member, so an array or primitive in this field raises
            // ClassCastException, which is rewrapped here with the field name.
            return json.getAsJsonObject(fieldName);
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid JSON object.", e);
        }
    }

    private static JsonArray getRequiredArray(JsonObject json, String fieldName) {
        validateFieldExists(json, fieldName);

        try {
            // This casts the same way as getRequiredObject: a non-array value is rewrapped as an
            // IllegalArgumentException naming the field.
            return json.getAsJsonArray(fieldName);
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid JSON array.", e);
        }
    }

    /**
     * The message says "Spell JSON" even when the object is a nested targeter, effect, condition
     * or predicate. It carries neither the spell id nor an index.
     */
    private static void validateFieldExists(JsonObject json, String fieldName) {
        if (!json.has(fieldName)) {
            throw new IllegalArgumentException("Spell JSON is missing required field: " + fieldName);
        }
    }

    /**
     * Only an absent field falls back to the default; a field that is present but cannot be read
     * as a boolean throws. Gson reads a string value with Boolean.parseBoolean, so "true" in any
     * letter case gives true and every other string gives false.
     */
    private static boolean getOptionalBoolean(JsonObject json, String fieldName, boolean defaultValue) {
        if (!json.has(fieldName)) {
            return defaultValue;
        }

        try {
            return json.get(fieldName).getAsBoolean();
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid boolean.", e);
        }
    }

    /**
     * This follows the same contract as getOptionalBoolean: absent gives the default, and present
     * but unconvertible throws.
     */
    private static float getOptionalFloat(JsonObject json, String fieldName, float defaultValue) {
        if (!json.has(fieldName)) {
            return defaultValue;
        }

        try {
            return json.get(fieldName).getAsFloat();
        } catch (Exception e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' must be a valid float.", e);
        }
    }

    /**
     * This is stricter than getRequiredString: each entry must be a JSON string, so a number such
     * as 5 is rejected here, though it would be accepted as a single string field. Blank entries
     * and an empty array are errors, order is preserved and duplicates are kept. fieldName and
     * effectIndex are used only in messages.
     */
    private static List<String> getRequiredStringList(
            JsonArray jsonArray,
            String spellId,
            int effectIndex,
            String fieldName
    ) {
        List<String> values = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);

            if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has a non-string entry in '" + fieldName
                                + "' at effect index " + effectIndex + ", array index " + i
                );
            }

            String value = element.getAsString();

            if (value.isBlank()) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has a blank string entry in '" + fieldName
                                + "' at effect index " + effectIndex + ", array index " + i
                );
            }

            values.add(value);
        }

        // Each loop pass adds or throws, so this fires only for an empty input array.
        if (values.isEmpty()) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' has an empty '" + fieldName
                            + "' array at effect index " + effectIndex
            );
        }

        return values;
    }

    /**
     * Reads the raw string directly rather than through getRequiredString, so a blank string
     * reaches the switch and is rejected as an invalid filter. Matching is case-sensitive, so
     * "Enemies" is rejected.
     */
    private static TargetFilterMode getOptionalTargetFilterMode(
            JsonObject json,
            String fieldName,
            TargetFilterMode defaultValue,
            String spellId
    ) {
        if (!json.has(fieldName)) {
            return defaultValue;
        }

        try {
            String rawValue = json.get(fieldName).getAsString();

            return switch (rawValue) {
                case "all" -> TargetFilterMode.ALL;
                case "self" -> TargetFilterMode.SELF;
                case "allies" -> TargetFilterMode.ALLIES;
                case "enemies" -> TargetFilterMode.ENEMIES;
                default -> throw new IllegalArgumentException(
                        "Spell '" + spellId + "' uses invalid target filter '" + rawValue
                                + "'. Supported values: all, self, allies, enemies"
                );
            };
        } catch (IllegalArgumentException exception) {
            // Rethrows the switch's own invalid-filter exception unchanged. Without this clause,
            // the general catch below would replace its specific message with the generic one.
            throw exception;
        } catch (Exception exception) {
            // Reached when the value cannot be read as a string, such as a JSON object.
            throw new IllegalArgumentException(
                    "Field '" + fieldName + "' must be a valid target filter string.",
                    exception
            );
        }
    }

    /**
     * An absent field gives an empty list, while a present field must be an array. An empty array
     * is allowed here, unlike an effects array, and leaves the targeter with no predicates.
     * Predicates keep their array order.
     */
    private static List<TargetPredicate> getOptionalTargetPredicates(
            JsonObject json,
            String fieldName,
            String spellId
    ) {
        List<TargetPredicate> predicates = new ArrayList<>();

        if (!json.has(fieldName)) {
            return predicates;
        }

        // Presence was just checked, so this call serves only to require that the value is an
        // array.
        JsonArray predicateArray = getRequiredArray(json, fieldName);

        for (int i = 0; i < predicateArray.size(); i++) {
            JsonElement element = predicateArray.get(i);

            if (!element.isJsonObject()) {
                throw new IllegalArgumentException(
                        "Spell '" + spellId + "' has a non-object predicate entry in '" + fieldName
                                + "' at array index " + i
                );
            }

            JsonObject predicateJson = element.getAsJsonObject();
            predicates.add(createTargetPredicate(predicateJson, spellId, i));
        }

        return predicates;
    }

    /**
     * Type names parallel the condition types without the "target_" prefix but build separate
     * predicate classes. Percent values use the same 0.0 to 1.0 range check.
     */
    private static TargetPredicate createTargetPredicate(JsonObject json, String spellId, int predicateIndex) {
        String type = getRequiredString(json, "type");

        if ("health_below_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, predicateIndex, type);

            return new HealthBelowPercentPredicate(value);
        }

        if ("health_above_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, predicateIndex, type);

            return new HealthAbovePercentPredicate(value);
        }

        if ("has_mob_effect".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");

            validateMobEffectId(spellId, "predicate mob effect", effectId, predicateIndex);

            return new HasMobEffectPredicate(effectId);
        }

        if ("missing_mob_effect".equals(type)) {
            String effectId = getRequiredString(json, "effect_id");

            validateMobEffectId(spellId, "predicate mob effect", effectId, predicateIndex);

            return new MissingMobEffectPredicate(effectId);
        }

        if ("is_player".equals(type)) {
            return new IsPlayerPredicate();
        }

        if ("is_on_fire".equals(type)) {
            return new IsOnFirePredicate();
        }

        if ("mana_below_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, predicateIndex, type);

            return new ManaBelowPercentPredicate(value);
        }

        if ("mana_above_percent".equals(type)) {
            float value = getRequiredFloat(json, "value");

            validatePercentValue(value, spellId, predicateIndex, type);

            return new ManaAbovePercentPredicate(value);
        }

        // The index in this message is the position within the predicates array.
        throw new IllegalArgumentException(
                "Spell '" + spellId + "' has unknown target predicate type '"
                        + type + "' at predicate index " + predicateIndex
        );
    }

    /**
     * Bounds are inclusive: 0.0 and 1.0 pass, while 1.5 or -0.1 throw. The error message says
     * "predicate" and "predicate index" for every caller, including effect conditions, where the
     * index is a condition index.
     */
    private static void validatePercentValue(
            float value,
            String spellId,
            int predicateIndex,
            String predicateType
    ) {
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException(
                    "Spell '" + spellId + "' has invalid value " + value
                            + " for predicate '" + predicateType + "' at predicate index "
                            + predicateIndex + ". Expected range: 0.0 to 1.0"
            );
        }
    }
}
