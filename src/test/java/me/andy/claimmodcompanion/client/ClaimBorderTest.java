/*
 * Checks that holding a claim tool makes the client show nearby claim borders as fake blocks, and
 * that putting the tool away or changing the claim list restores the ground. Each test sends claim
 * payloads through ClientHost.send and changes held items through hold, and both tick the client
 * so the mod can react. It then reads MC.level back block by block and compares it with the ground
 * snapshot taken when the world was joined. Corners and edge markers use a different block for
 * each role: owner, trusted, or neither.
 */
package me.andy.claimmodcompanion.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Claim borders while a claim tool is held. */
class ClaimBorderTest extends ClientHost {

    /**
     * Two claim ids besides HOME, so the three claims in one payload can be told apart.
     */
    private static final UUID OTHER = new UUID(2, 2), THIRD = new UUID(3, 3);

    /**
     * A null modelData leaves the stack without a custom model data component; any other value is
     * stored as a one-float list.
     */
    private static ItemStack stack(Item item, Float modelData) {
        ItemStack stack = new ItemStack(item);
        if (modelData != null) stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(modelData)));
        return stack;
    }

    private static void hold(InteractionHand hand, ItemStack stack) {
        // The tick that follows is what makes the mod notice the new item, so callers can check
        // the blocks straight away.
        MC.player.setItemInHand(hand, stack);
        MC.tick();
    }

    /** Whether holding {@code stack} in the off hand draws borders; puts it away after. */
    private boolean drawsBorders(ItemStack stack) {
        hold(InteractionHand.OFF_HAND, stack);
        // Any block that differs from the joined ground counts as drawn.
        boolean drawn = !MC.level.blocks().equals(ground);
        // Emptying the hand and asserting full restoration leaves the world as joined, so several
        // calls can run one after another in a test.
        hold(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        assertEquals(ground, MC.level.blocks());
        return drawn;
    }

    @Test
    void toolShowsEachRolesBordersAndPuttingItAwayRestoresThem() {
        // HOME is owned (0,0 to 20,20), OTHER is trusted only (30,0 to 40,5), and THIRD is neither
        // (-10,30 to -5,40).
        send(nearby(entry(HOME, true, false, 0, 0, 20, 20), entry(OTHER, false, true, 30, 0, 40, 5),
                entry(THIRD, false, false, -10, 30, -5, 40)));
        hold(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_SHOVEL));

        for (int[] c : new int[][] {{0, 0}, {20, 0}, {0, 20}, {20, 20}}) assertEquals("glowstone", block(c[0], 64, c[1]));
        // With the spacing of 8 set by nearby(), each 20-block side of HOME gets edge markers at
        // offsets 8 and 16.
        for (int i : new int[] {8, 16}) {
            for (int[] e : new int[][] {{i, 0}, {i, 20}, {0, i}, {20, i}}) assertEquals("gold_block", block(e[0], 64, e[1]));
        }
        // Offset 4 is not a multiple of 8, so it keeps its grass.
        assertEquals("grass_block", block(4, 64, 0));
        assertEquals("sea_lantern", block(30, 64, 5));
        // 38 is 30 + 8 on OTHER's z 0 edge; the 5-deep sides are too short for any marker.
        assertEquals("lapis_block", block(38, 64, 0));
        assertEquals("shroomlight", block(-5, 64, 40));
        assertEquals("iron_block", block(-10, 64, 38));
        // HOME has 4 corners and 8 edge markers, which makes 12. OTHER and THIRD each have 4
        // corners plus 2 markers at 38 on their 10-long sides, which makes 6 each.
        assertEquals(12 + 6 + 6, MC.level.blocks().entrySet().stream()
                .filter(e -> !e.getValue().equals(ground.get(e.getKey()))).count());

        hold(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertEquals(ground, MC.level.blocks());
    }

    @Test
    void whichItemsCountAsTools() {
        send(nearby(entry(HOME, true, false, 0, 0, 20, 20)));
        assertTrue(drawsBorders(stack(Items.STICK, null)));
        // Before any claim sync, a plain stick and a plain copper shovel draw borders, but a stick
        // carrying model data 7 does not.
        assertFalse(drawsBorders(stack(Items.STICK, 7f)));
        assertTrue(drawsBorders(stack(Items.COPPER_SHOVEL, null)));

        // After a sync with tool model data 7, the golden shovel draws only with a matching 7,
        // while a plain stick still draws.
        send(claim(false, false, true, 7, Map.of()));
        assertFalse(drawsBorders(stack(Items.GOLDEN_SHOVEL, null)));
        assertFalse(drawsBorders(stack(Items.GOLDEN_SHOVEL, 3f)));
        assertTrue(drawsBorders(stack(Items.GOLDEN_SHOVEL, 7f)));
        assertTrue(drawsBorders(stack(Items.STICK, null)));
    }

    @Test
    void bordersFollowTheSurfaceNearestTheEyeAndRedraw() {
        // Raises the surface at two corners: one block at y 66 within the eye's 16-block section,
        // and one at y 82 in the section above.
        MC.level.setBlock(new BlockPos(0, 66, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3, 512);
        MC.level.setBlock(new BlockPos(20, 82, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3, 512);
        send(nearby(entry(HOME, true, false, 0, 0, 20, 20)));
        hold(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        assertEquals("glowstone", block(0, 66, 0));
        assertEquals("grass_block", block(0, 64, 0));
        // The block at y 82 lies outside the eye's section, so this corner stays on the y 64
        // grass.
        assertEquals("glowstone", block(20, 64, 0));

        MC.player.setPos(10, 80, 10);   // the eye enters the next 16-block section
        MC.tick();
        // Once the eye is in the upper section, the y 82 surface is used and the old y 64 marker
        // turns back into grass.
        assertEquals("glowstone", block(20, 82, 0));
        assertEquals("grass_block", block(20, 64, 0));

        send(nearby(entry(OTHER, false, false, 0, 0, 20, 20)));
        // A new list with a new role redraws the claim with the corner block for "neither".
        assertEquals("shroomlight", block(20, 82, 0));
        send(nearby(entry(OTHER, false, true, 0, 0, 24, 20)));   // same claim, new role and size
        // The corner moves to x 24, and the old corner at x 20 is restored.
        assertEquals("sea_lantern", block(24, 64, 0));
        assertEquals("grass_block", block(20, 82, 0));

        // An empty list removes every marker; the grass placed by the test at y 66 comes back
        // rather than air.
        send(nearby());
        assertEquals("grass_block", block(20, 82, 0));
        assertEquals("grass_block", block(0, 66, 0));
    }
}
