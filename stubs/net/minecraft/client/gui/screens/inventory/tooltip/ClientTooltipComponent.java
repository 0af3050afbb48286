// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent (not the real game).
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

/** One line of text in a tooltip. */
public final class ClientTooltipComponent {

    private final FormattedCharSequence text;

    private ClientTooltipComponent(FormattedCharSequence text) { this.text = text; }

    public static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent(text);
    }

    public int getWidth(Font font)  { return font.width(text); }

    /** A line's height, with one pixel between lines. */
    public int getHeight(Font font) { return font.lineHeight + 1; }

    public void extractText(GuiGraphicsExtractor ctx, Font font, int x, int y) {
        ctx.text(font, text.text(), x, y, 0xFFFFFF);
    }
}
