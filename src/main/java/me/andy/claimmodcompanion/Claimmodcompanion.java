/*
 * Common entry point whose initializer is empty; all registration happens in the client
 * initializer.
 */
package me.andy.claimmodcompanion;

import net.fabricmc.api.ModInitializer;

public class Claimmodcompanion implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
