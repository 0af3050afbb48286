// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window (not the real game): no real window, only its GUI size.
package com.mojang.blaze3d.platform;

/** The game window, reduced to its GUI-scaled size. */
public final class Window {

    private final int guiScaledWidth;
    private final int guiScaledHeight;

    /**
     * The sizes are given and fixed here; the game's window computes them from its size and GUI
     * scale.
     */
    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth()  { return guiScaledWidth; }
    public int getGuiScaledHeight() { return guiScaledHeight; }
}
