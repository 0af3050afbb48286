// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload (not the real game).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A mod's own packet, sent on the channel its type names. */
public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {}
}
