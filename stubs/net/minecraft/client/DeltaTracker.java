// Stand-in for Minecraft's net.minecraft.client.DeltaTracker (not the real game): frame timing, which the mod never reads.
package net.minecraft.client;

public final class DeltaTracker {}
