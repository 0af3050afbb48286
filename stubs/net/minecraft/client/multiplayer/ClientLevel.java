// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the real game):
// block states kept in a map, air where nothing is set; no chunks, lighting or renderer.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {

    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** A level whose build height runs from {@code minY} to {@code maxY}, both included. */
    public ClientLevel(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public int getMinY() { return minY; }
    public int getMaxY() { return maxY; }

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions outside the build height also give air here; Minecraft gives void air.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets a block, false outside the build height; {@code flags} and {@code recursionLimit} steer neighbour updates, which are not modelled. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLimit) {
        if (pos.y() < minY || pos.y() > maxY) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** Tells the renderer a block changed; there is no renderer here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** Host side: every block that is not air. */
    public Map<BlockPos, BlockState> blocks() { return blocks; }
}
