// Stand-in for Minecraft's net.minecraft.client.gui.Font (not the real game): a fixed advance per
// visible character; § formatting codes take no room.
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

public class Font {

    /** Pixels each visible character advances. */
    private static final int ADVANCE = 6;

    public final int lineHeight = 9;

    public int width(String text) { return plain(text).length() * ADVANCE; }

    public int width(FormattedCharSequence text) { return width(text.text()); }

    /** The visible characters of {@code text}: each § and the code after it removed. */
    public static String plain(String text) {
        return text.replaceAll("\u00a7.?", "");
    }
}
