/*
 * Client setup. At start it registers payload handling, keybinds, the claim-tool-held tracker and
 * the HUD renderer, in that order. It also hooks disconnect to clear border visuals and reset the
 * static claim cache, so claim data from one server session does not carry into the next.
 */
package me.andy.claimmodcompanion.client;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;
import me.andy.claimmodcompanion.client.keybind.CompanionKeybinds;
import me.andy.claimmodcompanion.client.network.CompanionPayloadHandler;
import me.andy.claimmodcompanion.client.render.ClaimHudRenderer;
import me.andy.claimmodcompanion.client.render.ClaimToolHeldTracker;
import me.andy.claimmodcompanion.client.render.ClientBorderVisualizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClaimmodcompanionClient implements ClientModInitializer {
	public static final String MOD_ID = "claimmodcompanion";
	/**
	 * Logger named after the mod id; used for the messages marking the start and end of client
	 * setup.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		LOGGER.info("ClaimModCompanion initializing...");

		CompanionPayloadHandler.register();
		CompanionKeybinds.register();
		ClaimToolHeldTracker.register();
		ClaimHudRenderer.register();

		// Clear all cached state on disconnect
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			ClientBorderVisualizer.clearAll(client);
			ClientClaimCache.clear();
		});

		LOGGER.info("ClaimModCompanion initialized.");
	}
}
