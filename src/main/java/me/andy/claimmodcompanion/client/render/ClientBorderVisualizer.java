package me.andy.claimmodcompanion.client.render;

import java.util.ArrayList;
import java.util.List;

import me.andy.claimmodcompanion.client.cache.ClientClaimCache;
import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders claim borders by replacing blocks in the client-side level with fake ones.
 *
 * <p>Each border position is found by scanning vertically from 20 blocks above
 * to 20 blocks below the player's eye, selecting the solid block with air directly
 * above it that is closest to eye height.
 *
 * <p>Role blocks:
 * <ul>
 *   <li>Owner:    GLOWSTONE corners / GOLD_BLOCK edges</li>
 *   <li>Trusted:  SEA_LANTERN corners / LAPIS_BLOCK edges</li>
 *   <li>Stranger: SHROOMLIGHT corners / IRON_BLOCK edges</li>
 * </ul>
 */
public final class ClientBorderVisualizer {

    private ClientBorderVisualizer() {}

    /**
     * Kept in placement order; restoring walks the same order.
     */
    private static final List<FakedBlock> fakedBlocks = new ArrayList<>();
    /** Tracks drawn claims (in order, with bounds and role) so we can detect which claims changed. */
    private static final List<ClaimNearbyPayload.Entry> lastDrawnClaims = new ArrayList<>();
    /** Chunk section Y at which border was last drawn — triggers redraw if it changes. */
    private static int lastDrawnEyeYSection = Integer.MIN_VALUE;

