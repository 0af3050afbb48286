// Stand-in for Minecraft's net.minecraft.world.item.Item (not the real game): an item kind, known by its registry id.
package net.minecraft.world.item;

public class Item {}
