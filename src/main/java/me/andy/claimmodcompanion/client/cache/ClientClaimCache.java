/*
 * Process-wide static store for the last claim state sent by the server. The update method
 * overwrites claim, tool and flag fields from a sync payload, and updateNearby overwrites the
 * nearby-claims fields. Readers such as the flag screen query the getters whenever they need them.
 * The clear method restores every field to its initial default, and the client initializer calls
 * it on disconnect so a new session starts like a fresh launch.
 */
package me.andy.claimmodcompanion.client.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.andy.claimmodcompanion.client.network.ClaimNearbyPayload;
import me.andy.claimmodcompanion.client.network.ClaimSyncPayload;

/**
 * Stores the latest ClaimSyncPayload and ClaimNearbyPayload received from the server.
 */
public final class ClientClaimCache {
    /**
     * Private constructor; the class is used only through its static members.
     */
    private ClientClaimCache() {}

    // ── Claim-at-position state ────────────────────────────────────────────────
    private static boolean inClaim     = false;
    /**
     * Stays null when no claim is present, and is reset to null by clear.
     */
    private static UUID    claimId     = null;
    private static String  claimName   = null;
    private static String  ownerName   = null;
    private static boolean adminClaim  = false;
    private static boolean isTrusted   = false;
    private static boolean hasFlags    = false;
    private static boolean isOwner     = false;
    /**
     * Claim bounds in block X/Z coordinates. The flag screen treats them as inclusive: width is
     * maxX - minX + 1.
     */
    private static int minX, minZ, maxX, maxZ;
    private static String  worldKey    = null;

    // ── Tool config sent by the server ─────────────────────────────────────────
    private static String claimToolId  = "minecraft:golden_shovel";
    /**
     * Same defaults as in clear(); changing one here without the other makes a reconnect behave
     * differently from a fresh launch.
     */
    private static String adminToolId  = "minecraft:copper_shovel";
    private static int    toolModelData = 0;

    // ── Flag state ─────────────────────────────────────────────────────────────
    private static Map<String, Boolean> flags          = Map.of();
    /**
     * Empty means no flag may be toggled, which also disables canOpenFlagGui.
     */
    private static Set<String>          toggleableFlags = Set.of();

    // ── Nearby claim state ─────────────────────────────────────────────────────
    private static List<ClaimNearbyPayload.Entry> nearbyClaims = List.of();
    /**
     * Default 8 is restored by clear(). Only updateNearby changes it.
     */
    private static int    borderSpacing  = 8;
    /**
     * Empty by default; the flag screen treats a blank title as absent and builds its own.
     */
    private static String tooltipTitle   = "";

    // ── Tool border toggle ─────────────────────────────────────────────────────
    /** Whether claim borders should be shown for the claim tool. */
    private static boolean showBorderForTool = false;

    // ── Update ─────────────────────────────────────────────────────────────────

    public static void update(ClaimSyncPayload p) {
        // Copies every field from the payload as given, even when present() is false, so the
        // bounds and names then hold whatever the server sent for "no claim". The maps are stored
        // by reference, not copied. showBorderForTool and the nearby state are left untouched.
        inClaim        = p.present();
        claimId        = p.claimId();
        claimName      = p.claimName();
        ownerName      = p.ownerName();
        adminClaim     = p.adminClaim();
        isTrusted      = p.isTrusted();
        hasFlags       = p.hasFlags();
        isOwner        = p.isOwner();
        minX           = p.minX();
        minZ           = p.minZ();
        maxX           = p.maxX();
        maxZ           = p.maxZ();
        worldKey       = p.worldKey();
        claimToolId    = p.claimToolId();
        adminToolId    = p.adminToolId();
        toolModelData  = p.toolModelData();
        flags          = p.flags();
        toggleableFlags = p.toggleableFlags();
    }

    /**
     * Replaces the whole nearby list, border spacing and tooltip title in one go. The
     * claim-at-position fields are not affected.
     */
    public static void updateNearby(ClaimNearbyPayload p) {
        nearbyClaims  = p.entries();
        borderSpacing = p.borderSpacing();
        tooltipTitle  = p.tooltipTitle();
    }

    /**
     * Resets every field, including showBorderForTool, which neither update method writes. The
     * values must match the field initializers above.
     */
    public static void clear() {
        inClaim = false; claimId = null; claimName = null; ownerName = null;
        adminClaim = false; isTrusted = false; hasFlags = false; isOwner = false;
        minX = minZ = maxX = maxZ = 0; worldKey = null;
        claimToolId = "minecraft:golden_shovel"; adminToolId = "minecraft:copper_shovel";
        toolModelData = 0;
        flags = Map.of(); toggleableFlags = Set.of();
        nearbyClaims = List.of(); borderSpacing = 8; tooltipTitle = "";
        showBorderForTool = false;
    }

    // ── Getters ────────────────────────────────────────────────────────────────

    public static boolean                    isInClaim()         { return inClaim; }
    /**
     * Null whenever the player is not in a claim, or after clear.
     */
    public static UUID                       getClaimId()        { return claimId; }
    public static String                     getClaimName()      { return claimName; }
    public static String                     getOwnerName()      { return ownerName; }
    public static boolean                    isAdminClaim()      { return adminClaim; }
    public static boolean                    isTrusted()         { return isTrusted; }
    public static boolean                    hasFlags()          { return hasFlags; }
    public static boolean                    isOwner()           { return isOwner; }
    public static int getMinX() { return minX; } public static int getMinZ() { return minZ; }
    public static int getMaxX() { return maxX; } public static int getMaxZ() { return maxZ; }
    public static String                     getWorldKey()       { return worldKey; }
    public static String                     getClaimToolId()    { return claimToolId; }
    public static String                     getAdminToolId()    { return adminToolId; }
    public static int                        getToolModelData()  { return toolModelData; }
    public static Map<String, Boolean>       getFlags()          { return flags; }
    public static Set<String>                getToggleableFlags(){ return toggleableFlags; }

    /**
     * Lowercases the key before lookup, and a missing or null value reads as false. For example,
     * "PVP" looks up "pvp", and if the map lacks that key the result is false.
     */
    public static boolean getFlagValue(String key) { return Boolean.TRUE.equals(flags.get(key.toLowerCase())); }
    /**
     * Also lowercases the key, so the toggleable set is expected to hold lowercase names.
     */
    public static boolean canToggle(String key)    { return toggleableFlags.contains(key.toLowerCase()); }
    /**
     * Same condition the flag screen's init uses before it lists any buttons.
     */
    public static boolean canOpenFlagGui()         { return inClaim && !toggleableFlags.isEmpty(); }

    public static List<ClaimNearbyPayload.Entry> getNearbyClaims()  { return nearbyClaims; }
    /**
     * True only if the latest nearby payload carried at least one entry.
     */
    public static boolean                        hasNearbyClaims()  { return !nearbyClaims.isEmpty(); }
    public static int                            getBorderSpacing() { return borderSpacing; }
    public static String                         getTooltipTitle()  { return tooltipTitle; }

    /**
     * Set only from outside; update never overwrites it, but clear resets it to false.
     */
    public static void    setShowBorderForTool(boolean v) { showBorderForTool = v; }
    public static boolean isShowBorderForTool()           { return showBorderForTool; }
}
