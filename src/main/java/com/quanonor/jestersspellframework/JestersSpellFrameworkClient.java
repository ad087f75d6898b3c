package com.quanonor.jestersspellframework;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "jestersspellframework", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "jestersspellframework", value = Dist.CLIENT)
public class JestersSpellFrameworkClient {
    /**
     * NeoForge builds this with the mod's container. Registering the factory lets the mods list
     * open an editing screen for this mod's configs.
     */
    public JestersSpellFrameworkClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * This runs once during client setup. It is picked up by the EventBusSubscriber only because
     * it is static.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        JestersSpellFramework.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() exists only on the client, so this line must stay in client-only
        // code.
        JestersSpellFramework.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
