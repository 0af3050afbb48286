// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (not the real game).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A full-window screen holding buttons. */
public abstract class Screen {

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** Called when the screen is opened or the window resized. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    protected void clearWidgets() { children.clear(); }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** Host side: the buttons on the screen. */
    public List<Button> children() { return children; }

    /** The background behind the screen; there is no renderer to draw one here. */
    public void extractBackground(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {}

    /** Draws the background, then the buttons. */
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        extractBackground(ctx, mouseX, mouseY, delta);
        for (Button button : children) button.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /** Presses the button under the point, if any. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (Button button : List.copyOf(children)) {
            if (button.isMouseOver(mouseX, mouseY)) {
                button.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public void onClose() { minecraft.gui.setScreen(null); }

    public boolean isPauseScreen() { return true; }
}
