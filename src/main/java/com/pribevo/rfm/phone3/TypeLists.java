/*
 * Lists the network packet classes for each direction. getClientboundPackets returns the
 * server-to-client types and getServerboundPackets the client-to-server ones. Each method builds a
 * new ArrayList of NetPacket subclasses on every call.
 */
package com.pribevo.rfm.phone3;

import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.ChatPacket;
import com.pribevo.rfm.network2.CallLogPacket;
import com.pribevo.rfm.network2.MessagePacket;
import com.pribevo.rfm.network2.PhoneActionPacket;
import com.pribevo.rfm.network2.PhotoInfoPacket;
import com.pribevo.rfm.network2.SessionPacket;
import com.pribevo.rfm.network2.PhoneCallSyncPacket;
import com.pribevo.rfm.network2.SportRankPacket;
import com.pribevo.rfm.network2.SyncDataPacket;
import com.pribevo.rfm.network2.PhoneSyncPacket;
import com.pribevo.rfm.network2.InvitationSyncPacket;
import com.pribevo.rfm.packet.SendMessagePacket;
import com.pribevo.rfm.packet.CallPacket;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.packet.ChargePacket;
import com.pribevo.rfm.packet.CommandPacket;
import com.pribevo.rfm.packet.ItemStackSyncPacket;
import com.pribevo.rfm.packet.ItemUsingPacket;
import com.pribevo.rfm.packet.PhotoSavePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration for {@link NetPacket}.
 */
public class TypeLists {
    public static List<Class<? extends NetPacket>> getClientboundPackets() {
        // A new list per call, so a caller that adds or removes entries changes only its own copy;
        // entries keep the order of the add calls.
        List<Class<? extends NetPacket>> pt = new ArrayList<>();
        // Includes every init packet that DataSync.syncToPlayer sends: chat, message, photo info,
        // call log and sport rank.
        pt.add(CallLogPacket.class);
        pt.add(SyncDataPacket.class);
        pt.add(PhoneSyncPacket.class);
        pt.add(ChatPacket.class);
        pt.add(SessionPacket.class);
        pt.add(PhoneCallSyncPacket.class);
        pt.add(InvitationSyncPacket.class);
        pt.add(MessagePacket.class);
        pt.add(PhoneActionPacket.class);
        pt.add(PhotoInfoPacket.class);
        pt.add(SportRankPacket.class);
        return pt;
    }

    /**
     * Holds only classes from the packet package, while getClientboundPackets holds only network2
     * classes. A packet type added to either list must subclass NetPacket.
     */
    public static List<Class<? extends NetPacket>> getServerboundPackets() {
        // Built fresh on each call like the clientbound list, with eight entries in add order.
        List<Class<? extends NetPacket>> pt = new ArrayList<>();
        pt.add(CallPacket.class);
        pt.add(ChargePacket.class);
        pt.add(SessionSignalPacket.class);
        pt.add(CommandPacket.class);
        pt.add(PhotoSavePacket.class);
        pt.add(ItemUsingPacket.class);
        pt.add(SendMessagePacket.class);
        pt.add(ItemStackSyncPacket.class);
        return pt;
    }
}
