/*
 * Drives the Claim Flags screen through the host: key N opens it on the next tick over whatever
 * screen is showing, and Done goes back to that screen. The screen builds one button per shown
 * toggleable flag, plus Done as the last child. It draws the claim details, which the tests read
 * back from MC.drawFrame(). A flag click sends a chat command with the opposite value and relabels
 * the button. A HUD layer placed just before chat draws a panel only while this screen is open.
 */
package me.andy.claimmodcompanion.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andy.claimmodcompanion.client.gui.ClaimFlagScreen;
import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;
import me.andy.claimmodcompanion.client.network.ClaimSyncPayload;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Opening the Claim Flags screen, what it shows, flag clicks and the HUD panel. */
class ClaimFlagScreenTest extends ClientHost {

    /**
     * An empty screen to open beneath the flag screen, so the test can check that Done returns to
     * it.
     */
    private static final Screen CHAT = new Screen(Component.literal("Chat")) {};

    private static Screen pressN() {
        // The key press is only handled on the next tick, which is why the tick comes before
        // reading the screen.
        KeyMapping.click(GLFW.GLFW_KEY_N);
        MC.tick();
        return MC.gui.screen();
    }

    private static List<String> labels(Screen screen) {
        // Font.plain drops formatting codes, so labels compare as plain text such as "PvP: OFF".
        return screen.children().stream().map(b -> Font.plain(b.getMessage().getString())).toList();
    }

    private static void click(Button button) {
        // Clicks 2 pixels inside the button's top-left corner.
        MC.gui.screen().mouseClicked(button.getX() + 2, button.getY() + 2);
    }

    private static Button done(Screen screen) {
        // Relies on Done being added after every flag button.
        return screen.children().get(screen.children().size() - 1);
    }

    @Test
    void keyNOpensTheScreenOverTheCurrentOneAndDoneReturns() {
        MC.gui.setScreen(CHAT);
        Screen screen = pressN();
        assertInstanceOf(ClaimFlagScreen.class, screen);
        click(done(screen));
        assertSame(CHAT, MC.gui.screen());
    }

    @Test
    void screenShowsTheClaimAndItsToggleableFlags() {
        Map<String, Boolean> flags = new LinkedHashMap<>();
        flags.put("show_border", true);
        flags.put("hunger_games", true);
        flags.put("pvp", false);
        flags.put("block_break", true);
        flags.put("fire_spread", true);
        // Only flags that are both toggleable and present in the map become buttons. show_border
        // is left out, mob_spawning has no value, and fire_spread is not toggleable.
        send(claim(false, false, true, 0, flags, "show_border", "hunger_games", "pvp", "block_break", "mob_spawning"));
        Screen screen = pressN();
        // The order here matches neither the map nor the toggleable list, and "Hunger games" has
        // only its first letter capitalised.
        assertEquals(List.of("Block Break: ON", "PvP: OFF", "Hunger games: ON", "Done"), labels(screen));
        List<String> texts = texts(MC.drawFrame());
        // The bounds are inclusive, so 0..20 gives 21 × 21 = 441 blocks.
        assertTrue(texts.containsAll(List.of("Farm", "Trust: Owner", "Owner: Andy", "Size: 21×21  (441 blocks)",
                "From 0, 0 to 20, 20", "Type: Player Claim")), texts.toString());
        // Three flags fit on screen, so no scroll hint is drawn.
        assertFalse(texts.contains("▲ scroll ▼"));

        send(new ClaimNearbyPayload(8, "§6Spawn Town", List.of()));
        // A nearby payload's tooltip title replaces the claim name, drawn without its § code.
        assertTrue(texts(MC.drawFrame()).contains("Spawn Town"));
    }

    @Test
    void trustLineAndNoClaim() {
        // Each case is trusted, hasFlags, owner, and the expected trust word; owner wins over
        // everything else, and trusted with flag permission shows "Flags".
        Object[][] cases = {{false, false, true, "Owner"}, {true, true, false, "Flags"},
                {true, false, false, "Trusted"}, {false, false, false, "None"}};
        for (Object[] c : cases) {
            send(claim((boolean) c[0], (boolean) c[1], (boolean) c[2], 0, Map.of("pvp", true), "pvp"));
            // Opens the screen directly with a null parent, without a key press.
            MC.gui.setScreen(new ClaimFlagScreen(null));
            assertTrue(texts(MC.drawFrame()).contains("Trust: " + c[3]));
        }

        send(ClaimSyncPayload.absent());
        Screen screen = pressN();
        // With no claim, only Done is built.
        assertEquals(List.of("Done"), labels(screen));
        List<String> texts = texts(MC.drawFrame());
        assertTrue(texts.containsAll(List.of("Claim Info", "Not standing inside any claim.")), texts.toString());
    }

