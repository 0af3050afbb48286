// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (not the real game).
package net.minecraft.core.component;

/** The type of a data component an item stack may carry, holding values of {@code T}. */
public final class DataComponentType<T> {}
