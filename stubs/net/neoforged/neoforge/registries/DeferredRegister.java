// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a mod's list of entries, made once the list is added to the mod bus.
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private boolean registered;

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /**
     * NeoForge throws on a name that is already registered, but this stub accepts duplicates.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return new DeferredHolder<>(this, idOf(name), supplier);
    }

    /**
     * From now on the holders give their entries.
     */
    public void register(IEventBus modBus) {
        // The bus is ignored and only a flag is set, whereas NeoForge adds its registration
        // listeners to the bus.
        if (registered) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registered = true;
    }

    Identifier idOf(String name) {
        return Identifier.fromNamespaceAndPath(namespace, name);
    }

    boolean isRegistered() {
        return registered;
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return new DeferredItem<>(this, idOf(name), () -> factory.apply(new Item.Properties()));
        }
    }
}
