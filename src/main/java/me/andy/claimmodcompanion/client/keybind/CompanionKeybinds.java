package me.andy.claimmodcompanion.client.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import me.andy.claimmodcompanion.client.gui.ClaimFlagScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * Registers client-side keybinds for ClaimModCompanion.
 *
 * <h2>Default keybinds</h2>
 * <ul>
 *   <li>N — Open the Claim Flag GUI</li>
 * </ul>
 *
 * All keybinds can be changed in Minecraft's Options → Controls menu.
 */
public final class CompanionKeybinds {

    private CompanionKeybinds() {}

    /** The key category shown in Options → Controls. */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("claimmodcompanion", "category"));

    /**
     * Stays null until register() runs; the tick handler reads it, so the handler is added only
     * after this field is set.
     */
    private static KeyMapping openFlagGui;

    /**
     * Registers all keybinds. Call once during client mod initialisation.
     */
    public static void register() {
        // N key — open the Claim Flag GUI
        openFlagGui = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "Open Claim Flag Menu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                CATEGORY
        ));

        // Tick handler — fires at the end of every client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick() returns true once for each queued key press.
            // The currently displayed screen is passed on as the parent screen.
            if (openFlagGui.consumeClick()) {
                // Only one queued press is consumed per tick, so any further presses stay queued
                // and open the screen again on later ticks.
                client.gui.setScreen(new ClaimFlagScreen(client.gui.screen()));
            }
        });
    }
}
