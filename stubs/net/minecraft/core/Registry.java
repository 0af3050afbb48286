// Stand-in for Minecraft's net.minecraft.core.Registry (not the real game).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Gives each registered value its id. */
public final class Registry<T> {

    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        // A duplicate is overwritten here; Minecraft throws.
        keys.put(value, id);
        return value;
    }

    /** The id of {@code value}, or null if it was never registered. */
    public Identifier getKey(T value) { return keys.get(value); }
}
