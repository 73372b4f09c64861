package com.pribevo.rfm.common;

import com.pribevo.rfm.component.ComponentA;
import com.pribevo.rfm.component.ComponentB;
import com.pribevo.rfm.component.ComponentC;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network4.ComponentE;
import com.pribevo.rfm.network4.PicturePacket;

import java.util.ArrayList;
import java.util.List;

public class ClassGroups {

    /**
     * Each call builds a new mutable list, so callers may change it without affecting later calls.
     */
    public static List<Class<? extends NetPacket>> getGroupOneClasses() {
        List<Class<? extends NetPacket>> groupOneClasses = new ArrayList<>();
        groupOneClasses.add(ComponentB.class);
        groupOneClasses.add(ComponentA.class);
        groupOneClasses.add(ComponentC.class);
        return groupOneClasses;
    }

    /**
     * Like the first group, this one holds only NetPacket subclasses and is rebuilt per call.
     */
    public static List<Class<? extends NetPacket>> getGroupTwoClasses() {
        List<Class<? extends NetPacket>> groupTwoClasses = new ArrayList<>();
        groupTwoClasses.add(PicturePacket.class);
        groupTwoClasses.add(ComponentE.class);
        return groupTwoClasses;
    }
}
