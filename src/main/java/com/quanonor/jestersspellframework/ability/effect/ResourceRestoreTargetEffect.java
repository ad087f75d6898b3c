/*
 * Adds a fixed amount of mana to every player among the targets through restoreMana; non-player
 * entities are ignored, and resource types other than "mana" do nothing.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.player.Player;

public class ResourceRestoreTargetEffect implements AbilityEffect {

    private final String resourceType;
    private final int amount;

    public ResourceRestoreTargetEffect(String resourceType, int amount) {
        this.resourceType = resourceType;
        this.amount = amount;
    }

    @Override
    public void execute(AbilityContext context) {
        TargetResult result = context.getTargetResult();

        if (result == null || result.isEmpty()) {
            return;
        }

        for (var entity : result.getEntities()) {
            // Unlike transfer and leech, the caster is not excluded, so a caster in its own target
            // list is restored too.
            if (!(entity instanceof Player targetPlayer)) continue;

            if ("mana".equals(resourceType)) {
                PlayerMagicData data = targetPlayer.getData(ModAttachments.PLAYER_MAGIC_DATA);

                // Nothing is taken from the caster; the full amount goes to each player.
                data.restoreMana(amount);
            }
        }
    }
}
