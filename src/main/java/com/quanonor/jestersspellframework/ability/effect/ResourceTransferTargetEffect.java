/*
 * Moves mana from the caster to each targeted player, giving at most the fixed amount per target.
 * The amount is also limited by what the caster holds and by the room the target has left. Targets
 * are served in list order from the caster's shrinking pool, so later ones may receive less or
 * nothing.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.player.Player;

public class ResourceTransferTargetEffect implements AbilityEffect {

    private final String resourceType;
    private final int amount;

    public ResourceTransferTargetEffect(String resourceType, int amount) {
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
            PlayerMagicData casterData = caster.getData(ModAttachments.PLAYER_MAGIC_DATA);

            for (var entity : result.getEntities()) {
                if (!(entity instanceof Player targetPlayer)) continue;
                // Skipping the caster stops it from moving mana to itself.
                if (targetPlayer == caster) continue;

                PlayerMagicData targetData = targetPlayer.getData(ModAttachments.PLAYER_MAGIC_DATA);

                // How much mana the caster currently has
                int casterCurrent = casterData.getCurrentMana();
                // This is return, not continue, because a caster with no mana has nothing for any
                // later target.
                if (casterCurrent <= 0) return;

                // How much mana the target can receive
                int targetMax = targetData.getMaxMana();
                int targetCurrent = targetData.getCurrentMana();
                int targetMissing = targetMax - targetCurrent;

                // A full target is skipped, but the loop goes on to the next one.
                if (targetMissing <= 0) continue;

                // Calculate actual transfer amount (limited by caster's available mana and target's space)
                int transferred = Math.min(amount, Math.min(casterCurrent, targetMissing));

                if (transferred <= 0) continue;

                // Apply changes
                casterData.setCurrentMana(casterCurrent - transferred);
                // Example: amount 25, a caster with 10 and a target missing 40 transfer 10; the
                // caster reaches 0, and the next target hits the return above.
                targetData.restoreMana(transferred);
            }
        }
    }
}
