// Stand-in for Minecraft's net.minecraft.network.codec.StreamCodec (not the real game).
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Writes values of {@code V} to a buffer {@code B} and reads them back. */
public interface StreamCodec<B, V> {

    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer)              { return decoder.apply(buffer); }
            @Override public void encode(B buffer, V value)  { encoder.accept(buffer, value); }
        };
    }
}
