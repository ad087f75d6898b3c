/*
 * Moves mana from each targeted player to the caster, taking at most the fixed amount per target.
 * The amount is also limited by what the target holds and by the room the caster has left. Targets
 * are processed in list order against the caster's current mana, so earlier targets can fill the
 * caster and leave later ones untouched.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.player.Player;

public class ResourceLeechTargetEffect implements AbilityEffect {

    private final String resourceType;
    private final int amount;

    public ResourceLeechTargetEffect(String resourceType, int amount) {
        this.resourceType = resourceType;
        this.amount = amount;
    }

    @Override
    public void execute(AbilityContext context) {
        var caster = context.getCaster();
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        if ("mana".equals(resourceType)) {

            // Fetched once, but current and max are read again for each target, so each step sees
            // the mana already gained.
            PlayerMagicData casterData = caster.getData(ModAttachments.PLAYER_MAGIC_DATA);

            for (var entity : result.getEntities()) {

                if (!(entity instanceof Player targetPlayer)) continue;
                // The caster is excluded so it cannot leech from itself.
                if (targetPlayer == caster) continue;

                PlayerMagicData targetData = targetPlayer.getData(ModAttachments.PLAYER_MAGIC_DATA);

                // How much mana the target has
                int targetCurrent = targetData.getCurrentMana();
                if (targetCurrent <= 0) continue;

                // How much mana the caster can still receive
                int casterMax = casterData.getMaxMana();
                int casterCurrent = casterData.getCurrentMana();
                int casterMissing = casterMax - casterCurrent;
                // This is return rather than continue, because once the caster is full no later
                // target can give anything.
                if (casterMissing <= 0) return;

                // Actual amount we can leech (limited by both)
                int taken = Math.min(amount, Math.min(targetCurrent, casterMissing));
                if (taken <= 0) continue;

                // Apply changes
                targetData.setCurrentMana(targetCurrent - taken);
                // Example: amount 30, a target with 20 mana and a caster missing 50 give taken 20;
                // the target drops to 0 and the caster gains 20.
                casterData.restoreMana(taken);
            }
        }
    }
}
