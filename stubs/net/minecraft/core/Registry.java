// Stand-in of the host (Minecraft 1.21.11 with NeoForge 21.11), not the real class: a registry of entries by id, each with one holder.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<Identifier, T> source;
    private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    /**
     * The source loads an entry that is not registered yet, as a data pack does, or gives null;
     * a registry with no source holds only what is registered.
     */
    public Registry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> source) {
        this.key = key;
        this.source = source;
    }

    public Holder.Reference<T> register(Identifier id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    /**
     * Null when no entry has the id.
     */
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = find(id);
        return holder == null ? null : holder.value();
    }

    public Holder<T> wrapAsHolder(T value) {
        return byValue.get(value);
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = find(entryKey.location());
        if (holder == null) {
            throw new IllegalStateException("Missing element " + entryKey);
        }
        return holder;
    }

    private Holder.Reference<T> find(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder == null && source != null) {
            T loaded = source.apply(id);
            if (loaded != null) {
                holder = register(id, loaded);
            }
        }
        return holder;
    }
}
