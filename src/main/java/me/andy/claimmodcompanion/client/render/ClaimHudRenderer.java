package me.andy.claimmodcompanion.client.render;

import java.util.ArrayList;
import java.util.List;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;
import me.andy.claimmodcompanion.client.gui.ClaimFlagScreen;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Renders a claim info panel at the top of the screen while the
 * {@link ClaimFlagScreen} is open.
 *
 * <pre>
 *   Claim title                   ← 1.6× scale title
 *   ┌──────────────────────────┐
 *   │  Trust: Trusted          │  ← info box
 *   │  Owner: Player           │
 *   │  Size: 21×21  (441 blocks)│
 *   │  From -796, -983 to ...  │
 *   │  Type: Player Claim      │
 *   └──────────────────────────┘
 * </pre>
 *
 * <p>Information is pulled from {@link ClientClaimCache}.
 */
public final class ClaimHudRenderer {

    /** Pixels from the top of the screen to the title. */
    private static final int   TOP_Y  = 8;
    /** Title scale factor. */
    private static final float SCALE  = 1.6f;
    /** Pixels between title and info box. */
    private static final int   GAP    = 8;

    private ClaimHudRenderer() {}

    /** Registers the HUD render callback. Call once from client initialisation. */
    public static void register() {
        // Attached before the chat element, so chat is drawn over this panel.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath("claimmodcompanion", "claim_hud"),
                ClaimHudRenderer::onHudRender);
    }

    // ── render callback ───────────────────────────────────────────────────────

    private static void onHudRender(GuiGraphicsExtractor ctx, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        // Without a world or player there is no claim state to show.
        if (mc.level == null || mc.player == null) return;
        // The panel appears only while ClaimFlagScreen is the current screen; any screen opened on
        // top of it hides the panel.
        if (!(mc.gui.screen() instanceof ClaimFlagScreen)) return;

        Font font    = mc.font;
        int  screenW = mc.getWindow().getGuiScaledWidth();

        boolean inClaim = ClientClaimCache.isInClaim();

        // ── title line (with Minecraft formatting codes → rendered colours) ─
        String raw = ClientClaimCache.getTooltipTitle();
        // A null or blank synced title falls back to the claim name when in a claim, or to a
        // generic heading otherwise.
        if (raw == null || raw.isBlank()) {
            raw = inClaim ? "§6§l" + ClientClaimCache.getClaimName()
                          : "§6§lClaim Info";
        }

        // Tokenise once; measure via the component so width/height are ClientTooltipComponent-consistent
        ClientTooltipComponent titleTc = ClientTooltipComponent
                .create(Component.literal(raw).getVisualOrderText());
        // The size is measured unscaled and multiplied by SCALE below to get the on-screen
        // footprint.
        int rawW = titleTc.getWidth(font);
        int rawH = titleTc.getHeight(font);

        int titleRenderedW = Math.round(rawW * SCALE);
        int titleRenderedH = Math.round(rawH * SCALE);
        // For example, rawW 100 renders 160 px wide; on a 400 px wide screen that gives originX
        // 120.
        int originX        = (screenW - titleRenderedW) / 2;
        int originY        = TOP_Y;

        // Draw title scaled — extractText renders colors per the §codes
        ctx.pose().pushMatrix();
        ctx.pose().translate(originX, originY);
        ctx.pose().scale(SCALE, SCALE);
        // Drawn at 0,0 because the translation already places it, and the scale multiplies these
        // coordinates.
        titleTc.extractText(ctx, font, 0, 0);
        ctx.pose().popMatrix();

        // ── info lines ────────────────────────────────────────────────────────
        int infoY = originY + titleRenderedH + GAP;

        List<Component> infoLines = inClaim
                ? buildClaimLines()
                : buildNoClaimLines();

        List<ClientTooltipComponent> infoComps = infoLines.stream()
                .map(c -> ClientTooltipComponent.create(c.getVisualOrderText()))
                .toList();

        // The widest line sets the box width; an empty list would give 0.
        int infoW = infoComps.stream().mapToInt(c -> c.getWidth(font)).max().orElse(0);
        int infoH = infoComps.stream().mapToInt(c -> c.getHeight(font)).sum();

        int infoX = (screenW - infoW) / 2;

        // Tooltip background behind the content box of the info lines.
        TooltipRenderUtil.extractTooltipBackground(ctx, infoX, infoY, infoW, infoH, null);

        // Lines stack by each component's own height, matching the infoH passed to the background.
        int lineY = infoY;
        for (ClientTooltipComponent comp : infoComps) {
            comp.extractText(ctx, font, infoX, lineY);
            lineY += comp.getHeight(font);
        }
    }

    // ── line builders ─────────────────────────────────────────────────────────

    private static List<Component> buildClaimLines() {
        List<Component> lines = new ArrayList<>();

        lines.add(Component.literal(trustLine()));
        lines.add(Component.literal("§7Owner: §f" + ClientClaimCache.getOwnerName()));

        // The bounds are inclusive, hence +1: minX -796 and maxX -776 give a width of 21.
        int w     = ClientClaimCache.getMaxX() - ClientClaimCache.getMinX() + 1;
        int l     = ClientClaimCache.getMaxZ() - ClientClaimCache.getMinZ() + 1;
        lines.add(Component.literal("§7Size: §f" + w + "§8×§f" + l
                + "  §8(§f" + (w * l) + " §7blocks§8)"));

        lines.add(Component.literal(
                "§7From §f" + ClientClaimCache.getMinX() + "§8, §f" + ClientClaimCache.getMinZ()
                + " §7to §f" + ClientClaimCache.getMaxX() + "§8, §f" + ClientClaimCache.getMaxZ()));

        // Claim type
        String type = ClientClaimCache.isAdminClaim() ? "§5Admin Claim" : "§ePlayer Claim";
        lines.add(Component.literal("§7Type: " + type));

        return lines;
    }

    private static List<Component> buildNoClaimLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal("§cNot standing inside any claim."));
        return lines;
    }

    /**
     * The order sets precedence: owner beats flags, and flags beat trusted.
     */
    private static String trustLine() {
        if (ClientClaimCache.isOwner())    return "§aTrust: §fOwner";
        if (ClientClaimCache.hasFlags())   return "§eTrust: §fFlags";
        if (ClientClaimCache.isTrusted())  return "§eTrust: §fTrusted";
        return "§cTrust: §fNone";
    }

}
