/*
 * Screen that shows the current claim's details and lets the player toggle its flags. Each init
 * rebuilds the ordered flag list from ClientClaimCache and resets scrolling. buildButtons lays the
 * flags out in a two-column grid below a fixed header area and recreates the widgets whenever the
 * scroll offset changes. Every frame, the title and info lines are drawn into that header straight
 * from the cache. A click sends a claim command to the server and relabels only that button.
 */
package me.andy.claimmodcompanion.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Claim Flags screen.
 * Shows flag toggle buttons for the claim the player is currently standing in;
 * only flags the server marks as toggleable are rendered.
 * Each button sends a silent flag command back to the server.
 */
public class ClaimFlagScreen extends Screen {

    /**
     * Two 140-wide columns with a 4-pixel gap give a 284-pixel panel.
     */
    private static final int BTN_W = 140, BTN_GAP = 4;
    private static final int PANEL_W = BTN_W * 2 + BTN_GAP;
    private static final int BTN_H = 14, ROW_GAP = 2;
    /**
     * Vertical space above the panel kept free for the scaled title and the claim info lines.
     */
    private static final int TOP_RESERVED = 90;
    private static final int TITLE_H = 16;
    /**
     * Pixels per scroll notch: 48 equals three rows of 14 + 2.
     */
    private static final int SCROLL_SPD = 48;
    private static final int TITLE_TOP_Y   = 8;
    private static final float TITLE_SCALE  = 1.6f;
    private static final int BOX_GAP       = 8;

    /**
     * Flags never shown as buttons, even when the server marks them toggleable.
     */
    private static final Set<String> HIDDEN = Set.of("show_border");

    /**
     * Insertion-ordered, so it fixes both the display labels and the button order.
     */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();
    static {
        LABELS.put("block_break",                "Block Break");
        LABELS.put("block_place",                "Block Place");
        LABELS.put("block_interact",             "Block Interact");
        LABELS.put("container_access",           "Container Access");
        LABELS.put("pvp",                        "PvP");
        LABELS.put("animal_killing",             "Animal Killing");
        LABELS.put("mob_killing",                "Mob Killing");
        LABELS.put("protect_nametagged",         "Protect Nametagged");
        LABELS.put("friendly_fire",              "Friendly Fire");
        LABELS.put("tnt_explosion",              "TNT Explosion");
        LABELS.put("creeper_explosion",          "Creeper Explosion");
        LABELS.put("other_explosion",            "Other Explosion");
        LABELS.put("explosion_player_damage",    "Explosion Dmg Players");
        LABELS.put("fire_spread",                "Fire Spread");
        LABELS.put("fire_damage",                "Fire Damage");
        LABELS.put("mob_spawning",               "Mob Spawning");
        LABELS.put("animal_spawning",            "Animal Spawning");
        LABELS.put("item_pickup",                "Item Pickup");
        LABELS.put("vehicle_use",                "Vehicle Use");
        LABELS.put("vehicle_destroy",            "Vehicle Destroy");
        LABELS.put("portal_use",                 "Portal Use");
        LABELS.put("piston_protection",          "Piston Protection");
        LABELS.put("fluid_protection",           "Fluid Protection");
        LABELS.put("command_use",                "Command Use");
        LABELS.put("use_crafting_table",         "Crafting Table");
        LABELS.put("use_anvil",                  "Anvil");
        LABELS.put("use_enchanting_table",       "Enchanting Table");
        LABELS.put("use_bed",                    "Bed");
        LABELS.put("use_ender_chest",            "Ender Chest");
        LABELS.put("use_wandering_trader",       "Wandering Trader");
        LABELS.put("shop_access",                "Shop Access");
        LABELS.put("edit_signs",                 "Edit Signs");
        LABELS.put("allow_flight",               "Allow Flight");
        LABELS.put("passthrough",                "Passthrough");
        LABELS.put("protect_crops",              "Protect Crops");
        LABELS.put("sethome",                    "SetHome");
        LABELS.put("traveler_interaction_player","Traveler Interact (P)");
        LABELS.put("miscellaneous_interaction_player","Misc Interact (P)");
        LABELS.put("traveler_interaction_admin", "Traveler Interact (A)");
        LABELS.put("miscellaneous_interaction_admin","Misc Interact (A)");
        LABELS.put("notify_animal_deaths",       "Notify Animal Deaths");
        LABELS.put("notify_animal_kills",        "Notify Animal Kills");
        LABELS.put("notify_villager_deaths",     "Notify Villager Deaths");
        LABELS.put("notify_villager_kills",      "Notify Villager Kills");
    }

