// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (not the real game).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The state of a block at a position; each block has one. */
public final class BlockState {

    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /**
     * Only Blocks.AIR counts here, unlike Minecraft, where cave and void air are also air.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    @Override public String toString() { return block.toString(); }
}
