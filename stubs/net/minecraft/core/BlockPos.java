// Stand-in for Minecraft's net.minecraft.core.BlockPos (not the real game).
package net.minecraft.core;

/** The position of one block. */
public record BlockPos(int x, int y, int z) {

    public BlockPos above() { return new BlockPos(x, y + 1, z); }
}
