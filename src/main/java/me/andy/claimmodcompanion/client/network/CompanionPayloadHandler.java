package me.andy.claimmodcompanion.client.network;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Registers the S2C payload types and their client-side receivers.
 *
 * <p>Must be called during client-side mod initialisation.
 */
public final class CompanionPayloadHandler {

    private CompanionPayloadHandler() {}

    /**
     * Each payload type is registered with its codec before its receiver, so incoming bytes can be
     * decoded into that type.
     */
    public static void register() {
        // Register the payload type with the clientbound play registry.
        PayloadTypeRegistry.clientboundPlay().register(ClaimSyncPayload.TYPE, ClaimSyncPayload.CODEC);

        // Subscribe to incoming ClaimSyncPayloads
        ClientPlayNetworking.registerGlobalReceiver(
                ClaimSyncPayload.TYPE,
                (ClaimSyncPayload payload, ClientPlayNetworking.Context context) -> {
                    // Schedule on the client thread — mutating ClientClaimCache
                    // from the network thread is a data race.
                    context.client().execute(() -> ClientClaimCache.update(payload));
                }
        );

        // Nearby claims broadcast
        PayloadTypeRegistry.clientboundPlay().register(ClaimNearbyPayload.TYPE, ClaimNearbyPayload.CODEC);
        // This hops to the client thread for the same reason as the sync receiver: the cache is
        // only changed there.
        ClientPlayNetworking.registerGlobalReceiver(
                ClaimNearbyPayload.TYPE,
                (ClaimNearbyPayload payload, ClientPlayNetworking.Context context) ->
                        context.client().execute(() -> ClientClaimCache.updateNearby(payload))
        );
    }
}
