/*
 * Shared setup for the client tests: the client entrypoint runs once per JVM, and before each test
 * any old connection is dropped and a new flat world is joined. It also gives tests shorthand
 * builders for claim and nearby-claim payloads and readers for blocks and drawn text.
 */
package me.andy.claimmodcompanion.client;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import example.ExampleClient;

import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;
import me.andy.claimmodcompanion.client.network.ClaimSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;

/**
 * Plays the host for the tests: the client entrypoint runs once, as Fabric Loader
 * runs it; each test then joins the example's flat world (grass at y 64, the eye at y 66).
 */
abstract class ClientHost {

    /**
     * The id of the claim built by claim().
     */
    static final UUID HOME = new UUID(1, 1);
    /**
     * One client shared by every test, so state carries over unless joinWorld resets it.
     */
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * Static in the base class, so it is shared by all test subclasses and the entrypoint runs
     * once in the whole run.
     */
    private static boolean loaded;

    /**
     * The block snapshot from joining, which tests compare against to find faked blocks.
     */
    Map<BlockPos, BlockState> ground;

    @BeforeEach
    void joinWorld() throws ReflectiveOperationException {
        if (!loaded) {
            ((ClientModInitializer) ExampleClient.entrypoint("client")).onInitializeClient();
            loaded = true;
        }
        // Disconnecting first clears the claim cache left by the previous test.
        MC.disconnect();
        ground = ExampleClient.joinWorld(MC);
    }

    /** The server sends a payload; the next tick runs what it queued. */
    static void send(CustomPacketPayload payload) {
        // Handled payloads are only queued; the tick runs them, so callers can check results
        // straight away.
        MC.player.connection.handleCustomPayload(payload);
        MC.tick();
    }

    /** The claim 0,0 to 20,20 the player stands in. */
    static ClaimSyncPayload claim(boolean trusted, boolean hasFlags, boolean owner, int toolModelData,
                                  Map<String, Boolean> flags, String... toggleable) {
        // Not admin, in the overworld, with the golden shovel and the copper shovel as tool ids.
        return new ClaimSyncPayload(true, HOME, "Farm", "Andy", false, trusted, hasFlags, owner,
                0, 0, 20, 20, "minecraft:overworld", "minecraft:golden_shovel", "minecraft:copper_shovel",
                toolModelData, flags, new LinkedHashSet<>(List.of(toggleable)));
    }

    static ClaimNearbyPayload nearby(ClaimNearbyPayload.Entry... entries) {
        // Spacing 8 and an empty tooltip title.
        return new ClaimNearbyPayload(8, "", List.of(entries));
    }

    static ClaimNearbyPayload.Entry entry(UUID id, boolean owner, boolean trusted,
                                          int minX, int minZ, int maxX, int maxZ) {
        // Every entry has the same name and owner, and both of the other flags are false.
        return new ClaimNearbyPayload.Entry(id, "Claim", "Bea", false, owner, trusted, false, minX, minZ, maxX, maxZ);
    }

    static String block(int x, int y, int z) {
        // Drops the namespace, giving names such as "glowstone".
        return MC.level.getBlockState(new BlockPos(x, y, z)).toString().replace("minecraft:", "");
    }

    static List<String> texts(GuiGraphicsExtractor frame) {
        return frame.texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
    }
}
