/*
 * Builds one-value CompoundTags that always store their value under the key "arg0", so a reader
 * looks in the same place whatever the type. Every factory returns a newly created tag, and
 * empty() returns one with no entries.
 */
package com.pribevo.rfm.client;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.phys.Vec3;

public class TagFactory {
    public static CompoundTag empty() {
        return new CompoundTag();
    }

    public static CompoundTag ofBoolean(boolean bl) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("arg0", bl);
        return tag;
    }

    public static CompoundTag ofInt(int i) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("arg0", i);
        return tag;
    }

    public static CompoundTag ofLong(long l) {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("arg0", l);
        return tag;
    }

    public static CompoundTag ofDouble(double d) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("arg0", d);
        return tag;
    }

    public static CompoundTag ofFloat(float f) {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("arg0", f);
        return tag;
    }

    public static CompoundTag ofString(String str) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("arg0", str);
        return tag;
    }

    public static CompoundTag ofUuid(UUID uuid) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", uuid);
        return tag;
    }

    public static CompoundTag ofTag(CompoundTag nbt) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("arg0", nbt);
        return tag;
    }

    public static CompoundTag ofList(ListTag list) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("arg0", list);
        return tag;
    }

    public static CompoundTag ofBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        // The position is stored as the single long returned by m_121878_ rather than as three
        // ints. A reader therefore has to convert that long back into a BlockPos.
        tag.m_128356_("arg0", pos.m_121878_());
        return tag;
    }

    public static CompoundTag ofVec3(Vec3 pos) {
        CompoundTag tag = new CompoundTag();
        // The vector is stored as a nested tag built by NbtUtil.vec3ToTag, so its layout is
        // whatever that helper writes.
        tag.m_128365_("arg0", NbtUtil.vec3ToTag(pos));
        return tag;
    }
}
