package com.quanonor.jestersspellframework;

import com.mojang.logging.LogUtils;
import com.quanonor.jestersspellframework.content.SpellContentBootstrap;
import com.quanonor.jestersspellframework.registry.ModAttachments;
import com.quanonor.jestersspellframework.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod("jestersspellframework")
public class JestersSpellFramework {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge builds this with the mod's event bus and container, before any registry is
     * complete.
     */
    public JestersSpellFramework(IEventBus modEventBus, ModContainer modContainer) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        modEventBus.addListener(FMLCommonSetupEvent.class, this::commonSetup);

        // The join handler listens with an instance method, so an instance is registered on the
        // game bus.
        NeoForge.EVENT_BUS.register(new PlayerJoinHandler());
    }

    /**
     * Spell files are read here, once registries are complete and the config folder is known.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        SpellContentBootstrap.initialize();
    }
}
