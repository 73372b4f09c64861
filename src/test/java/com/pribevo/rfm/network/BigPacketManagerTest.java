/*
 * Checks that BigPacketManager reassembles a packet from fragments that arrive out of order. The
 * encoded bytes of a 100-character string are split into three parts and fed to receiveFragment
 * with a total of 3. The parts arrive as index 2, then an extra fragment with index 3, then index
 * 0. The Text packet, built by the manager from its class, must not be handled until index 1
 * arrives. Its handle then stores the decoded text in the static field received.
 */
package com.pribevo.rfm.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

class BigPacketManagerTest {
    /**
     * Static, because the manager builds the Text instance itself from the class, so its result
     * can only be read here.
     */
    static String received;

    public static class Text extends NetPacket {
        private final String text;

        public Text(FriendlyByteBuf buf) {
            // Reads the string back from the joined bytes of all parts.
            this.text = buf.m_130277_();
        }

        @Override
        public void write(FriendlyByteBuf buf) {
        }

        @Override
        public boolean handle(Supplier<NetworkEvent.Context> ctx) {
            received = text;
            return true;
        }
    }

    private static FriendlyByteBuf part(byte[] all, int from, int to) {
        // wrappedBuffer reads the bytes of all from index from up to to - 1.
        return new FriendlyByteBuf(Unpooled.wrappedBuffer(all, from, to - from));
    }

    @Test
    void partsInAnyOrderMakeThePacketOnceTheLastOneArrives() {
        FriendlyByteBuf whole = new FriendlyByteBuf(Unpooled.buffer());
        // all then holds the encoded bytes that Text's constructor reads back.
        whole.m_130070_("x".repeat(100));
        byte[] all = new byte[whole.readableBytes()];
        whole.readBytes(all);
        UUID id = UUID.randomUUID();
        BigPacketManager manager = new BigPacketManager();
        // Cleared so that a value left by an earlier run cannot pass the assertions.
        received = null;
        // Parts 0, 1 and 2 cover bytes 0-39, 40-79 and 80 to the end.
        manager.receiveFragment(id, Text.class, 2, part(all, 80, all.length), 3, () -> null);
        // Index 3 lies outside 0 to 2 for a total of 3.
        manager.receiveFragment(id, Text.class, 3, part(all, 0, 1), 3, () -> null);
        manager.receiveFragment(id, Text.class, 0, part(all, 0, 40), 3, () -> null);
        assertNull(received, "one part is still missing; the out-of-range one was ignored");
        // The last missing index completes the set, so received is set during this call.
        manager.receiveFragment(id, Text.class, 1, part(all, 40, 80), 3, () -> null);
        assertEquals("x".repeat(100), received);
    }
}
