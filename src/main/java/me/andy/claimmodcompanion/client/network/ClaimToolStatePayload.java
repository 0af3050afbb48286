/*
 * Carries one boolean from server to client saying whether the player holds a selection tool; the
 * whole encoding is that single value, with no version byte.
 */
package me.andy.claimmodcompanion.client.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * S2C payload notifying the client whether the player is holding a ClaimMod
 * selection tool.
 *
 * <h3>Wire format</h3>
 * <pre>
 * [boolean holding]
 * </pre>
 */
public record ClaimToolStatePayload(boolean holding) implements CustomPacketPayload {

    /**
     * Uses the same "claimmod" namespace as the sync and nearby payloads; the client only matches
     * this payload if the server sends on this exact identifier.
     */
    public static final Identifier ID = Identifier.fromNamespaceAndPath("claimmod", "tool_state");
    public static final CustomPacketPayload.Type<ClaimToolStatePayload> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /**
     * The writer and reader must stay mirrored, so any added field has to be written and read in
     * the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClaimToolStatePayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> buf.writeBoolean(p.holding),
                    buf -> new ClaimToolStatePayload(buf.readBoolean())
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
