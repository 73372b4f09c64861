package com.pribevo.rfm.message;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.data.Duration;
import com.pribevo.rfm.network2.SportRankPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.network4.SportStepsPacket;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.ScoreEntry;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Steps are the horizontal distance a player walked during the current day, counted by the
 * player's client and added up on the server. The ranking is rebuilt from them and sent to all
 * players every sportAppSyncTime seconds.
 */
public class SportData extends SavedData {
    private Map<UUID, Double> steps = new HashMap<>();
    private long day = LocalDate.now().toEpochDay();
    private long lastSyncTime = 0L;
    private TreeSet<ScoreEntry> rankSet = new TreeSet<>();
    private ServerLevel level = null;

    /** Client-side singleton instance */
    private static SportData clientInstance;
    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long clientSyncTime = 0L;

    /** Client-side step counting of the local player. */
    private static double clientSteps = 0;
    private static double unsentSteps = 0;
    private static long clientDay = LocalDate.now().toEpochDay();
    private static Vec3 lastPos = null;
    private static int trackCalls = 0;

    @Nonnull
    public static SportData getInstance(Level level) {
        if (level.f_46443_) {
            if (clientInstance == null) {
                ClientState.pending = true;
                ModLogger.ModLog.warn("SportDataClient is null");
            }
            return clientInstance != null ? clientInstance : new SportData();
        }
        SportData dat = level.m_7654_().m_129783_().m_8895_().m_164861_(
                SportData::new, SportData::new, "maophone_trial/sport");
        dat.level = level.m_7654_().m_129783_();
        return dat;
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        return timestamp < clientSyncTime;
    }

    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(long lastSyncTime, TreeSet<ScoreEntry> rankSet) {
        SportData data = new SportData();
        data.lastSyncTime = lastSyncTime;
        data.rankSet = rankSet;
        clientInstance = data;
        clientSyncTime = System.currentTimeMillis();
        // The ranking holds what the server had counted; after a new login it is more than this
        // client has counted yet.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            clientSteps = Math.max(clientSteps, data.getSteps(player.m_20148_(), null));
        }
    }

    /**
     * Adds the local player's horizontal movement since the last call, and sends what was counted
     * to the server every 10 calls.
     */
    @OnlyIn(Dist.CLIENT)
    public static void trackClientSteps() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        long today = LocalDate.now().toEpochDay();
        if (today != clientDay) {
            clientDay = today;
            clientSteps = 0;
        }
        Vec3 pos = player.m_20182_();
        if (lastPos != null) {
            double dx = pos.f_82479_ - lastPos.f_82479_;
            double dz = pos.f_82481_ - lastPos.f_82481_;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // A jump of many blocks is a teleport, not a walk.
            if (distance < 8) {
                clientSteps += distance;
                unsentSteps += distance;
            }
        }
        lastPos = pos;
        if (++trackCalls % 10 == 0 && unsentSteps > 0) {
            PacketHandler.sendToServer(new SportStepsPacket(unsentSteps));
            unsentSteps = 0;
        }
    }

    public SportData() {
    }

    public SportData(CompoundTag tag) {
        this.steps = NbtUtil.deserializeUuidDoubleMap(tag.m_128469_("steps"));
        this.day = tag.m_128454_("day");
        this.lastSyncTime = tag.m_128454_("lastSyncTime");
        this.rankSet = NbtUtil.readCollection(tag.m_128469_("rank"), ScoreEntry::new, TreeSet::new);
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("steps", NbtUtil.serializeUuidDoubleMap(steps));
        tag.m_128356_("day", day);
        tag.m_128356_("lastSyncTime", lastSyncTime);
        tag.m_128365_("rank", NbtUtil.serializeCollection(rankSet));
        return tag;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public TreeSet<ScoreEntry> getRankSet() {
        return rankSet;
    }

    /**
     * The local player's own count when the phone is the player's own, else the phone owner's
     * steps in the last ranking.
     */
    public double getSteps(UUID phoneId, UUID playerId) {
        if (phoneId.equals(playerId)) return clientSteps;
        for (ScoreEntry e : rankSet) {
            if (e.getId().equals(phoneId)) return e.getScore();
        }
        return 0;
    }

    /** Time left until the next ranking, on the client. */
    @OnlyIn(Dist.CLIENT)
    public Duration remainingTime() {
        long next = lastSyncTime + ModConfigs.GeneralConfig.getSportAppSyncTime() * 1000L;
        return new Duration(Math.max(0, next - TimeSyncManager.currentSyncedTime()));
    }

    public void addSteps(UUID playerId, double distance) {
        steps.merge(playerId, distance, Double::sum);
        m_77762_();
    }

    public void markDirty() {
        m_77762_();
    }

    /**
     * Starts a new day's count, and rebuilds and sends the ranking once sportAppSyncTime has passed.
     */
    public void tick() {
        long today = LocalDate.now().toEpochDay();
        if (today != day) {
            day = today;
            steps.clear();
            m_77762_();
        }
        if (System.currentTimeMillis() - lastSyncTime >= ModConfigs.GeneralConfig.getSportAppSyncTime() * 1000L) {
            PlayerRecordData records = PlayerRecordData.getInstance(level.m_7654_());
            TreeSet<ScoreEntry> rank = new TreeSet<>();
            steps.forEach((id, s) -> rank.add(new ScoreEntry(id, records.getPlayerName(id), s)));
            rankSet = rank;
            sync();
        }
    }

    public void resetAll() {
        steps.clear();
        rankSet = new TreeSet<>();
        sync();
    }

    private void sync() {
        lastSyncTime = System.currentTimeMillis();
        m_77762_();
        PacketHandler.sendToAll(new SportRankPacket(this), level.m_7654_());
    }
}
