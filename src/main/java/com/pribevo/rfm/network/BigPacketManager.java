/*
 * Reassembles a packet that arrives as numbered fragments. Each fragment is parked in a
 * per-packet-id list sized to the announced total. When no slot is empty, the fragments are joined
 * in index order and passed to the packet class's FriendlyByteBuf constructor, and the resulting
 * packet is handled. The shared instances SERVERBOUND and CLIENTBOUND keep separate fragment maps.
 */
package com.pribevo.rfm.network;

import io.netty.buffer.Unpooled;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import com.pribevo.rfm.client.ModLogger.ModLog;

public class BigPacketManager {
    public static final BigPacketManager SERVERBOUND = new BigPacketManager();
    public static final BigPacketManager CLIENTBOUND = new BigPacketManager();
    private final Map<UUID, List<FriendlyByteBuf>> fragments = new ConcurrentHashMap();

    public BigPacketManager() {
    }

    public void receiveFragment(UUID packetId, Class<? extends NetPacket> packetClass, int index, FriendlyByteBuf bit, int total, Supplier<NetworkEvent.Context> sup) {
        if (total <= 0 || index < 0 || index >= total) {
            ModLog.LOGGER.error("BigPacketManager Error 3: fragment {} of {} out of range", index, total);
            return;
        }
        // The first fragment to arrive fixes the list size. A later fragment for the same id that
        // announces a different total is rejected below, and the list is left unchanged.
        this.fragments.computeIfAbsent(packetId, (ke) -> new ArrayList(Collections.nCopies(total, null)));
        List<FriendlyByteBuf> list = this.fragments.get(packetId);
        if (list == null || list.size() != total) {
            ModLog.LOGGER.error("BigPacketManager Error 4: fragment count {} does not match", total);
            return;
        }
        list.set(index, bit);
        // Arrival order does not matter: with total 3, fragments arriving as 2, 0, 1 complete on
        // the third and are joined as 0, 1, 2.
        if (list.stream().noneMatch(Objects::isNull)) {
            FriendlyByteBuf comb = new FriendlyByteBuf(Unpooled.compositeBuffer());
            list.forEach((b) -> {
                comb.writeBytes(b.retain());
            });

            try {
                packetClass.getDeclaredConstructor(FriendlyByteBuf.class).newInstance(comb).handle(sup);
            } catch (InvocationTargetException e) {
                ModLog.LOGGER.error("BigPacketManager Error 1: {}", e.getTargetException().getMessage());
            } catch (Exception e) {
                ModLog.LOGGER.error("BigPacketManager Error 2: {}", e.getMessage());
            }

            // Cleanup runs even when construction or handling failed, because both exceptions are
            // caught above. It releases the fragments and the combined buffer and removes the
            // entry.
            list.forEach((b) -> {
                if (b != null) {
                    b.release();
                }

            });
            comb.release();
            this.fragments.remove(packetId);
        }
    }
}
