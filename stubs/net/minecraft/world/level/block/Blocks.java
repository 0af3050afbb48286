// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the real game).
package net.minecraft.world.level.block;

public final class Blocks {

    private Blocks() {}

    /**
     * This stub has only these eight blocks, each made from its id alone, unlike Minecraft's full
     * registered set.
     */
    public static final Block AIR         = new Block("minecraft:air");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block GLOWSTONE   = new Block("minecraft:glowstone");
    public static final Block GOLD_BLOCK  = new Block("minecraft:gold_block");
    public static final Block SEA_LANTERN = new Block("minecraft:sea_lantern");
    public static final Block LAPIS_BLOCK = new Block("minecraft:lapis_block");
    public static final Block SHROOMLIGHT = new Block("minecraft:shroomlight");
    public static final Block IRON_BLOCK  = new Block("minecraft:iron_block");
}
