// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a handle on an entry of a DeferredRegister; reading it before its register is on the mod bus throws.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final DeferredRegister<R> owner;
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(DeferredRegister<R> owner, Identifier id, Supplier<? extends T> factory) {
        this.owner = owner;
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        if (!owner.isRegistered()) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
