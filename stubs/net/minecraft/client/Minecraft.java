// Stand-in for Minecraft's net.minecraft.client.Minecraft (not the real game): the client's
// world, player, GUI, work queue, ticks and frames, with no window, renderer or server.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** The world the player is in; null outside a world. */
    public ClientLevel level;
    /** The local player; null outside a world. */
    public LocalPlayer player;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();

    /** An 854×480 window at GUI scale 2. */
    private final Window window = new Window(427, 240);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    /** Queues work for the client thread; it runs at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Host side: one client tick — the queued work, then the END_CLIENT_TICK listeners. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }

    /** Host side: one frame — the HUD layers in order, then the open screen. */
    public GuiGraphicsExtractor drawFrame() {
        GuiGraphicsExtractor ctx = new GuiGraphicsExtractor();
        DeltaTracker delta = new DeltaTracker();
        for (HudElementRegistry.Layer layer : HudElementRegistry.layers()) {
            layer.element().render(ctx, delta);
        }
        if (gui.screen() != null) gui.screen().extractRenderState(ctx, 0, 0, 0f);
        return ctx;
    }

    /** Host side: leaves the server — DISCONNECT listeners, then no world, player or screen. */
    public void disconnect() {
        if (player != null) {
            for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
                listener.onPlayDisconnect(player.connection, this);
            }
        }
        gui.setScreen(null);
        level = null;
        player = null;
    }
}
