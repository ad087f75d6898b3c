/*
 * Holds ability definitions keyed by id in one static map shared across the process. Every method
 * synchronizes on the class. Insertion order is kept, so the listings return abilities in
 * registration order.
 */
package com.quanonor.jestersspellframework.ability;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AbilityRegistry {

    private static final Map<String, AbilityDefinition> ABILITIES = new LinkedHashMap<>();

    private AbilityRegistry() {
    }

    public static synchronized void clear() {
        ABILITIES.clear();
    }

    public static synchronized AbilityDefinition register(AbilityDefinition ability) {
        // A duplicate id replaces the earlier definition, and the entry keeps its first position
        // in the order.
        ABILITIES.put(ability.getId(), ability);
        return ability;
    }

    public static synchronized AbilityDefinition getAbility(String abilityId) {
        return ABILITIES.get(abilityId);
    }

    public static synchronized Collection<AbilityDefinition> getAllAbilities() {
        // Returns an immutable snapshot, so callers can iterate it without holding the lock.
        return List.copyOf(ABILITIES.values());
    }

    public static synchronized List<String> getAllAbilityIds() {
        return List.copyOf(ABILITIES.keySet());
    }

    public static synchronized int size() {
        return ABILITIES.size();
    }
}
