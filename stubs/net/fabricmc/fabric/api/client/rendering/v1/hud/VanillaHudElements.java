// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/** Ids of the game's own HUD layers. */
public final class VanillaHudElements {

    private VanillaHudElements() {}

    /**
     * Only the chat id here; Fabric API lists every vanilla layer.
     */
    public static final Identifier CHAT = Identifier.fromNamespaceAndPath("minecraft", "chat");
}