    private final Screen parent;
    /**
     * Flag keys in display order. Index i goes to column i % 2 and row i / 2.
     */
    private List<String> keys = List.of();
    /**
     * Pixel offset applied to button Y positions, clamped to the range 0..maxScroll in
     * mouseScrolled.
     */
    private int scrollOffset = 0;
    private int panelX;

    public ClaimFlagScreen(Screen parent) {
        super(Component.literal("Claim Flags"));
        this.parent = parent;
    }

    /**
     * Height of the unclipped panel: title, all rows, a 4-pixel gap and the Done button. Example:
     * 10 keys give 5 rows, so 16 + 70 + 8 + 4 + 14 = 112. At least one row is counted even with no
     * keys.
     */
    private int panelHeight() {
        int rows = Math.max(1, (int) Math.ceil(keys.size() / 2.0));
        return TITLE_H + rows * BTN_H + (rows - 1) * ROW_GAP + 4 + BTN_H;
    }

    /**
     * Centres the panel vertically in the space below TOP_RESERVED, with an 8-pixel bottom margin.
     * Example: with a height of 240, the usable height is 142, so Y = 90 + (142 - 112) / 2 = 105.
     * A tall panel is pinned to the top of that space.
     */
    private int computePanelY() {
        int usableTop    = TOP_RESERVED;
        int usableHeight = this.height - 8 - usableTop;
        int ph           = Math.min(panelHeight(), usableHeight);
        return usableTop + Math.max(0, (usableHeight - ph) / 2);
    }

    /**
     * Rows that fit between the panel's title and the space kept for the scroll hint and Done
     * button. Example: with a height of 240 and Y = 105, 240 - 8 - 105 - 38 = 89, and 89 / 16 = 5
     * rows. Never returns less than 1.
     */
    private int maxVisibleRows() {
        int available = this.height - 8 - computePanelY()
                - TITLE_H - 4 - BTN_H - 4;
        return Math.max(1, available / (BTN_H + ROW_GAP));
    }

    /**
     * Called each time the screen is set up, so the flag list reflects the cache at that moment.
     */
    @Override
    protected void init() {
        this.clearWidgets();
        scrollOffset = 0;
        keys = new ArrayList<>();

        Set<String> toggleable = ClientClaimCache.getToggleableFlags();
        // Outside a claim, or with nothing toggleable, keys stays empty and only the info lines
        // and Done button appear.
        if (ClientClaimCache.isInClaim() && !toggleable.isEmpty()) {
            Map<String, Boolean> flagMap = ClientClaimCache.getFlags();
            // Ordered by LABELS so the panel looks the same every time
            for (String k : LABELS.keySet()) {
                // A toggleable flag with no value in the flag map is skipped, since the button
                // could not show its state.
                if (!HIDDEN.contains(k) && toggleable.contains(k) && flagMap.containsKey(k))
                    keys.add(k);
            }
            // Any toggleable flag the server sent that isn't in LABELS
            for (String k : toggleable) {
                // Flags not in LABELS are appended after the known ones, in the toggleable set's
                // iteration order.
                if (!HIDDEN.contains(k) && !keys.contains(k) && flagMap.containsKey(k))
                    keys.add(k);
            }
        }

        // Centres the panel horizontally; buildButtons depends on panelX, so it must be set first.
        panelX = (this.width - PANEL_W) / 2;
        buildButtons();
    }

