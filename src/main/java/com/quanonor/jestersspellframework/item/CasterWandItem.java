/*
 * Handles a right-click with the wand on the server side. It loads the player's mana and cooldown
 * attachments, looks up one fixed ability in AbilityRegistry, and passes both, with the level's
 * game time, to AbilityManager.tryUseAbility. The outcome reaches the player as a chat message: a
 * successful cast with current and maximum mana, the remaining cooldown ticks, or a mana shortage.
 * On the client the method returns PASS and reads no data.
 */
package com.quanonor.jestersspellframework.item;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.ability.AbilityManager;
import com.quanonor.jestersspellframework.ability.AbilityRegistry;
import com.quanonor.jestersspellframework.player.CooldownData;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class CasterWandItem extends Item {

    public CasterWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand usedHand) {
        // Only the logical server reads or changes the attachments; the client falls through to
        // PASS.
        if (!level.isClientSide()) {
            PlayerMagicData magicData = player.getData(ModAttachments.PLAYER_MAGIC_DATA);
            CooldownData cooldownData = player.getData(ModAttachments.PLAYER_COOLDOWN_DATA);
            String spellId = "burn_punish";
            AbilityDefinition ability = AbilityRegistry.getAbility(spellId);
            // An unknown id ends the use with FAIL and a message, so a null ability is never
            // passed onward.
            if (ability == null) {
                player.sendSystemMessage(Component.literal("Failed to find spell with id: "
                        + spellId));
                return InteractionResult.FAIL;
            }
            // One game-time value serves both the cast and the cooldown checks below, so they all
            // judge the same tick.
            long gameTime = level.getGameTime();

            AbilityContext context = new AbilityContext(level, player, ability, null);
            boolean cast = AbilityManager.tryUseAbility(magicData, cooldownData, ability, context, gameTime);
            if (cast) {
                player.sendSystemMessage(
                        Component.literal(ability.getDisplayName() + " cast! Mana: "
                                + magicData.getCurrentMana() + "/" + magicData.getMaxMana())
                );
                return InteractionResult.SUCCESS;
            }

            // A failed cast is explained by cooldown first; any other failure is reported as a
            // mana shortage.
            if (cooldownData.isOnCooldown(ability.getId(), gameTime)) {
                // For example, a cooldown ending at tick 120 checked at tick 100 reports 20
                // remaining ticks.
                long remainingTicks = cooldownData.getRemainingCooldown(ability.getId(), gameTime);
                player.sendSystemMessage(
                        Component.literal(ability.getDisplayName() + " is on cooldown. Remaining ticks: " + remainingTicks)
                );
                return InteractionResult.FAIL;
            }

            player.sendSystemMessage(
                    Component.literal("Not enough mana for " + ability.getDisplayName() + "!")
            );
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
