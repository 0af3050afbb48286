// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (not the real game):
// the client's end of the connection, with no server behind it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class ClientPacketListener {

    private final List<String> sentCommands = new ArrayList<>();

    /** Sends a command (without its slash) to the server. */
    public void sendCommand(String command) { sentCommands.add(command); }

    /** Host side: the commands the server has received, in order. */
    public List<String> sentCommands() { return sentCommands; }

    /** Host side: the server sends {@code payload}, encoded to bytes with the codec registered for its type. */
    public void handleCustomPayload(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                PayloadTypeRegistry.clientboundPlay().codec(id);
        ByteBuf bytes = Unpooled.buffer();
        codec.encode(new RegistryFriendlyByteBuf(bytes), payload);
        handleCustomPayload(id, bytes);
    }

    /** Host side: bytes of payload {@code id} arrive; decoded and handed to the registered receiver. */
    public void handleCustomPayload(Identifier id, ByteBuf bytes) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                PayloadTypeRegistry.clientboundPlay().codec(id);
        ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload> receiver = ClientPlayNetworking.receiver(id);
        receiver.receive(codec.decode(new RegistryFriendlyByteBuf(bytes)), Minecraft::getInstance);
    }
}