    /**
     * Drops all widgets and recreates the visible flag buttons plus Done, with labels read fresh
     * from the cache.
     */
    private void buildButtons() {
        this.clearWidgets();
        int panelY   = computePanelY();
        int lx       = panelX;
        int rx       = panelX + BTN_W + BTN_GAP;
        int btnTop   = panelY + TITLE_H;
        int maxRows  = maxVisibleRows();
        int viewHeight = maxRows * (BTN_H + ROW_GAP);

        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            boolean val = ClientClaimCache.getFlagValue(k);
            int btnX = (i % 2 == 0) ? lx : rx;
            int btnY = btnTop + (i / 2) * (BTN_H + ROW_GAP) - scrollOffset;
            // Culls only buttons wholly above the top of the view or wholly below its bottom;
            // partly visible rows are still added.
            if (btnY + BTN_H <= btnTop || btnY >= btnTop + viewHeight) continue;
            this.addRenderableWidget(
                    Button.builder(label(k, val), b -> onClick(b, k))
                            .bounds(btnX, btnY, BTN_W, BTN_H)
                            .build()
            );
        }

        // Done sits right under the panel but is pulled up so it stays at least 8 pixels above the
        // screen bottom.
        int doneY = Math.min(computePanelY() + panelHeight(), this.height - 8 - BTN_H);
        this.addRenderableWidget(
                Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                        .bounds(panelX + (PANEL_W - 100) / 2, doneY, 100, BTN_H)
                        .build()
        );
    }

    /**
     * Returns false when everything fits, letting the event pass on. Otherwise it moves the offset
     * and rebuilds the buttons at their new positions.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        int totalRows   = (int) Math.ceil(keys.size() / 2.0);
        int visibleRows = maxVisibleRows();
        // Example: 30 keys give 15 rows; with 5 visible, the maximum is 10 × 16 = 160 pixels.
        int maxScroll   = Math.max(0, (totalRows - visibleRows) * (BTN_H + ROW_GAP));
        if (maxScroll == 0) return false;
        // Positive sy, which is scrolling up, lowers the offset and moves the list back toward its
        // first row.
        scrollOffset -= (int)(sy * SCROLL_SPD);
        scrollOffset  = Math.max(0, Math.min(scrollOffset, maxScroll));
        buildButtons();
        return true;
    }

    /**
     * Left empty, so no background is drawn behind the screen.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor ctx, int mx, int my, float delta) { }

    /**
     * Draws the header each frame from the cache, then the scroll hint, and finally lets the
     * superclass draw the widgets.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        int  screenW  = this.width;
        boolean inClaim = ClientClaimCache.isInClaim();

        // ── Title ─────────────────────────────────────────────────────────────
        String raw = ClientClaimCache.getTooltipTitle();
        // A blank server title falls back to the claim name, or a generic heading outside a claim,
        // wrapped in formatting codes.
        if (raw == null || raw.isBlank())
            raw = inClaim ? "\u00a76\u00a7l" + ClientClaimCache.getClaimName() : "\u00a76\u00a7lClaim Info";
        ClientTooltipComponent titleTc = ClientTooltipComponent.create(
                Component.literal(raw).getVisualOrderText());
        int rawW = titleTc.getWidth(font);
        int rawH = titleTc.getHeight(font);
        // Scaled size is computed up front so the title can be centred by its on-screen width
        // rather than its unscaled width.
        int titleRenderedW = Math.round(rawW * TITLE_SCALE);
        int titleRenderedH = Math.round(rawH * TITLE_SCALE);
        int titleOriginX = (screenW - titleRenderedW) / 2;
        int titleOriginY = TITLE_TOP_Y;

        // Render title scaled and centered
        ctx.pose().pushMatrix();
        // The translate has to come before the scale, so drawing at 0,0 lands on the centred
        // origin. The push/pop pair keeps the scale off everything drawn afterwards.
        ctx.pose().translate(titleOriginX, titleOriginY);
        ctx.pose().scale(TITLE_SCALE, TITLE_SCALE);
        titleTc.extractText(ctx, font, 0, 0);
        ctx.pose().popMatrix();

        // ── Info ──────────────────────────────────────────────────────────────
        int infoY = titleOriginY + titleRenderedH + BOX_GAP;
        List<Component> infoLines = inClaim ? buildClaimLines() : buildNoClaimLines();
        List<ClientTooltipComponent> infoComps = infoLines.stream()
                .map(c -> ClientTooltipComponent.create(c.getVisualOrderText())).toList();
        // Every line starts at the same X, taken from the widest line, so the block is centred but
        // its lines stay left-aligned.
        int infoW = infoComps.stream().mapToInt(c -> c.getWidth(font)).max().orElse(0);
        int infoX = (screenW - infoW) / 2;

        // Render info lines centered
        int lineY = infoY;
        for (ClientTooltipComponent comp : infoComps) {
            comp.extractText(ctx, font, infoX, lineY);
            lineY += comp.getHeight(font);
        }

        // Scroll indicator if list is long
        int totalRows   = (int) Math.ceil(keys.size() / 2.0);
        int visibleRows = maxVisibleRows();
        // The hint appears only when some rows are hidden, and it is placed just below the last
        // visible row.
        if (totalRows > visibleRows) {
            int panelY = computePanelY();
            ctx.centeredText(font, Component.literal("\u00a78\u25b2 scroll \u25bc"),
                    screenW / 2,
                    panelY + TITLE_H + visibleRows * (BTN_H + ROW_GAP) + 2,
                    0x555555);
        }

        // Called last so the buttons draw over the header text.
        super.extractRenderState(ctx, mx, my, delta);
    }

    private static List<Component> buildClaimLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(trustLine()));
        lines.add(Component.literal("\u00a77Owner: \u00a7f" + ClientClaimCache.getOwnerName()));
        // The +1 makes the inclusive bounds count blocks. Example: minX 0 and maxX 15 give a width
        // of 16.
        int w = ClientClaimCache.getMaxX() - ClientClaimCache.getMinX() + 1;
        int l = ClientClaimCache.getMaxZ() - ClientClaimCache.getMinZ() + 1;
        lines.add(Component.literal(
                "\u00a77Size: \u00a7f" + w + "\u00a78\u00d7\u00a7f" + l
                        + "  \u00a78(\u00a7f" + (w * l) + " \u00a77blocks\u00a78)"));
        lines.add(Component.literal(
                "\u00a77From \u00a7f" + ClientClaimCache.getMinX()
                        + "\u00a78, \u00a7f" + ClientClaimCache.getMinZ()
                        + " \u00a77to \u00a7f" + ClientClaimCache.getMaxX()
                        + "\u00a78, \u00a7f" + ClientClaimCache.getMaxZ()));
        String type = ClientClaimCache.isAdminClaim()
                ? "\u00a75Admin Claim" : "\u00a7ePlayer Claim";
        lines.add(Component.literal("\u00a77Type: " + type));
        return lines;
    }

    private static List<Component> buildNoClaimLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("\u00a7cNot standing inside any claim."));
        return lines;
    }

    /**
     * Checks run in priority order: owner, then flags, then trusted, and anything else shows as
     * None.
     */
    private static String trustLine() {
        if (ClientClaimCache.isOwner())
            return "\u00a7aTrust: \u00a7fOwner";
        if (ClientClaimCache.hasFlags())
            return "\u00a7eTrust: \u00a7fFlags";
        if (ClientClaimCache.isTrusted())
            return "\u00a7eTrust: \u00a7fTrusted";
        return "\u00a7cTrust: \u00a7fNone";
    }

    /**
     * Toggles against the cached value, not the button's text. The cache itself is not changed
     * here, so buttons rebuilt later read whatever the server last synced.
     */
    private void onClick(Button btn, String key) {
        boolean next = !ClientClaimCache.getFlagValue(key);
        // Send the silent flag command; the button label updates locally right away.
        Minecraft mc = Minecraft.getInstance();
        // With no player there is no connection, so nothing is sent; the label still flips.
        if (mc.player != null) {
            mc.player.connection.sendCommand("claim silentflag " + key + " " + next);
        }
        btn.setMessage(label(key, next));
    }

    private static Component label(String key, boolean val) {
        // Unknown keys get a generated label: "foo_bar" becomes "Foo bar". This expects a
        // non-empty key, since substring(0, 1) throws on an empty string.
        String l = LABELS.getOrDefault(key,
                key.replace("_", " ").substring(0, 1).toUpperCase()
                        + key.replace("_", " ").substring(1));
        return Component.literal(l + (val ? ": \u00a7aON\u00a7r" : ": \u00a7cOFF\u00a7r"));
    }

    /**
     * Returns to the screen that opened this one instead of closing to the game.
     */
    @Override public void onClose() { minecraft.gui.setScreen(parent); }
    /**
     * Keeps the game running while the screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
