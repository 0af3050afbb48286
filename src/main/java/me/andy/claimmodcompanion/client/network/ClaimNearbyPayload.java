package me.andy.claimmodcompanion.client.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * S2C payload: list of all claims near the player, as opposed to
 * {@link ClaimSyncPayload}, which only describes the single claim the
 * player stands in.
 *
 * <h3>Wire format</h3>
 * <pre>
 * [byte  wireVersion]
 * [int   borderSpacing]
 * [UTF   tooltipTitle]
 * [int   claimCount]
 * for each claim:
 *   [UUID    claimId]
 *   [UTF     claimName]
 *   [UTF     ownerName]
 *   [boolean adminClaim]
 *   [boolean isOwner]
 *   [boolean isTrusted]
 *   [boolean hasFlags]
 *   [int     minX] [int minZ] [int maxX] [int maxZ]
 * </pre>
 *
 * <p>The leading version byte lets the client discard payloads in an
 * encoding it does not understand.
 */
public record ClaimNearbyPayload(
        int         borderSpacing,
        String      tooltipTitle,
        List<Entry> entries
) implements CustomPacketPayload {

    /** Current wire version. Bump when the per-payload encoding changes. */
    public static final byte WIRE_VERSION = 2;

    /** One claim in the nearby list. */
    public record Entry(
            UUID    claimId,
            String  claimName,
            String  ownerName,
            boolean adminClaim,
            boolean isOwner,
            boolean isTrusted,
            boolean hasFlags,
            int     minX,
            int     minZ,
            int     maxX,
            int     maxZ
    ) {}

    /**
     * This identifier is what pairs the payload with the sender's channel, so both sides must use
     * the same value.
     */
    public static final Identifier ID = Identifier.fromNamespaceAndPath("claimmod", "nearby");
    public static final CustomPacketPayload.Type<ClaimNearbyPayload> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /**
     * encode and decode must keep exactly the field order given in the wire format above, or every
     * later field is misread.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClaimNearbyPayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> encode(buf, p),
                    buf -> decode(buf)
            );

    /** Returns an empty payload — used when a payload has an unknown wire version. */
    public static ClaimNearbyPayload empty() {
        // Decoding returns this for any unknown version: spacing 8, a blank title and no entries.
        return new ClaimNearbyPayload(8, "", List.of());
    }

    // ── encoding / decoding ───────────────────────────────────────────────────

    private static void encode(RegistryFriendlyByteBuf buf, ClaimNearbyPayload p) {
        // The version byte always goes first because decode reads it before anything else to
        // choose how to parse.
        buf.writeByte(WIRE_VERSION);
        buf.writeInt(p.borderSpacing);
        buf.writeUtf(p.tooltipTitle);
        buf.writeInt(p.entries.size());
        for (Entry e : p.entries) {
            buf.writeUUID(e.claimId());
            buf.writeUtf(e.claimName());
            buf.writeUtf(e.ownerName());
            buf.writeBoolean(e.adminClaim());
            buf.writeBoolean(e.isOwner());
            buf.writeBoolean(e.isTrusted());
            buf.writeBoolean(e.hasFlags());
            buf.writeInt(e.minX()); buf.writeInt(e.minZ());
            buf.writeInt(e.maxX()); buf.writeInt(e.maxZ());
        }
    }

    private static ClaimNearbyPayload decode(RegistryFriendlyByteBuf buf) {
        byte version = buf.readByte();
        // Any version other than WIRE_VERSION, whether older or newer, yields the empty payload
        // instead of a misparsed one.
        if (version != WIRE_VERSION) {
            // Drain so the buffer is fully consumed; avoids parser confusion.
            buf.skipBytes(buf.readableBytes());
            return empty();
        }

        int spacing = buf.readInt();
        String title = buf.readUtf();
        int count = buf.readInt();
        // The initial capacity is capped by the bytes left, so a huge count cannot force a huge
        // allocation; for example, a count of 1,000,000 with 200 bytes left gives capacity 200. A
        // negative count gives capacity 0 and an empty list.
        List<Entry> entries = new ArrayList<>(Math.max(0, Math.min(count, buf.readableBytes())));
        for (int i = 0; i < count; i++) {
            entries.add(new Entry(
                    buf.readUUID(),
                    buf.readUtf(),
                    buf.readUtf(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt()
            ));
        }
        // The list is wrapped as unmodifiable so receivers cannot change the decoded entries.
        return new ClaimNearbyPayload(
                spacing, title, Collections.unmodifiableList(entries));
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
