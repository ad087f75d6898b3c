package com.quanonor.jestersspellframework.registry;

import com.quanonor.jestersspellframework.item.CasterWandItem;

import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Like ModAttachments, the register only takes effect once it is added to the mod event bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("jestersspellframework");

    /**
     * Held by players as jestersspellframework:caster_wand.
     */
    public static final DeferredItem<CasterWandItem> CASTER_WAND = ITEMS.registerItem("caster_wand", CasterWandItem::new);
}
