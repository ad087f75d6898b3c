/*
 * Describes one ability: its id, display name, mana cost, cooldown length in game ticks, how it
 * picks targets and the effects it runs.
 */
package com.quanonor.jestersspellframework.ability;

public class AbilityDefinition {
    //Immutable
    private final String id;
    private final String displayName;
    private final int manaCost;
    private final int cooldownTicks;
    private final AbilityTargeter targeter;
    private final AbilityEffect[] effects;

    /**
     * AbilityManager uses the id as the cooldown key, and AbilityRegistry uses it as the lookup
     * key. Reusing an id makes two abilities share both.
     */
    public AbilityDefinition(String id, String displayName, int manaCost, int cooldownTicks, AbilityTargeter targeter, AbilityEffect[] effects){
        this.id = id;
        this.displayName = displayName;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
        this.targeter = targeter;
        // The array is stored as given, and the manager runs the effects in this order.
        this.effects = effects;
    }
    public String getId(){
        return id;
    }
    public String getDisplayName(){
        return displayName;
    }
    public int getManaCost(){
        return manaCost;
    }
    public int getCooldownTicks(){
        return cooldownTicks;
    }
    public AbilityTargeter getTargeter(){
        return targeter;
    }
    public AbilityEffect[] getEffects(){
        return effects;
    }
}
