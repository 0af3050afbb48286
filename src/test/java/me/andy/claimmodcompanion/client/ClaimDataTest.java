/*
 * Covers the mod's non-visual client paths: loading its entrypoints, filling ClientClaimCache from
 * claim sync and nearby-claim payloads, clearing the cache on disconnect, and data generation.
 * Payloads reach the mod through the packet listener and take effect only on the next MC.tick().
 * The cache is static, so each test reads back what the payloads it sent have stored.
 */
package me.andy.claimmodcompanion.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import example.ExampleClient;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import me.andy.claimmodcompanion.Claimmodcompanion;
import me.andy.claimmodcompanion.client.cache.ClientClaimCache;
import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;
import me.andy.claimmodcompanion.client.network.ClaimSyncPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.junit.jupiter.api.Test;

/** Loading, claim sync, nearby claims, disconnect and data generation. */
class ClaimDataTest extends ClientHost {

    @Test
    void modLoadsAndRegistersItsParts() throws ReflectiveOperationException {
        // Reads the class listed under "main" in fabric.mod.json and creates it.
        ModInitializer main = (ModInitializer) ExampleClient.entrypoint("main");
        assertInstanceOf(Claimmodcompanion.class, main);
        main.onInitialize();
        assertNotNull(ClientPlayNetworking.receiver(ClaimSyncPayload.ID));
        assertNotNull(ClientPlayNetworking.receiver(ClaimNearbyPayload.ID));
        // These counts also include what the client entrypoint registered, since ClientHost has
        // already run it.
        assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals(1, ClientPlayConnectionEvents.DISCONNECT.listeners().size());
    }

    @Test
    void claimSyncFillsTheCacheOnTheNextTick() {
        // Handled without a tick, so the cache must not change until MC.tick() runs the queued
        // work.
        MC.player.connection.handleCustomPayload(
                claim(true, false, false, 5, Map.of("pvp", true, "fire_spread", false), "pvp"));
        assertFalse(ClientClaimCache.isInClaim());
        MC.tick();
        assertTrue(ClientClaimCache.isInClaim());
        assertEquals(HOME, ClientClaimCache.getClaimId());
        assertEquals("Farm", ClientClaimCache.getClaimName());
        assertEquals("Andy", ClientClaimCache.getOwnerName());
        assertTrue(ClientClaimCache.isTrusted());
        // The bounds 0, 0, 20, 20 come from ClientHost.claim.
        assertEquals(List.of(0, 0, 20, 20), List.of(ClientClaimCache.getMinX(), ClientClaimCache.getMinZ(),
                ClientClaimCache.getMaxX(), ClientClaimCache.getMaxZ()));
        assertEquals(5, ClientClaimCache.getToolModelData());
        assertEquals(Map.of("pvp", true, "fire_spread", false), ClientClaimCache.getFlags());
        assertEquals(Set.of("pvp"), ClientClaimCache.getToggleableFlags());

        // The absent payload takes the player out of any claim and clears its name.
        send(ClaimSyncPayload.absent());
        assertFalse(ClientClaimCache.isInClaim());
        assertNull(ClientClaimCache.getClaimName());
    }

    @Test
    void nearbyClaimsAndAnotherWireVersion() {
        // The title keeps its § colour code exactly as received.
        send(new ClaimNearbyPayload(5, "§6Spawn", List.of(entry(HOME, true, false, 0, 0, 20, 20))));
        assertEquals(List.of(entry(HOME, true, false, 0, 0, 20, 20)), ClientClaimCache.getNearbyClaims());
        assertEquals(5, ClientClaimCache.getBorderSpacing());
        assertEquals("§6Spawn", ClientClaimCache.getTooltipTitle());

        // A body written by hand with the mod's wire version plus one, followed by an int and a
        // long.
        ByteBuf bytes = Unpooled.buffer().writeByte(ClaimNearbyPayload.WIRE_VERSION + 1).writeInt(5).writeLong(7);
        MC.player.connection.handleCustomPayload(ClaimNearbyPayload.ID, bytes);
        MC.tick();
        // Every byte is consumed even though the version is unknown, and the cache falls back to
        // an empty list with spacing 8, which replaces the earlier 5.
        assertEquals(0, bytes.readableBytes());
        assertEquals(List.of(), ClientClaimCache.getNearbyClaims());
        assertEquals(8, ClientClaimCache.getBorderSpacing());
    }

    @Test
    void disconnectClearsTheCache() {
        // Sets non-default values (admin, stick tools, model data 3, a flag) so the reset below
        // can be seen on each field.
        send(new ClaimSyncPayload(true, HOME, "Farm", "Andy", true, true, true, true, 1, 2, 3, 4,
                "minecraft:overworld", "minecraft:stick", "minecraft:stick", 3, Map.of("pvp", true), Set.of("pvp")));
        send(nearby(entry(HOME, true, false, 0, 0, 20, 20)));
        MC.disconnect();
        // Disconnecting restores the defaults: not in a claim, not admin, golden shovel tool,
        // model data 0, no flags and no nearby claims.
        assertFalse(ClientClaimCache.isInClaim());
        assertFalse(ClientClaimCache.isAdminClaim());
        assertEquals("minecraft:golden_shovel", ClientClaimCache.getClaimToolId());
        assertEquals(0, ClientClaimCache.getToolModelData());
        assertEquals(Map.of(), ClientClaimCache.getFlags());
        assertFalse(ClientClaimCache.hasNearbyClaims());
    }

    @Test
    void dataGeneratorCreatesTheModsPack() throws ReflectiveOperationException {
        FabricDataGenerator generator = new FabricDataGenerator(ClaimmodcompanionClient.MOD_ID);
        ((DataGeneratorEntrypoint) ExampleClient.entrypoint("fabric-datagen")).onInitializeDataGenerator(generator);
        // The entrypoint adds exactly one pack, named after the mod id.
        assertEquals(List.of(new FabricDataGenerator.Pack("claimmodcompanion")), generator.packs());
    }
}
