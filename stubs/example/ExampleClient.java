// The example: plays the host's part (Fabric Loader, the Minecraft client, a player and the
// claimmod server) around the mod, through the stand-in under stubs/ (not the real game).
package example;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;
import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;
import me.andy.claimmodcompanion.client.network.ClaimSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.lwjgl.glfw.GLFW;

public final class ExampleClient {

    private ExampleClient() {}

    /** Creates the first class the mod's {@code fabric.mod.json} names for an entrypoint, as Fabric Loader does. */
    public static Object entrypoint(String key) throws ReflectiveOperationException {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the first class listed under the key is created, through its no-argument
        // constructor; Fabric Loader creates every listed entrypoint and also accepts static
        // fields and methods written as Class::member.
        String className = mod.getAsJsonObject("entrypoints").getAsJsonArray(key).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Joins a world of flat grass at y 64, the player standing on it at 10, 10; returns the ground. */
    public static Map<BlockPos, BlockState> joinWorld(Minecraft mc) {
        mc.level = new ClientLevel(-64, 319);
        for (int x = -16; x < 64; x++)
            for (int z = -16; z < 64; z++)
                mc.level.setBlock(new BlockPos(x, 64, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3, 512);
        mc.player = new LocalPlayer(new ClientPacketListener());
        mc.player.setPos(10, 65, 10);
        return Map.copyOf(mc.level.blocks());
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        ((ModInitializer) entrypoint("main")).onInitialize();
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();

        Minecraft mc = Minecraft.getInstance();
        Map<BlockPos, BlockState> ground = joinWorld(mc);
        System.out.println("Joined a world: " + ground.size() + " grass blocks, eye at y " + mc.player.getEyeY());

        // The claimmod server: the claim the player stands in, then the claims nearby.
        UUID home = UUID.randomUUID();
        Map<String, Boolean> flags = new LinkedHashMap<>();
        flags.put("pvp", false);
        flags.put("block_break", true);
        flags.put("show_border", true);
        flags.put("fire_spread", false);
        flags.put("hunger_games", true);
        mc.player.connection.handleCustomPayload(new ClaimSyncPayload(true, home, "Andy's Farm", "Andy",
                false, false, false, true, 0, 0, 20, 20, "minecraft:overworld",
                "minecraft:golden_shovel", "minecraft:copper_shovel", 0,
                flags, Set.of("pvp", "block_break", "show_border", "hunger_games")));
        mc.player.connection.handleCustomPayload(new ClaimNearbyPayload(8, "", List.of(
                new ClaimNearbyPayload.Entry(home, "Andy's Farm", "Andy", false, true, false, false, 0, 0, 20, 20),
                new ClaimNearbyPayload.Entry(UUID.randomUUID(), "Spawn", "Server", true, false, false, false, 30, -10, 45, 5),
                new ClaimNearbyPayload.Entry(UUID.randomUUID(), "Bea's Hut", "Bea", false, false, true, false, -12, 30, -2, 40))));
        System.out.println("Before the tick, in a claim: " + ClientClaimCache.isInClaim());
        mc.tick();
        System.out.println("After the tick: in claim '" + ClientClaimCache.getClaimName() + "' of "
                + ClientClaimCache.getOwnerName() + ", flags " + ClientClaimCache.getFlags()
                + ", toggleable " + ClientClaimCache.getToggleableFlags() + ", "
                + ClientClaimCache.getNearbyClaims().size() + " claims nearby");

        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_SHOVEL));
        mc.tick();
        System.out.println("Golden shovel in hand, faked border blocks:");
        printChanged(mc.level, ground);

        KeyMapping.click(GLFW.GLFW_KEY_N);
        mc.tick();
        System.out.println("Pressed N, screen open: " + mc.gui.screen().getClass().getSimpleName());
        printFrame(mc.drawFrame());

        Button first = mc.gui.screen().children().get(0);
        mc.gui.screen().mouseClicked(first.getX() + 1, first.getY() + 1);
        System.out.println("Clicked the first flag button, now '" + Font.plain(first.getMessage().getString())
                + "'; the server got " + mc.player.connection.sentCommands());

        Button done = mc.gui.screen().children().get(mc.gui.screen().children().size() - 1);
        mc.gui.screen().mouseClicked(done.getX() + 1, done.getY() + 1);
        System.out.println("Clicked Done, screen open: " + mc.gui.screen());
        printFrame(mc.drawFrame());

        mc.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        mc.tick();
        System.out.println("Hand emptied, every faked block restored: " + mc.level.blocks().equals(ground));

        mc.disconnect();
        System.out.println("Disconnected: in claim " + ClientClaimCache.isInClaim() + ", flags "
                + ClientClaimCache.getFlags() + ", nearby " + ClientClaimCache.getNearbyClaims()
                + ", claim tool " + ClientClaimCache.getClaimToolId());
    }

    private static void printChanged(ClientLevel level, Map<BlockPos, BlockState> ground) {
        level.blocks().entrySet().stream()
                .filter(e -> !e.getValue().equals(ground.get(e.getKey())))
                .sorted(Comparator.comparing((Map.Entry<BlockPos, BlockState> e) -> e.getKey().x())
                        .thenComparing(e -> e.getKey().z()))
                .forEach(e -> System.out.println("  " + e.getKey().x() + " " + e.getKey().y() + " "
                        + e.getKey().z() + "  " + e.getValue()));
    }

    private static void printFrame(GuiGraphicsExtractor frame) {
        System.out.println("Frame: " + frame.tooltipBoxes().size() + " tooltip background(s) " + frame.tooltipBoxes());
        for (GuiGraphicsExtractor.Text text : frame.texts()) {
            System.out.printf("  (%.0f, %.0f)%s %s%n", text.x(), text.y(),
                    text.scale() == 1f ? "" : " x" + text.scale(), text.text());
        }
    }
}
