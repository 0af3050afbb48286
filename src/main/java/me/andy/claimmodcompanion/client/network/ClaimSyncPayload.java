package me.andy.claimmodcompanion.client.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A custom S2C payload that carries claim context data from server to client.
 *
 * <p>If the player isn't standing in a claim, {@code present} is {@code false} and the other
 * fields hold null or default values.
 *
 * <h3>Wire format</h3>
 * <pre>
 * [boolean present]
 *   if present:
 *     [UUID    claimId]
 *     [UTF     claimName]
 *     [UTF     ownerName]
 *     [boolean adminClaim]
 *     [boolean isTrusted]
 *     [boolean hasFlags]
 *     [boolean isOwner]
 *     [int     minX] [int minZ] [int maxX] [int maxZ]
 *     [UTF     worldKey]
 *     [UTF     claimToolId]
 *     [UTF     adminToolId]
 *     [int     toolModelData]     // 0 = no CustomModelData filter
 *     [int     flagCount]
 *     per flag:
 *       [UTF  flagName]
 *       [boolean enabled]
 *     [int     toggleableCount]   // flags the player is allowed to toggle
 *     per toggleableFlag:
 *       [UTF  flagName]
 * </pre>
 */
public record ClaimSyncPayload(
        boolean present,
        @Nullable UUID           claimId,
        @Nullable String         claimName,
        @Nullable String         ownerName,
        boolean                  adminClaim,
        boolean                  isTrusted,
        boolean                  hasFlags,
        boolean                  isOwner,
        int                      minX, int minZ, int maxX, int maxZ,
        @Nullable String         worldKey,
        String                   claimToolId,
        String                   adminToolId,
        int                      toolModelData,
        Map<String, Boolean>     flags,           // flag name → enabled
        Set<String>              toggleableFlags  // flags this player is allowed to toggle
) implements CustomPacketPayload {

    /**
     * This identifier is what pairs the payload with the sender's channel, so both sides must use
     * the same value.
     */
    public static final Identifier ID = Identifier.fromNamespaceAndPath("claimmod", "sync");
    public static final CustomPacketPayload.Type<ClaimSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(ID);

    /** Returns a payload indicating the player is outside any claim. */
    public static ClaimSyncPayload absent() {
        // The tool ids are not sent when the player is outside a claim, so an absent payload
        // always carries these shovel ids and model data 0.
        return new ClaimSyncPayload(false, null, null, null, false, false, false, false,
                0, 0, 0, 0, null, "minecraft:golden_shovel", "minecraft:copper_shovel",
                0, Map.of(), Set.of());
    }

    /**
     * encode and decode must keep the field order of the wire format above; note that isOwner
     * comes last here, unlike in ClaimNearbyPayload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClaimSyncPayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> encode(buf, p),
                    buf -> decode(buf)
            );

    // ── encoding / decoding ───────────────────────────────────────────────────

    private static void encode(RegistryFriendlyByteBuf buf, ClaimSyncPayload p) {
        buf.writeBoolean(p.present);
        // Nothing follows the flag when absent, so the nullable fields are only written when
        // present is true, and they must then be non-null.
        if (!p.present) return;

        buf.writeUUID(p.claimId);
        buf.writeUtf(p.claimName);
        buf.writeUtf(p.ownerName);
        buf.writeBoolean(p.adminClaim);
        buf.writeBoolean(p.isTrusted);
        buf.writeBoolean(p.hasFlags);
        buf.writeBoolean(p.isOwner);
        buf.writeInt(p.minX);
        buf.writeInt(p.minZ);
        buf.writeInt(p.maxX);
        buf.writeInt(p.maxZ);
        buf.writeUtf(p.worldKey);
        buf.writeUtf(p.claimToolId);
        buf.writeUtf(p.adminToolId);
        // A value of 0 means no model-data filter, because the tool tracker compares model data
        // only when this is above 0.
        buf.writeInt(p.toolModelData);

        // Flag values
        buf.writeInt(p.flags.size());
        // The entries are written in the map's own iteration order; decoding into a LinkedHashMap
        // keeps that order.
        for (var entry : p.flags.entrySet()) {
            buf.writeUtf(entry.getKey());
            buf.writeBoolean(entry.getValue());
        }

        // Toggleable flags this player is allowed to change
        buf.writeInt(p.toggleableFlags.size());
        for (String name : p.toggleableFlags) {
            buf.writeUtf(name);
        }
    }

    private static ClaimSyncPayload decode(RegistryFriendlyByteBuf buf) {
        // Absent decodes to absent(), so no null fields escape from the early return.
        boolean present = buf.readBoolean();
        if (!present) return absent();

        UUID claimId      = buf.readUUID();
        String name       = buf.readUtf();
        String owner      = buf.readUtf();
        boolean adminClaim = buf.readBoolean();
        boolean trusted   = buf.readBoolean();
        boolean hasFlags  = buf.readBoolean();
        boolean isOwner   = buf.readBoolean();
        int minX          = buf.readInt();
        int minZ          = buf.readInt();
        int maxX          = buf.readInt();
        int maxZ          = buf.readInt();
        String worldKey   = buf.readUtf();
        String claimToolId = buf.readUtf();
        String adminToolId = buf.readUtf();
        int modelData     = buf.readInt();

        int flagCount = buf.readInt();
        // The capacity is capped by the bytes left so a large or negative count cannot force a big
        // allocation. If names repeat, the later value wins.
        Map<String, Boolean> flags = new LinkedHashMap<>(
                Math.max(0, Math.min(flagCount, buf.readableBytes())));
        for (int i = 0; i < flagCount; i++) {
            flags.put(buf.readUtf(), buf.readBoolean());
        }

        int toggleCount = buf.readInt();
        // The capacity is capped the same way as above; repeated names collapse into a single
        // entry in the set.
        Set<String> toggleable = new LinkedHashSet<>(
                Math.max(0, Math.min(toggleCount, buf.readableBytes())));
        for (int i = 0; i < toggleCount; i++) {
            toggleable.add(buf.readUtf());
        }

        // The map and set are wrapped as unmodifiable so receivers cannot change the decoded
        // state.
        return new ClaimSyncPayload(true, claimId, name, owner, adminClaim, trusted,
                hasFlags, isOwner, minX, minZ, maxX, maxZ, worldKey,
                claimToolId, adminToolId, modelData,
                Collections.unmodifiableMap(flags),
                Collections.unmodifiableSet(toggleable));
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
