/*
 * Subtracts a fixed amount of mana from every player among the targets, the caster included if
 * present; non-player entities are ignored. The mana taken is not given to anyone.
 */
package com.quanonor.jestersspellframework.ability.effect;

import com.quanonor.jestersspellframework.ability.AbilityContext;
import com.quanonor.jestersspellframework.ability.AbilityEffect;
import com.quanonor.jestersspellframework.ability.TargetResult;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;

import net.minecraft.world.entity.player.Player;

public class ResourceDrainTargetEffect implements AbilityEffect {

    private final String resourceType;
    private final int amount;

    public ResourceDrainTargetEffect(String resourceType, int amount) {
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
            if (!(entity instanceof Player targetPlayer)) continue;

            // Only the literal "mana" does anything; any other string, or null, leaves players
            // unchanged, since equals is called on the literal.
            if ("mana".equals(resourceType)) {
                PlayerMagicData data = targetPlayer.getData(ModAttachments.PLAYER_MAGIC_DATA);

                int before = data.getCurrentMana();
                // No clamping happens on this line: 50 mana with amount 20 passes 30, and 10 mana
                // with amount 20 passes -10 to setCurrentMana.
                data.setCurrentMana(before - amount);
            }
        }
    }
}
