// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (not the real game).
package com.mojang.blaze3d.platform;

/** Kinds of input a key mapping is bound to. */
public final class InputConstants {

    private InputConstants() {}

    /**
     * Only KEYSYM here; the game's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
