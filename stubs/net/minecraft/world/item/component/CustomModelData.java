// Stand-in for Minecraft's net.minecraft.world.item.component.CustomModelData (not the real game).
package net.minecraft.world.item.component;

import java.util.List;

/** Values a resource pack uses to pick an item's model. */
public record CustomModelData(List<Float> floats) {}
