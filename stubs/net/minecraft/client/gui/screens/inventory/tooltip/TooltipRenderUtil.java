// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil (not the real game).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class TooltipRenderUtil {

    private TooltipRenderUtil() {}

    /** Draws a tooltip background around the content box; {@code style} null is the default look. */
    public static void extractTooltipBackground(GuiGraphicsExtractor ctx, int x, int y, int width, int height,
                                                @Nullable Identifier style) {
        // The style is ignored here; Minecraft draws the sprites it names.
        ctx.tooltipBackground(x, y, width, height);
    }
}
