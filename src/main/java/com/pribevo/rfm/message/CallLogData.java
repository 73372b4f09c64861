/*
 * Keeps the call history as a sorted set of CallLog entries saved with the world, plus a client
 * copy held in a static field. On the server, get returns the stored instance and records the
 * server level, which is what lets sendUpdate broadcast a CallLogPacket after addLog or clearLogs.
 * The client applies these changes through the static addLogClient and clearLogsClient, or
 * replaces its copy with setClientInstance, each stamping lastSyncTime. canCall enforces a
 * configured cooldown on calls placed by a phone, using the wall clock on the server and the
 * synced time on the client.
 */
package com.pribevo.rfm.message;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.network2.CallLogPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone4.MonitorBroadcaster;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.state.CallLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class CallLogData extends SavedData {
    private TreeSet<CallLog> callLogs = new TreeSet<>();
    /**
     * Set only by the server branch of get; instances built otherwise keep null, and then
     * sendUpdate and addLog send nothing.
     */
    private ServerLevel level = null;

    /** Client-side singleton instance */
    private static CallLogData clientInstance;
    private static Minecraft minecraft = null;

    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long lastSyncTime = 0L;

    @Nonnull
    public static CallLogData get(@Nullable Level level) {
        // A null level is treated as client side. While no client copy has arrived, each call
        // returns a new empty instance that is not stored, so changes to it are lost, and a
        // pending flag and a warning are raised.
        if (level == null || level.f_46443_) {
            if (clientInstance == null) {
                if (!ClientState.pending) {
                    ClientState.pending = true;
                }
                ModLogger.ModLog.warn("CallLogDataClient is null");
            }
            return clientInstance != null ? clientInstance : new CallLogData();
        } else {
            // Loads the saved data under this key, building it with the tag constructor or empty
            // when nothing is stored.
            CallLogData dat = level.m_7654_()
                    .m_129783_().m_8895_().m_164861_(
                            CallLogData::new, CallLogData::new, "maophone_trial/call_log"
                    );
            dat.level = level.m_7654_().m_129783_();
            return dat;
        }
    }

    /** Client-side: check if local state is stale. */
    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        return timestamp < lastSyncTime;
    }

    /** Client-side: set the singleton instance with server state. */
    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(CallLogData data) {
        if (minecraft == null) {
            minecraft = Minecraft.m_91087_();
        }
        clientInstance = data;
        lastSyncTime = System.currentTimeMillis();
    }

    public CallLogData() {
    }

    public CallLogData(CompoundTag tag) {
        this();
        // Entries for which CallLog::isRecent is false are dropped on load, so old logs disappear
        // after a reload.
        this.callLogs = NbtUtil.readFilteredCollection(
                tag.m_128469_("callLogs"),
                CallLog::new,
                CallLog::isRecent,
                TreeSet::new
        );
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("callLogs", NbtUtil.serializeCollection(this.callLogs));
        return tag;
    }

    public void sendUpdate(CallLogPacket.CallLogAction action, CompoundTag nbt) {
        m_77762_();
        if (level != null && !level.f_46443_) {
            PacketHandler.sendToAll(new CallLogPacket(action, nbt), level.m_7654_());
        }
    }

    public TreeSet<CallLog> getCallLogs() {
        // Returns the live set; changes made through it skip sendUpdate and reach no clients.
        return callLogs;
    }

    public TreeSet<CallLog> getLogsFor(UUID uuid) {
        return callLogs.stream()
                .filter(log -> log.isParticipant(uuid))
                .collect(
                        Collectors.toCollection(TreeSet::new)
                );
    }

    public boolean canCall(UUID phoneId) {
        // Instances without a level use the synced-clock variant.
        if (level == null || level.f_46443_) {
            return canCallClient(phoneId);
        }
        List<CallLog> myLogs = new ArrayList<>(getLogsFor(phoneId));
        if (myLogs.isEmpty()) return true;
        // Checks the first log, in the set's order, that this phone placed; a phone that only
        // received calls, or has no logs, may call. With a 30000 ms cooldown and that log at
        // 100000, the call is allowed from 130001 on.
        return myLogs.stream()
                .filter(log -> log.getCallerPhoneId().equals(phoneId))
                .findFirst()
                .map(lastLog -> System.currentTimeMillis() - lastLog.getCallTimeMs() > ModConfigs.GeneralConfig.getCallCdMillis())
                .orElse(true);
    }

    @OnlyIn(Dist.CLIENT)
    public boolean canCallClient(UUID phoneId) {
        List<CallLog> myLogs = new ArrayList<>(getLogsFor(phoneId));
        if (myLogs.isEmpty()) return true;
        return myLogs.stream()
                .filter(log -> log.getCallerPhoneId().equals(phoneId))
                .findFirst()
                .map(lastLog -> TimeSyncManager.currentSyncedTime() - lastLog.getCallTimeMs() > ModConfigs.GeneralConfig.getCallCdMillis())
                .orElse(true);
    }

    public void addLog(CallLog log) {
        callLogs.add(log);
        // The local set changes even when no level is held; only the broadcast depends on the
        // level.
        sendUpdate(CallLogPacket.CallLogAction.add, TagFactory.ofTag(log.toNbt()));
        if (level != null && !level.f_46443_) {
            MonitorBroadcaster.broadcastCallLog(level, log);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void addLogClient(CallLog log) {
        clientInstance.callLogs.add(log);
        // Client instances are updated in place by these static methods, which need
        // setClientInstance to have run first.
        lastSyncTime = System.currentTimeMillis();
    }

    public void clearLogs() {
        callLogs.clear();
        sendUpdate(CallLogPacket.CallLogAction.clear, TagFactory.empty());
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearLogsClient() {
        clientInstance.callLogs.clear();
        lastSyncTime = System.currentTimeMillis();
    }
}
