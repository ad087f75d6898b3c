// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a handle on an item of a DeferredRegister.Items.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(DeferredRegister<Item> owner, Identifier id, Supplier<? extends T> factory) {
        super(owner, id, factory);
    }
}
