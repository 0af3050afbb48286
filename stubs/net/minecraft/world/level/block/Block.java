// Stand-in for Minecraft's net.minecraft.world.level.block.Block (not the real game).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A block kind with its one state. */
public class Block {

    private final String id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id) { this.id = id; }

    public BlockState defaultBlockState() { return defaultState; }

    @Override public String toString() { return id; }
}
