// Stand-in for Minecraft's net.minecraft.network.chat.CommonComponents (not the real game).
package net.minecraft.network.chat;

public final class CommonComponents {

    private CommonComponents() {}

    public static final Component GUI_DONE = Component.literal("Done");
}
