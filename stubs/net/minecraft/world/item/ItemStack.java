// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not the real game).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

/** An item with its data components; {@link #EMPTY} holds nothing. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }

    /**
     * Only a null item is empty here; Minecraft also checks air and count.
     */
    public boolean isEmpty() { return item == null; }

    public Item getItem() { return item; }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
}
