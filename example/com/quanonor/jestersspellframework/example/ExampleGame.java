// The example that plays the host's part, as the game would: it loads the mod, runs its setup,
// logs a player in and uses the wand. It runs on the host's stand-in in stubs/.
package com.quanonor.jestersspellframework.example;

import com.quanonor.jestersspellframework.JestersSpellFramework;
import com.quanonor.jestersspellframework.JestersSpellFrameworkClient;
import com.quanonor.jestersspellframework.ability.AbilityRegistry;
import com.quanonor.jestersspellframework.player.PlayerMagicData;
import com.quanonor.jestersspellframework.registry.ModAttachments;
import com.quanonor.jestersspellframework.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ExampleGame {

    /**
     * Plays one session: loads the mod, opens its config screen as the mods list would, puts a
     * player and a zombie in a server-side level, fires the login event, then uses the wand three
     * times and prints what each use changed.
     */
    public static void main(String[] args) {
        // The game directory comes from the first argument, else the relative folder run; common
        // setup then reads and exports spell files in the config folder under it.
        ModContainer container = loadMod(Path.of(args.length > 0 ? args[0] : "run"), "Dev");

        // The mods list opens a mod's config screen through the factory the mod registered.
        Screen configScreen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, new Screen());
        System.out.println("Mods list opened " + configScreen.getClass().getSimpleName() + " for " + container.getModId());

        // false makes the level server-side; on a client-side level the wand returns PASS and does
        // nothing.
        Level level = new Level(false);
        Player player = new Player(level, "Dev");
        LivingEntity zombie = new LivingEntity(level, 0.6f, 1.95f, 20);
        // Four blocks along z from the player at the origin, the spot where the tests also place a
        // mob for the wand to hit.
        zombie.setPos(0, 0, 4);
        level.addFreshEntity(player);
        level.addFreshEntity(zombie);
        // Both entities are in the level before the login event, whose handler greets the player
        // in chat.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        Item wand = ModItems.CASTER_WAND.get();
        List<LivingEntity> entities = List.of(player, zombie);
        use(wand, level, player, entities);
        // The second use comes at the same tick, so it meets the first use's cooldown and charges
        // nothing.
        use(wand, level, player, entities);
        // Moving the clock on by exactly the spell's cooldown ends it, so the third use casts
        // again.
        level.setGameTime(level.getGameTime() + AbilityRegistry.getAbility("burn_punish").getCooldownTicks());
        use(wand, level, player, entities);
    }

    /**
     * Does the loader's part: sets the game directory, constructs the mod's classes with its
     * container, registers the client's subscriber class on the mod bus and posts the setup
     * events. Once per run, as in the game.
     */
    public static ModContainer loadMod(Path gameDir, String userName) {
        // Set before the setup events, since common setup reads the spell files from the config
        // folder under this directory.
        FMLPaths.setGameDir(gameDir);
        new Minecraft(new User(userName));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("jestersspellframework");
        new JestersSpellFramework(modBus, container);
        new JestersSpellFrameworkClient(container);
        // Registering the class, not an instance, subscribes its static listeners; this has to
        // come before the client setup post or they miss that event.
        modBus.register(JestersSpellFrameworkClient.class);
        // Common setup comes first, as in the game; its listener, added by the mod's constructor,
        // loads the spells.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        return container;
    }

    private static void use(Item wand, Level level, Player player, List<LivingEntity> entities) {
        // Chat lines are counted before the use so that only the lines this use adds are printed.
        int seen = player.getChat().size();
        System.out.println("== tick " + level.getGameTime() + ": " + player.getScoreboardName() + " uses the wand: "
                + wand.use(level, player, InteractionHand.MAIN_HAND));
        for (String line : player.getChat().subList(seen, player.getChat().size())) {
            System.out.println("   new chat line: " + line);
        }
        for (LivingEntity entity : entities) {
            String name = "zombie";
            String mana = "";
            // Only a player has mana read here, from its magic-data attachment; the zombie's row
            // ends after its effects.
            if (entity instanceof Player p) {
                PlayerMagicData magic = p.getData(ModAttachments.PLAYER_MAGIC_DATA);
                name = p.getScoreboardName();
                mana = ", mana " + magic.getCurrentMana() + "/" + magic.getMaxMana();
            }
            System.out.println("   " + name
                    + ": health " + entity.getHealth() + "/" + entity.getMaxHealth()
                    + ", absorption " + entity.getAbsorptionAmount()
                    + ", fire " + entity.getRemainingFireTicks() + " ticks"
                    + ", effects " + entity.getActiveEffects() + mana);
        }
    }
}
