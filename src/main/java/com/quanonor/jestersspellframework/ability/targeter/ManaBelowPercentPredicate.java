/*
 * Keeps a player candidate whose current mana, as a fraction of the max in its attached magic
 * data, is strictly below the configured value. Non-players are rejected.
 */
package com.quanonor.jestersspellframework.ability.targeter;

import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ManaBelowPercentPredicate implements TargetPredicate {
    private final float value;

    public ManaBelowPercentPredicate(float value) {
        this.value = value;
    }

    @Override
    public boolean test(Player caster, Entity entity) {
        if (entity instanceof Player playerTarget) {
            PlayerMagicData magicData = playerTarget.getData(ModAttachments.PLAYER_MAGIC_DATA);
            // A max of zero or less is rejected before dividing. With value 0.5, 20 of 100 mana
            // (0.2) is kept.
            if (magicData.getMaxMana() <= 0) return false;
            float ratio = (float) magicData.getCurrentMana() / magicData.getMaxMana();
            return ratio < value;
        }
        return false;
    }
}
