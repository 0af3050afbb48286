// Stand-in for Fabric API's net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

/**
 * Adds a mod's key mapping to the game's options. There is no options menu here:
 * the mapping already takes key presses from the moment it is created.
 */
public final class KeyMappingHelper {

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // Returned unchanged; Fabric API also rejects a mapping registered twice.
        return keyMapping;
    }
}
