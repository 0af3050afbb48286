package me.andy.claimmodcompanion.client.render;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;

/**
 * Client tick handler that detects when the player is holding a ClaimMod
 * selection tool and automatically shows/hides claim borders accordingly.
 *
 * <p>Checks both hands for the configured claim/admin tool items and for
 * plain sticks (any stick without {@code DataComponents.CUSTOM_MODEL_DATA}).
 * Outside a world the tool flag is cleared and all borders are removed.
 */
public final class ClaimToolHeldTracker {

    private ClaimToolHeldTracker() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Outside a world the flag is cleared and borders removed on every tick, so nothing
            // lingers after leaving.
            if (mc.player == null || mc.level == null) {
                ClientClaimCache.setShowBorderForTool(false);
                ClientBorderVisualizer.clearAll(mc);
                return;
            }

            boolean holding = isClaimItem(mc.player.getItemInHand(InteractionHand.MAIN_HAND))
                    ||        isClaimItem(mc.player.getItemInHand(InteractionHand.OFF_HAND));

            // The flag is set first so that ClientBorderVisualizer.tick() sees this tick's value.
            ClientClaimCache.setShowBorderForTool(holding);

            // Update the border visualizer every tick after the flag is set
            ClientBorderVisualizer.tick();
        });
    }

    /**
     * Returns {@code true} if the given stack is any item that should show
     * claim borders.
     *
     * <ul>
     *   <li>Plain sticks (any stick without a {@code CUSTOM_MODEL_DATA} component)</li>
     *   <li>Any item whose registry id matches the synced claim or admin tool id;
     *       if a tool model data value above 0 is synced, the first custom model
     *       data float must match it as well</li>
     * </ul>
     */
    private static boolean isClaimItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // The registry id as a string, such as "minecraft:stick", is compared with the synced tool
        // ids.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        // Plain sticks always count, whatever the synced ids; a stick with custom model data goes
        // through the tool-id check instead.
        if (id.equals("minecraft:stick") && !stack.has(DataComponents.CUSTOM_MODEL_DATA)) {
            return true;
        }
        String claimToolId = ClientClaimCache.getClaimToolId();
        String adminToolId = ClientClaimCache.getAdminToolId();
        int modelData = ClientClaimCache.getToolModelData();

        if (!id.equals(claimToolId) && !id.equals(adminToolId)) return false;
        // Zero or negative model data disables the model-data filter.
        if (modelData > 0) {
            CustomModelData cmd = stack.get(DataComponents.CUSTOM_MODEL_DATA);
            // The first float is truncated to int, so 5.9 matches a synced 5.
            return cmd != null && !cmd.floats().isEmpty()
                    && (int) cmd.floats().get(0).floatValue() == modelData;
        }
        return true;
    }

}
