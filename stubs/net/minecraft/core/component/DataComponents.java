// Stand-in for Minecraft's net.minecraft.core.component.DataComponents (not the real game).
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomModelData;

public final class DataComponents {

    private DataComponents() {}

    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>();
}
