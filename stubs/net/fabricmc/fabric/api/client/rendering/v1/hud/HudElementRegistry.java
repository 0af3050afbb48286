// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** The HUD layers in drawing order; the game's chat layer draws nothing here. */
public final class HudElementRegistry {

    private HudElementRegistry() {}

    /** One HUD layer. */
    public record Layer(Identifier id, HudElement element) {}

    private static final List<Layer> LAYERS =
            new ArrayList<>(List.of(new Layer(VanillaHudElements.CHAT, (ctx, delta) -> {})));

    public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
        int index = LAYERS.stream().map(Layer::id).toList().indexOf(beforeThis);
        LAYERS.add(index, new Layer(id, element));
    }

    /** Host side: the layers in drawing order. */
    public static List<Layer> layers() { return LAYERS; }
}