    @Test
    void manyFlagsScrollWithDoneOnScreen() {
        List<String> keys = List.of("block_break", "block_place", "block_interact", "container_access", "pvp",
                "animal_killing", "mob_killing", "protect_nametagged", "friendly_fire", "tnt_explosion",
                "creeper_explosion", "other_explosion", "explosion_player_damage", "fire_spread", "fire_damage",
                "mob_spawning", "animal_spawning", "item_pickup", "vehicle_use", "vehicle_destroy");
        Map<String, Boolean> flags = new LinkedHashMap<>();
        keys.forEach(k -> flags.put(k, false));
        // All 20 flags are toggleable and OFF.
        send(claim(false, false, true, 0, flags, keys.toArray(String[]::new)));
        Screen screen = pressN();
        // 12 flag buttons fit at once, plus Done.
        assertEquals(13, screen.children().size());

        GuiGraphicsExtractor.Text scroll = MC.drawFrame().texts().stream()
                .filter(t -> t.text().equals("▲ scroll ▼")).findFirst().orElseThrow();
        Button done = done(screen);
        // Done must sit below the scroll hint's line and still end inside the screen height.
        assertTrue(done.getY() > scroll.y() + MC.font.lineHeight, done.getY() + " vs " + scroll.y());
        assertTrue(done.getY() + done.getHeight() <= screen.height);

        // One notch down is handled (returns true) and scrolls the list so that Mob Killing is
        // first.
        assertTrue(screen.mouseScrolled(200, 150, 0, -1));
        assertEquals("Mob Killing: OFF", labels(screen).get(0));
        click(done(screen));
        // The screen was opened from no screen, so Done leaves none open.
        assertNull(MC.gui.screen());
    }

    @Test
    void flagClickSendsTheOppositeValueAndFlipsTheLabel() {
        send(claim(false, false, true, 0, Map.of("pvp", false, "block_break", true), "pvp", "block_break"));
        Screen screen = pressN();
        // Child 1 is PvP and child 0 is Block Break; they are clicked in that order, which is the
        // order of the sent commands.
        click(screen.children().get(1));
        click(screen.children().get(0));
        assertEquals(List.of("claim silentflag pvp true", "claim silentflag block_break false"),
                MC.player.connection.sentCommands());
        // The labels flip at once, without waiting for a new claim sync.
        assertEquals(List.of("Block Break: OFF", "PvP: ON", "Done"), labels(screen));
    }

    @Test
    void hudPanelOnlyWhileTheFlagScreenIsOpen() {
        List<Identifier> layers = HudElementRegistry.layers().stream().map(HudElementRegistry.Layer::id).toList();
        // The claim HUD layer must be registered right before the chat layer.
        assertEquals(layers.indexOf(VanillaHudElements.CHAT) - 1,
                layers.indexOf(Identifier.fromNamespaceAndPath("claimmodcompanion", "claim_hud")));
        send(claim(false, false, true, 0, Map.of()));

        // Without the flag screen open, the HUD draws no text, both with no screen and with
        // another screen.
        assertEquals(List.of(), MC.drawFrame().texts());
        MC.gui.setScreen(CHAT);
        assertEquals(List.of(), MC.drawFrame().texts());

        pressN();
        GuiGraphicsExtractor frame = MC.drawFrame();
        assertEquals(1, frame.tooltipBoxes().size());
        GuiGraphicsExtractor.TooltipBox box = frame.tooltipBoxes().get(0);
        // With the screen open there is one tooltip background, and "Owner: Andy" is drawn twice
        // on its left edge within its height.
        assertEquals(2, frame.texts().stream().filter(t -> t.text().equals("Owner: Andy")
                && t.x() == box.x() && t.y() >= box.y() && t.y() < box.y() + box.height()).count());
    }
}
