/*
 * Keeps photo records in two sorted sets: photos holds every record, and temporary holds those not
 * yet sent, with a server copy and a static client copy. Each server change marks the data dirty
 * and broadcasts a PhotoInfoPacket carrying the record's NBT. The static *Client methods mirror
 * the change onto the client copy and update lastSyncTime. When a server level is known, deletion
 * also removes the picture files through WallpaperStorage.
 */
package com.pribevo.rfm.message;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.network2.PhotoInfoPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The photo records of every phone. A new photo is temporary until it is sent in a message;
 * temporary photos older than three days, or past an owner's 20, are removed together with their
 * picture file.
 */
public class PhotoInfoData extends SavedData {
    /**
     * TreeSet orders, finds and removes records with PhotoRecord's compareTo. addTemporary and
     * deletePhoto keep temporary a subset of photos.
     */
    private TreeSet<PhotoRecord> photos = new TreeSet<>();
    private TreeSet<PhotoRecord> temporary = new TreeSet<>();
    /**
     * This is null on client copies, which then neither broadcast packets nor delete files.
     */
    private ServerLevel level = null;

    /** Client-side singleton instance */
    private static PhotoInfoData clientInstance;

    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long lastSyncTime = 0L;

    @Nonnull
    public static PhotoInfoData getInstance(Level level) {
        if (level.f_46443_) {
            if (clientInstance == null) {
                ClientState.pending = true;
                ModLogger.ModLog.warn("PhotoInfoDataClient is null");
            }
            // As in the other stores, a missing client copy flags ClientState.pending and yields a
            // new empty instance whose changes are not kept.
            return clientInstance != null ? clientInstance : new PhotoInfoData();
        }
        PhotoInfoData dat = level.m_7654_().m_129783_().m_8895_().m_164861_(
                PhotoInfoData::new, PhotoInfoData::new, "maophone_trial/photo_info");
        dat.level = level.m_7654_().m_129783_();
        return dat;
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        return timestamp < lastSyncTime;
    }

    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(PhotoInfoData data) {
        clientInstance = data;
        lastSyncTime = System.currentTimeMillis();
    }

    public PhotoInfoData() {
    }

    public PhotoInfoData(CompoundTag tag) {
        this.photos = NbtUtil.readCollection(tag.m_128469_("photos"), PhotoRecord::new, TreeSet::new);
        this.temporary = NbtUtil.readCollection(tag.m_128469_("temporary"), PhotoRecord::new, TreeSet::new);
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("photos", NbtUtil.serializeCollection(photos));
        tag.m_128365_("temporary", NbtUtil.serializeCollection(temporary));
        return tag;
    }

    private void send(PhotoInfoPacket.Action action, CompoundTag arg) {
        m_77762_();
        if (level != null) {
            PacketHandler.sendToAll(new PhotoInfoPacket(action, arg), level.m_7654_());
        }
    }

    public TreeSet<PhotoRecord> allPhotos() {
        // Returns a new set so callers cannot change the stored one, though the records inside are
        // shared.
        return new TreeSet<>(photos);
    }

    public TreeSet<PhotoRecord> photosOf(UUID ownerId) {
        // The result keeps the set order; a null owner id matches records whose owner is also
        // null.
        return photos.stream()
                .filter(p -> Objects.equals(p.getOwnerId(), ownerId))
                .collect(Collectors.toCollection(TreeSet::new));
    }

    public boolean isTemporary(PhotoRecord record) {
        return temporary.contains(record);
    }

    public void addTemporary(PhotoRecord record) {
        photos.add(record);
        temporary.add(record);
        // The add packet goes out before trimming, and each trimmed photo then sends its own
        // delete packet.
        send(PhotoInfoPacket.Action.add, TagFactory.ofTag(record.toNbt()));
        // At most 20 temporary photos per owner: the earliest go, with their picture file.
        List<PhotoRecord> owned = temporary.stream().filter(p -> Objects.equals(p.getOwnerId(), record.getOwnerId())).toList();
        // toList takes a snapshot first, because deletePhoto removes from temporary during the
        // loop. For example, 23 owned temporary photos lose the first 3 in set order, and 20 or
        // fewer lose none.
        owned.subList(0, Math.max(0, owned.size() - 20)).forEach(this::deletePhoto);
    }

    public void markSent(PhotoRecord record) {
        // A record that is not temporary (already sent, or unknown) returns before any packet, so
        // repeat calls send nothing.
        if (!temporary.remove(record)) return;
        send(PhotoInfoPacket.Action.setSent, TagFactory.ofTag(record.toNbt()));
    }

    public void deletePhoto(PhotoRecord record) {
        photos.remove(record);
        temporary.remove(record);
        if (level != null) {
            // The file path is built from the record and the level.
            WallpaperStorage.deletePic(level.m_7654_(), record.buildPhotoFile(level));
        }
        // The delete packet is broadcast even when the record was in neither set.
        send(PhotoInfoPacket.Action.delete, TagFactory.ofTag(record.toNbt()));
    }

    public void clearAll() {
        photos.clear();
        temporary.clear();
        if (level != null) {
            // Every photo file is deleted along with the records.
            WallpaperStorage.deleteAllPhotos(level.m_7654_());
        }
        send(PhotoInfoPacket.Action.clear, TagFactory.empty());
    }

    /**
     * Deletes the temporary photos taken more than three days ago. Photos that were sent stay,
     * since messages show them.
     */
    public void removeExpired() {
        // A snapshot is taken before deleting so that temporary is not changed while it is being
        // streamed. The data is marked dirty even when nothing expired.
        temporary.stream().filter(p -> !p.isRecent()).toList().forEach(this::deletePhoto);
        m_77762_();
    }

    @OnlyIn(Dist.CLIENT)
    public static void addTemporaryClient(PhotoRecord record) {
        // Like the other client mirrors, this needs clientInstance to have been set by
        // setClientInstance.
        clientInstance.photos.add(record);
        clientInstance.temporary.add(record);
        lastSyncTime = System.currentTimeMillis();
    }

    @OnlyIn(Dist.CLIENT)
    public static void markSentClient(PhotoRecord record) {
        clientInstance.temporary.remove(record);
        lastSyncTime = System.currentTimeMillis();
    }

    @OnlyIn(Dist.CLIENT)
    public static void deletePhotoClient(PhotoRecord record) {
        clientInstance.photos.remove(record);
        clientInstance.temporary.remove(record);
        lastSyncTime = System.currentTimeMillis();
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearAllClient() {
        clientInstance.photos.clear();
        clientInstance.temporary.clear();
        lastSyncTime = System.currentTimeMillis();
    }
}
