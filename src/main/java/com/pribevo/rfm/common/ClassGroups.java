/*
 * Groups the network packet classes by direction: one method returns the types sent to the client
 * and the other the types sent to the server, each as a list of NetPacket subclasses.
 */
package com.pribevo.rfm.common;

import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network4.ServerboundPacketPart;
import com.pribevo.rfm.network4.SportStepsPacket;
import com.pribevo.rfm.picture.PicDataPacket;
import com.pribevo.rfm.picture.TimeSyncPacket;
import com.pribevo.rfm.transfer.ClientboundPacketPart;

import java.util.ArrayList;
import java.util.List;

public class ClassGroups {

    /**
     * A new ArrayList is made on every call, so a caller may add to or reorder the result without
     * changing what later callers get. The three classes always come in the order: clientbound
     * part, picture data, time sync.
     */
    public static List<Class<? extends NetPacket>> getClientboundPackets() {
        List<Class<? extends NetPacket>> clientboundPackets = new ArrayList<>();
        clientboundPackets.add(ClientboundPacketPart.class);
        clientboundPackets.add(PicDataPacket.class);
        clientboundPackets.add(TimeSyncPacket.class);
        return clientboundPackets;
    }

    /**
     * Like the clientbound list, this one holds only NetPacket subclasses and is rebuilt per call.
     */
    public static List<Class<? extends NetPacket>> getServerboundPackets() {
        List<Class<? extends NetPacket>> serverboundPackets = new ArrayList<>();
        serverboundPackets.add(ServerboundPacketPart.class);
        serverboundPackets.add(SportStepsPacket.class);
        return serverboundPackets;
    }
}
