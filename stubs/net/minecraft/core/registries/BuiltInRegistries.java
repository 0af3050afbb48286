// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (not the real game).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {

    private BuiltInRegistries() {}

    public static final Registry<Item> ITEM = new Registry<>();
}
