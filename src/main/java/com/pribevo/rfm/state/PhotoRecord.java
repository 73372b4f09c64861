/*
 * Records a photo as the id of the player who took it and the shot time in milliseconds. It saves
 * both to NBT, orders records by shot time, and builds the file link for the picture from the mod
 * name, the UTC time and the shooter's name looked up in the level's player records. Equality and
 * hashing use both fields, while ordering uses only the time.
 */
package com.pribevo.rfm.state;

import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.client.Translator;

import java.time.ZoneOffset;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

/**
 * 相片记录记忆类
 * 保存原始相片拍摄记录
 */
public class PhotoRecord implements Comparable, INBTSerializable<CompoundTag> {
    private UUID ownerId;
    private long shootTimeMs;

    public PhotoRecord(UUID ownerId, long shootTimeMs) {
        this.ownerId = ownerId;
        this.shootTimeMs = shootTimeMs;
    }

    public PhotoRecord(UUID ownerId) {
        // Takes the current wall-clock time as the shot time.
        this(ownerId, System.currentTimeMillis());
    }
    
    /**
     * 从NBT加载
     */
    public PhotoRecord(@NotNull CompoundTag nbt) {
        // Starts empty and fills both fields from the tag.
        this(null, 0L);
        fromNbt(nbt);
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public long getShootTimeMs() {
        return shootTimeMs;
    }

    /**
     * 拍摄时间是否在三天以内
     */
    public boolean isRecent() {
        // 259200000 ms is 3 × 24 × 3600 × 1000, and the bound is inclusive, so a photo exactly
        // three days old still counts as recent.
        return System.currentTimeMillis() - shootTimeMs <= 259200000L;
    }

    public PicLink buildPhotoFile(Level level) {
        String shooterName = PlayerRecordData.getInstanceFromLevel(level).getRecord(this.ownerId).getName();

        // The name is the lower-cased mod name, the shot time formatted in UTC with underscores,
        // and the shooter's name, joined by underscores; the same name is used as the link's title
        // and inside the photo/ path with a .png suffix.
        String fileName = ModLogger.MOD_NAME.toLowerCase() + "_"
                + Translator.formatTime("yyyy_MM_dd_HH_mm_ss", this.shootTimeMs, ZoneOffset.UTC) + "_"
                + shooterName;
        return new PicLink(fileName, false, "photo/" + fileName + ".png");
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("ownerId", ownerId);
        tag.m_128356_("shootTimeMs", shootTimeMs);
        return tag;
    }
    
    public void fromNbt(@NotNull CompoundTag nbt) {
        this.ownerId = nbt.m_128342_("ownerId");
        this.shootTimeMs = nbt.m_128454_("shootTimeMs");
    }

    /**
     * 比较拍摄时间
     */
    public int compareByShootTime(@NotNull PhotoRecord other) {
        return Long.compare(this.shootTimeMs, other.shootTimeMs);
    }

    @Override
    public String toString() {
        return this.getClass().getName() +
                "={" +
                "OwnerId=[" + ownerId +
                "],ShootTimeMs=[" + Translator.formatTime("MM/dd-HH:mm", shootTimeMs) +
                "]}";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PhotoRecord other)) return false;
        // Two records are equal only if both the time and the owner match; the owner may be null
        // on both sides.
        return shootTimeMs == other.shootTimeMs
                && Objects.equals(ownerId, other.ownerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ownerId, shootTimeMs);
    }

    @Override
    public void deserializeNBT(@NotNull CompoundTag nbt) {
        fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return toNbt();
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // Records with the same time but different owners compare as 0 here even though equals
        // returns false; an object that is not a PhotoRecord fails the cast.
        return compareByShootTime((PhotoRecord) o);
    }
}
