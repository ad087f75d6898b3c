/*
 * Passes when a player target's current mana, as a fraction of the max mana in its attached magic
 * data, is strictly below the configured value. Non-player entities fail.
 */
package com.quanonor.jestersspellframework.ability.effect.condition;

import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetManaBelowPercentCondition implements EffectCondition {
    private final float value;

    public TargetManaBelowPercentCondition(float value) {
        this.value = value;
    }

    @Override
    public boolean test(Player caster, Entity target) {
        if (target instanceof Player playerTarget) {
            PlayerMagicData magicData = playerTarget.getData(ModAttachments.PLAYER_MAGIC_DATA);
            // A max of zero or less fails before the division. With value 0.5, 40 of 100 mana
            // (0.4) passes and 50 of 100 fails.
            if (magicData.getMaxMana() <= 0) return false;
            float ratio = (float) magicData.getCurrentMana() / magicData.getMaxMana();
            return ratio < value;
        }
        return false;
    }
}
