// Stand-in for Minecraft's net.minecraft.world.item.Items (not the real game): the items the host hands the player.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {

    private Items() {}

    public static final Item STICK          = register("stick");
    public static final Item GOLDEN_SHOVEL  = register("golden_shovel");
    public static final Item COPPER_SHOVEL  = register("copper_shovel");

    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item());
    }
}
