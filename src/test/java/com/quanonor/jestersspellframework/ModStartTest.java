/*
 * Checks what starting the mod puts in place: the default spell is registered, the wand casts it,
 * the config screen factory builds a configuration screen for the mod's own container, and the
 * login event greets the player.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quanonor.jestersspellframework.ability.AbilityRegistry;
import com.quanonor.jestersspellframework.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void startingTheModWiresSpellsWandAndConfigScreen() {
        ModContainer container = TestGame.start();
        assertNotNull(AbilityRegistry.getAbility("burn_punish"));

        Player player = TestGame.caster();
        TestGame.mob(player, 0, 4);
        assertEquals(InteractionResult.SUCCESS, ModItems.CASTER_WAND.get().use(player.level(), player, InteractionHand.MAIN_HAND));
        // Burn Punish costs 20 of the starting 100, and the success line is the last one in chat.
        assertEquals("Burn Punish cast! Mana: 80/100", player.getChat().get(player.getChat().size() - 1));

        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        // The factory is the one the mod registered on its container, and the screen it builds
        // refers back to that same container.
        assertSame(container, assertInstanceOf(ConfigurationScreen.class, screen).getMod());
    }

    @Test
    void loggingInGreetsThePlayer() {
        Player player = TestGame.caster();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The greeting is the only chat line, so the caster starts with an empty chat.
        assertEquals(List.of("Jester's Spell Framework is alive."), player.getChat());
    }
}
