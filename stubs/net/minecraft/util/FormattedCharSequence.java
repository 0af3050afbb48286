// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (not the real game).
package net.minecraft.util;

/** Text ready to draw, § formatting codes included. */
public record FormattedCharSequence(String text) {}