    /** Scan range above and below player eye. */
    private static final int VIEW_RANGE = 20;

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            // Passing null means nothing is restored, because there is no level to write to; the
            // records are simply dropped.
            clearFakeBlocks(null);
            lastDrawnClaims.clear();
            lastDrawnEyeYSection = Integer.MIN_VALUE;
            return;
        }

        boolean toolHeld = ClientClaimCache.isShowBorderForTool();

        // Clearing only when fakes exist avoids resetting state every tick; the reset section then
        // forces a full redraw on the next hold.
        if (!toolHeld) {
            if (!fakedBlocks.isEmpty()) {
                clearFakeBlocks(mc);
                lastDrawnClaims.clear();
                lastDrawnEyeYSection = Integer.MIN_VALUE;
            }
            return;
        }

        List<ClaimNearbyPayload.Entry> toDraw =
            new ArrayList<>(ClientClaimCache.getNearbyClaims());
        if (toDraw.isEmpty()) {
            if (!fakedBlocks.isEmpty()) {
                clearFakeBlocks(mc);
                lastDrawnClaims.clear();
                lastDrawnEyeYSection = Integer.MIN_VALUE;
            }
            return;
        }

        // Section index containing the eye.
        int currentEyeYSection = (int) mc.player.getEyeY() >> 4;

        // Only redraw if claim set changed OR the player moved to a new vertical section.
        // Horizontal movement and yaw/pitch changes do NOT trigger a redraw.
        boolean needsRedraw = fakedBlocks.isEmpty()
            || currentEyeYSection != lastDrawnEyeYSection
            || !matchesLastDrawn(toDraw);

        if (!needsRedraw) return;

        // Fakes must be restored before drawing, so the surface scan and the states captured as
        // originals see real blocks rather than the previous border.
        clearFakeBlocks(mc);
        lastDrawnClaims.clear();

        ClientLevel level = mc.level;
        for (ClaimNearbyPayload.Entry e : toDraw) {
            drawBorder(level, mc, e);
            lastDrawnClaims.add(e);
        }
        // Stored only after all claims are drawn, so the next tick compares against what is
        // actually on screen.
        lastDrawnEyeYSection = currentEyeYSection;
    }

    public static void clearAll(Minecraft mc) {
        clearFakeBlocks(mc);
        lastDrawnClaims.clear();
        lastDrawnEyeYSection = Integer.MIN_VALUE;
    }

    /**
     * List equality is order-sensitive, so the same claims arriving in a different order still
     * force a redraw.
     */
    private static boolean matchesLastDrawn(List<ClaimNearbyPayload.Entry> entries) {
        return entries.equals(lastDrawnClaims);
    }

    // -------------------------------------------------------------------------
    // Restore fake blocks to their original state
    // -------------------------------------------------------------------------

    /** Restores all faked blocks in the client level, if one is available, and forgets them. */
    private static void clearFakeBlocks(Minecraft mc) {
        if (fakedBlocks.isEmpty()) return;
        ClientLevel level = mc != null ? mc.level : null;
        if (level != null) {
            for (FakedBlock fb : fakedBlocks) {
                // Flags 0, recursion limit 512: no neighbor updates for the restore.
                level.setBlock(fb.pos(), fb.original(), 0, 512);
                // Let the renderer pick up the restored state.
                level.sendBlockUpdated(fb.pos(), fb.faked(), fb.original(), 3);
            }
        }
        fakedBlocks.clear();
    }

    // -------------------------------------------------------------------------
    // Draw border rectangle
    // -------------------------------------------------------------------------

    private static void drawBorder(ClientLevel level, Minecraft mc, ClaimNearbyPayload.Entry e) {
        ViewerRole role = resolveRole(e);
        int spacing = ClientClaimCache.getBorderSpacing();

        int x1 = e.minX();
        int z1 = e.minZ();
        int x2 = e.maxX();
        int z2 = e.maxZ();

        BlockState corner = cornerBlock(role);
        BlockState edge   = edgeBlock(role);

        // 4 corners
        placeSurface(level, mc, x1, z1, corner);
        placeSurface(level, mc, x2, z1, corner);
        placeSurface(level, mc, x1, z2, corner);
        placeSurface(level, mc, x2, z2, corner);

        // North / South edges
        for (int x = x1 + spacing; x < x2; x += spacing) {
            placeSurface(level, mc, x, z1, edge);
            placeSurface(level, mc, x, z2, edge);
        }

        // West / East edges
        for (int z = z1 + spacing; z < z2; z += spacing) {
            placeSurface(level, mc, x1, z, edge);
            placeSurface(level, mc, x2, z, edge);
        }
    }

    // -------------------------------------------------------------------------
    // Place a fake block on the surface closest to player's eye height
    // -------------------------------------------------------------------------

    /**
     * Places {@code visual} on the surface closest to the player's eye height
     * within {@link #VIEW_RANGE} blocks, remembering the original state for restoring.
     */
    private static void placeSurface(ClientLevel level, Minecraft mc, int x, int z,
                                     BlockState visual) {
        BlockPos pos = getClosestSurface(level, mc, x, z);
        BlockState original = level.getBlockState(pos);
        // Skipping an equal state avoids a pointless swap, and keeps a position shared by two
        // claims with the same block from being recorded a second time with the fake as its
        // "original".
        if (original.equals(visual)) return;

        fakedBlocks.add(new FakedBlock(pos, original, visual));

        // Set block locally only, without neighbor updates.
        level.setBlock(pos, visual, 0, 512);
        // Let the renderer pick up the fake state.
        level.sendBlockUpdated(pos, original, visual, 3);
    }

    /** Represents the visual role the local viewer holds for a given claim. */
    private enum ViewerRole { OWNER, TRUSTED, STRANGER }

    private record FakedBlock(BlockPos pos, BlockState original, BlockState faked) {}

    /**
     * Finds the border rendering position at (x, z): the solid block with air above it
     * whose Y is closest to the player's eye Y within {@link #VIEW_RANGE}.
     */
    private static BlockPos getClosestSurface(ClientLevel level, Minecraft mc, int x, int z) {
        int eyeY = (int) mc.player.getEyeY();
        int minY = Math.max(level.getMinY(),     eyeY - VIEW_RANGE);
        // One below the top so that the block above each candidate is still within the level's
        // height range.
        int maxY = Math.min(level.getMaxY() - 1, eyeY + VIEW_RANGE);

        BlockPos best = null;
        int bestDist = Integer.MAX_VALUE;

        // Scan from top to bottom — on ties the higher surface wins
        for (int y = maxY; y >= minY; y--) {
            BlockPos c = new BlockPos(x, y, z);
            // Any non-air block counts as a surface, including fluids and plants.
            if (!level.getBlockState(c).isAir() && level.getBlockState(c.above()).isAir()) {
                int dist = Math.abs(y - eyeY);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = c;
                }
            }
        }

        // With no surface in range, the block at eye height is replaced whatever it is, which can
        // leave a marker floating in air.
        return best != null ? best : new BlockPos(x, eyeY, z); // fallback: no surface found
    }

    // -------------------------------------------------------------------------
    // Role resolution and block mapping
    // -------------------------------------------------------------------------

    private static ViewerRole resolveRole(ClaimNearbyPayload.Entry e) {
        // Ownership takes precedence when an entry is flagged both owner and trusted.
        if (e.isOwner()) return ViewerRole.OWNER;
        if (e.isTrusted()) return ViewerRole.TRUSTED;
        return ViewerRole.STRANGER;
    }

    /** Corner post block — light-emitting block. */
    private static BlockState cornerBlock(ViewerRole role) {
        return switch (role) {
            case OWNER    -> Blocks.GLOWSTONE.defaultBlockState();
            case TRUSTED  -> Blocks.SEA_LANTERN.defaultBlockState();
            case STRANGER -> Blocks.SHROOMLIGHT.defaultBlockState();
        };
    }

    /** Edge block — solid storage block. */
    private static BlockState edgeBlock(ViewerRole role) {
        return switch (role) {
            case OWNER    -> Blocks.GOLD_BLOCK.defaultBlockState();
            case TRUSTED  -> Blocks.LAPIS_BLOCK.defaultBlockState();
            case STRANGER -> Blocks.IRON_BLOCK.defaultBlockState();
        };
    }
}
