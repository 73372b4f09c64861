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
     * Each call builds a new mutable list, so callers may change it without affecting later calls.
     */
    public static List<Class<? extends NetPacket>> getClientboundPackets() {
        List<Class<? extends NetPacket>> groupOneClasses = new ArrayList<>();
        groupOneClasses.add(ClientboundPacketPart.class);
        groupOneClasses.add(PicDataPacket.class);
        groupOneClasses.add(TimeSyncPacket.class);
        return groupOneClasses;
    }

    /**
     * Like the first group, this one holds only NetPacket subclasses and is rebuilt per call.
     */
    public static List<Class<? extends NetPacket>> getServerboundPackets() {
        List<Class<? extends NetPacket>> groupTwoClasses = new ArrayList<>();
        groupTwoClasses.add(ServerboundPacketPart.class);
        groupTwoClasses.add(SportStepsPacket.class);
        return groupTwoClasses;
    }
}
