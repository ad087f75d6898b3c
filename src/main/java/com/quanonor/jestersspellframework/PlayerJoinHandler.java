/*
 * Greets every player who logs in with a fixed system chat message. Because the method is not
 * static, an instance must be registered on the event bus.
 */
package com.quanonor.jestersspellframework;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerJoinHandler {

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        player.sendSystemMessage(Component.literal("Jester's Spell Framework is alive."));
    }
}
