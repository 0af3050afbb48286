// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor (not the real game):
// records what a frame draws instead of rendering it, so the frame can be printed and read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {

    /** A drawn text: its visible characters, where it starts on screen and at what scale. */
    public record Text(String text, float x, float y, float scale) {}

    /** A drawn tooltip background around a content box. */
    public record TooltipBox(int x, int y, int width, int height) {}

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Text> texts = new ArrayList<>();
    private final List<TooltipBox> tooltipBoxes = new ArrayList<>();

    public Matrix3x2fStack pose() { return pose; }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    /** Draws {@code text} at (x, y) under the current pose. */
    public void text(Font font, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Text(Font.plain(text), at.x, at.y, pose.m00));
    }

    public void tooltipBackground(int x, int y, int width, int height) {
        tooltipBoxes.add(new TooltipBox(x, y, width, height));
    }

    /** Host side: the texts drawn so far, in order. */
    public List<Text> texts() { return texts; }

    /** Host side: the tooltip backgrounds drawn so far, in order. */
    public List<TooltipBox> tooltipBoxes() { return tooltipBoxes; }
}
