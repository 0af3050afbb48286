// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf (not the real game):
// the game's own value encodings over a netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf {

    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public void writeByte(int value)        { source.writeByte(value); }
    public void writeInt(int value)         { source.writeInt(value); }

    public boolean readBoolean() { return source.readBoolean(); }
    public byte    readByte()    { return source.readByte(); }
    public int     readInt()     { return source.readInt(); }

    public int readableBytes()              { return source.readableBytes(); }
    public void skipBytes(int length)       { source.skipBytes(length); }

    /** A UUID as its two longs, most significant first. */
    public void writeUUID(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
    }

    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }

    /** A string as its UTF-8 byte count, then the bytes. */
    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here, unlike Minecraft's VarInt length with a maximum.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() {
        return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString();
    }
}
