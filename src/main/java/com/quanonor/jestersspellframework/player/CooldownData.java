/*
 * Tracks per-ability cooldowns as absolute end ticks keyed by ability id.
 */
package com.quanonor.jestersspellframework.player;

import java.util.HashMap;
import java.util.Map;

public class CooldownData {

    private final Map<String, Long> cooldownEndTimes = new HashMap<>();

    public boolean isOnCooldown(String abilityId, long currentGameTime) {
        Long endTime = this.cooldownEndTimes.get(abilityId);
        if (endTime == null) return false;
        // The end tick is exclusive: with an end of 120, tick 119 is on cooldown and tick 120 is
        // not.
        return currentGameTime < endTime;
    }

    public void startCooldown(String abilityId, long currentGameTime, int cooldownTicks) {
        // A new start replaces any earlier end tick for the same id.
        this.cooldownEndTimes.put(abilityId, currentGameTime + cooldownTicks);
    }

    public long getRemainingCooldown(String abilityId, long currentGameTime) {
        Long endTime = this.cooldownEndTimes.get(abilityId);
        if (endTime == null) return 0;
        // The result is clamped so that an expired cooldown gives 0, never a negative value.
        return Math.max(0, endTime - currentGameTime);
    }
}
