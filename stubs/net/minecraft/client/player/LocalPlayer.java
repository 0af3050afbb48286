// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (not the real game).
package net.minecraft.client.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** The player on this client: a position, two hands and the connection to the server. */
public class LocalPlayer {

    /** Eye height of a standing player, in blocks above its feet. */
    private static final double EYE_HEIGHT = 1.62;

    public final ClientPacketListener connection;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private double x, y, z;

    public LocalPlayer(ClientPacketListener connection) { this.connection = connection; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getEyeY() { return y + EYE_HEIGHT; }
}
