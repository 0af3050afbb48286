// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (not the real game).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** A labelled button; a click inside its bounds presses it. */
public class Button {

    private final int x, y, width, height;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void setMessage(Component message) { this.message = message; }

    public Component getMessage() { return message; }
    public int getX()      { return x; }
    public int getY()      { return y; }
    public int getHeight() { return height; }

    /** Host side: whether the point lies inside the button. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void onPress() { onPress.onPress(this); }

    /** Draws the label centred in the button. */
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // Only the label is drawn in this stub, with no button background, unlike Minecraft, which
        // also draws the button's sprite behind the text.
        Minecraft mc = Minecraft.getInstance();
        ctx.centeredText(mc.font, message, x + width / 2, y + (height - mc.font.lineHeight) / 2, 0xFFFFFF);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(message, onPress, x, y, width, height); }
    }
}
