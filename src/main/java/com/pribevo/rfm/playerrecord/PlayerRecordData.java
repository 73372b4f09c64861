/*
 * Keeps one contact record per player UUID (game profile, phone number, nickname and high scores
 * for three games) and saves it with the world under two NBT keys. A server-side copy comes from
 * SavedDataManager and holds a server reference; its mutators change the map, call m_77762_ and,
 * while a server is set, broadcast a CacheUpdatePacket naming the action and its arguments. The
 * static *Client methods apply the matching change to the static client copy installed by
 * setClientInstance and stamp lastSyncTime, which isStale compares against. Callers without a
 * server get that client copy, or a fresh empty one when none is installed.
 */
package com.pribevo.rfm.playerrecord;

import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.common.SavedDataManager;
import com.pribevo.rfm.data.PhoneContact;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.client.CacheUpdatePacket;
import com.pribevo.rfm.state.GameScores;
import com.pribevo.rfm.state.ScoreEntry;
import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class PlayerRecordData extends SavedData {
    /**
     * Set to true by addRecords and mergeClientRecords and saved with the records; read through
     * isTransformed.
     */
    private boolean transformed = false;
    /**
     * A Hashtable rejects null keys, so lookups with a null UUID throw rather than return a
     * default; getPlayerName guards against this.
     */
    private Map<UUID, PhoneContact> records = new Hashtable<>();
    /**
     * Set only by getInstance when it is given a server. While it is null, the server-side
     * mutators either return early or change the map without broadcasting.
     */
    @Nullable
    private MinecraftServer server = null;

    /**
     * Client copy that the static *Client methods change; they dereference it directly, so
     * setClientInstance must have run first.
     */
    private static PlayerRecordData instance;
    private static Minecraft minecraft = null;
    /**
     * Wall-clock milliseconds of the latest client-side change. It is shared by every instance
     * because it is static.
     */
    private static long lastSyncTime = 0L;

    /**
     * Both constructor references go to SavedDataManager under the name "player_records". Without
     * a server, a missing client copy sets ClientState.pending, logs a warning and yields a new
     * empty instance that is not stored in instance, so changes made to it are not kept.
     */
    @Nonnull
    public static PlayerRecordData getInstance(@Nullable MinecraftServer server) {
        if (server != null) {
            PlayerRecordData data = SavedDataManager.getInstance(server).getOrCreate(PlayerRecordData::new, PlayerRecordData::new, "player_records");
            data.server = server;
            return data;
        } else {
            if (instance == null) {
                if (!ClientState.pending) {
                    ClientState.pending = true;
                }
                ModLogger.LOGGER.warn("PlayerRecordZomeDataClient is null");
            }
            return instance != null ? instance : new PlayerRecordData();
        }
    }

    /**
     * A null level takes the client path of getInstance.
     */
    public static PlayerRecordData getInstanceFromLevel(@Nullable Level level) {
        return getInstance(level != null ? level.m_7654_() : null);
    }

    @OnlyIn(Dist.CLIENT)
    public static PlayerRecordData getClientInstance() {
        return getInstance(null);
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isStale(long clientLastSyncTime) {
        return clientLastSyncTime < lastSyncTime;
    }

    @OnlyIn(Dist.CLIENT)
    public static void setClientInstance(PlayerRecordData data) {
        if (minecraft == null) {
            minecraft = Minecraft.m_91087_();
        }
        instance = data;
        lastSyncTime = System.currentTimeMillis();
    }

    public PlayerRecordData() {
        super();
    }

    /**
     * Only keys that are present are read; a missing key leaves the default false or empty map.
     */
    public PlayerRecordData(CompoundTag tag) {
        this();
        if (tag.m_128441_("transformed")) {
            transformed = tag.m_128471_("transformed");
        }
        if (tag.m_128441_("recordData")) {
            records = NbtUtil.deserializeSerializableMap(tag.m_128469_("recordData"), PhoneContact::new);
        }
    }

    @Nullable
    private Level getLevel() {
        if (server == null) {
            return null;
        }
        return server.m_129783_();
    }

    /**
     * Writes the same two keys the tag constructor reads, so a save followed by a load restores
     * both fields.
     */
    @Nonnull
    @Override
    public CompoundTag m_7176_(CompoundTag arg) {
        arg.m_128379_("transformed", transformed);
        arg.m_128365_("recordData", NbtUtil.serializeSerializableMap(records));
        return arg;
    }

    public boolean isTransformed() {
        return transformed;
    }

    /**
     * Records whose UUID is already present are overwritten. The packet carries only the given
     * map, not the whole record set.
     */
    public void addRecords(Map<UUID, PhoneContact> map) {
        if (server == null) return;

        transformed = true;
        records.putAll(map);
        m_77762_();

        PacketHandler.sendToAll(new CacheUpdatePacket(
                CacheUpdatePacket.Action.transform,
                TagFactory.ofTag(NbtUtil.serializeSerializableMap(map))
        ), server);
    }

    /**
     * Client side of the transform action; it merges without the server check.
     */
    @OnlyIn(Dist.CLIENT)
    public static void mergeClientRecords(Map<UUID, PhoneContact> map) {
        instance.transformed = true;
        instance.records.putAll(map);
        lastSyncTime = System.currentTimeMillis();
    }

    public Set<UUID> getPlayerIds() {
        // Returns a copy, so callers can change the set without touching the records.
        return new HashSet<>(records.keySet());
    }

    public boolean hasRecord(UUID uuid) {
        return records.containsKey(uuid);
    }

    public PhoneContact getRecord(UUID uuid) {
        return getRecordOrDefault(uuid);
    }

    /**
     * An unknown UUID yields the shared PhoneContact.EMPTY rather than null, so the getters built
     * on it return that contact's values.
     */
    public PhoneContact getRecordOrDefault(UUID uuid) {
        return records.getOrDefault(uuid, PhoneContact.EMPTY);
    }

    public String getPlayerName(UUID uuid) {
        // Checked first because the Hashtable lookup in getRecord throws on a null key.
        if (uuid == null) {
            return "UNKNOWN";
        }
        return getRecord(uuid).getDisplayName();
    }

    /**
     * Returns the first match in Hashtable iteration order; when several records share a name,
     * which one is returned is not fixed.
     */
    @Nullable
    public UUID findUuidByName(String name) {
        for (var iter : records.entrySet()) {
            if (iter.getValue().getName().equals(name)) {
                return iter.getKey();
            }
        }
        return null;
    }

    @Nullable
    public UUID findUuidByNickname(String nickname) {
        // Records without a nickname are skipped, so a null argument never matches.
        for (var iter : records.entrySet()) {
            var n = iter.getValue().getNickname();
            if (n != null && n.equals(nickname)) {
                return iter.getKey();
            }
        }
        return null;
    }

    public GameProfile getProfile(@NotNull UUID uuid) {
        return getRecord(uuid).getGameProfile();
    }

    public long getNumber(UUID uuid) {
        return getRecord(uuid).getPhoneNumber();
    }

    /**
     * The number is formatted with the "000000" pattern and split after its third character; for
     * example, 123456 gives "832-123-456". An unknown UUID formats the number held by
     * PhoneContact.EMPTY.
     */
    public String getFormattedId(UUID uuid) {
        var id = "832";
        var number = Translator.formatNumber("000000", getNumber(uuid));
        return String.format("%s-%s-%s", id, number.substring(0, 3), number.substring(3));
    }

    /**
     * Rebuilds the formatted id of each record until one matches, so the cost grows with the
     * number of records.
     */
    @Nullable
    public UUID findUuidByFormattedId(String id) {
        for (var uuid : records.keySet()) {
            if (getFormattedId(uuid).equals(id)) {
                return uuid;
            }
        }
        return null;
    }

    /**
     * The loop does not stop at the first match; the result is true when any record holds the
     * number.
     */
    public boolean isNumberTaken(long number) {
        boolean taken = false;
        for (PhoneContact data : records.values()) {
            taken = data.getPhoneNumber() == number || taken;
        }
        return taken;
    }

    public void regenerateNumber(UUID uuid) {
        setNumber(uuid, generateNumber());
    }

    /**
     * nextLong(900000) gives 0 to 899999, so each draw lies in 100000 to 999999. The loop ends
     * only when a draw is not taken by any record.
     */
    protected Long generateNumber() {
        long result = 0;
        boolean taken = true;
        while (taken) {
            result = 100000 + new Random().nextLong(900000);
            taken = isNumberTaken(result);
        }
        return result;
    }

    /**
     * Accepts 1 to 999999, a wider range than generateNumber produces. It returns false for an
     * unknown UUID or a number held by any record, including the UUID's own current number. The
     * map is changed even without a server; only the broadcast needs one.
     */
    public boolean setNumber(UUID uuid, long number) {
        if (number <= 0 || number > 999999) return false;
        if (!records.containsKey(uuid)) return false;
        if (isNumberTaken(number)) return false;
        records.computeIfPresent(uuid, (t, u) -> {
            u.setPhoneNumber(number);
            return u;
        });
        m_77762_();

        if (server != null) {
            CompoundTag arg = new CompoundTag();
            arg.m_128362_("arg0", uuid);
            arg.m_128356_("arg1", number);

            PacketHandler.sendToAll(new CacheUpdatePacket(
                    CacheUpdatePacket.Action.setNumber,
                    arg
            ), server);
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    public static void setNumberClient(UUID uuid, long number) {
        instance.records.computeIfPresent(uuid, (t, u) -> {
            u.setPhoneNumber(number);
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Unknown UUIDs and unchanged nicknames return early. The comparison happens before truncation
     * to 16 characters, so a longer input whose first 16 characters equal the current nickname
     * still marks the data and broadcasts. A null nickname clears it.
     */
    public void setNickname(UUID uuid, @Nullable String nickname) {
        if (!records.containsKey(uuid)) return;

        var oldNickname = getRecord(uuid).getNickname();
        if (Objects.equals(oldNickname, nickname)) return;
        if (nickname != null && nickname.length() > 16) {
            nickname = nickname.substring(0, 16);
        }

        // The lambda needs an effectively final copy because nickname may have been reassigned by
        // the truncation.
        final var finalNickname = nickname;
        records.computeIfPresent(uuid, (t, u) -> {
            u.setNickname(finalNickname);
            return u;
        });
        m_77762_();

        if (server != null) {
            CompoundTag arg = new CompoundTag();
            arg.m_128362_("arg0", uuid);
            // A cleared nickname is sent by leaving arg1 out of the tag.
            if (nickname != null)
                arg.m_128359_("arg1", nickname);

            PacketHandler.sendToAll(new CacheUpdatePacket(
                    CacheUpdatePacket.Action.setNickname,
                    arg
            ), server);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void setNicknameClient(UUID uuid, @Nullable String nickname) {
        instance.records.computeIfPresent(uuid, (t, u) -> {
            u.setNickname(nickname);
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Unknown UUIDs are ignored. Nothing is marked or sent unless at least one record was removed,
     * and the packet lists only the removed ids.
     */
    public void removeRecords(Set<UUID> uuids) {
        if (server == null) return;

        Set<UUID> removedIds = new HashSet<>();
        for (var uuid : uuids) {
            //Do not delete player records that are still playing
            if (server.m_6846_().m_11259_(uuid) != null) {
                continue;
            }
            var removed = records.remove(uuid);
            if (removed != null) {
                removedIds.add(uuid);
            }
        }

        if (removedIds.isEmpty()) return;
        m_77762_();

        CompoundTag arg = new CompoundTag();
        arg.m_128365_("arg0", NbtUtil.serializeUuidSet(removedIds));

        PacketHandler.sendToAll(new CacheUpdatePacket(
                CacheUpdatePacket.Action.delete,
                arg
        ), server);
    }

    /**
     * Unlike the server method, this has no online-player check and removes every id it is given.
     */
    @OnlyIn(Dist.CLIENT)
    public static void removeRecordsClient(Set<UUID> uuids) {
        for (var uuid : uuids) {
            instance.records.remove(uuid);
        }
        lastSyncTime = System.currentTimeMillis();
    }

    public GameScores getStats(UUID uuid) {
        return getRecord(uuid).getScores();
    }

    public int getSnakeScore(UUID uuid) {
        return getStats(uuid).getSnakeScore();
    }

    /**
     * Adds one entry per record, including records whose score is zero; the order comes from
     * ScoreEntry's natural ordering.
     */
    public TreeSet<ScoreEntry> getSnakeRanking() {
        var result = new TreeSet<ScoreEntry>();
        if (records.isEmpty()) return result;
        for (var entry : records.entrySet()) {
            var uuid = entry.getKey();
            var record = entry.getValue();
            result.add(new ScoreEntry(uuid, record.getDisplayName(), record.getScores().getSnakeScore()));
        }
        return result;
    }

    /**
     * Takes the first entry of the ranking, and yields null when there are no records or that
     * entry's score is 0.
     */
    @Nullable
    public UUID getSnakeTopPlayer() {
        var ranking = getSnakeRanking();
        return ranking.isEmpty() || ranking.first().getScore() == 0
                ? null
                : ranking.first().getId();
    }

    /**
     * Scores only go up: with 80 stored, 50 is ignored and 90 is stored and broadcast. Unknown
     * UUIDs are ignored.
     */
    public void setSnakeScore(UUID uuid, int score) {
        if (!records.containsKey(uuid)) return;
        if (score <= getSnakeScore(uuid)) return;

        records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setSnakeScore(score));
            return u;
        });
        m_77762_();

        if (server != null) {
            CompoundTag arg = new CompoundTag();
            arg.m_128362_("arg0", uuid);
            arg.m_128405_("arg1", score);

            PacketHandler.sendToAll(new CacheUpdatePacket(
                    CacheUpdatePacket.Action.setSnakeScore,
                    arg
            ), server);
        }
    }

    /**
     * No higher-score check here; the client takes the value it is sent.
     */
    @OnlyIn(Dist.CLIENT)
    public static void setSnakeScoreClient(UUID uuid, int score) {
        instance.records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setSnakeScore(score));
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    public int getTetrisScore(UUID uuid) {
        return getStats(uuid).getTetrisScore();
    }

    public TreeSet<ScoreEntry> getTetrisRanking() {
        var result = new TreeSet<ScoreEntry>();
        if (records.isEmpty()) return result;
        for (var entry : records.entrySet()) {
            var uuid = entry.getKey();
            var record = entry.getValue();
            result.add(new ScoreEntry(uuid, record.getDisplayName(), record.getScores().getTetrisScore()));
        }
        return result;
    }

    @Nullable
    public UUID getTetrisTopPlayer() {
        var ranking = getTetrisRanking();
        return ranking.isEmpty() || ranking.first().getScore() == 0
                ? null
                : ranking.first().getId();
    }

    /**
     * Same raise-only rule as setSnakeScore, applied to the Tetris score.
     */
    public void setTetrisScore(UUID uuid, int score) {
        if (!records.containsKey(uuid)) return;
        if (score <= getTetrisScore(uuid)) return;

        records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setTetrisScore(score));
            return u;
        });
        m_77762_();

        if (server != null) {
            CompoundTag arg = new CompoundTag();
            arg.m_128362_("arg0", uuid);
            arg.m_128405_("arg1", score);

            PacketHandler.sendToAll(new CacheUpdatePacket(
                    CacheUpdatePacket.Action.setTetrisScore,
                    arg
            ), server);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void setTetrisScoreClient(UUID uuid, int score) {
        instance.records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setTetrisScore(score));
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    public int getPacManScore(UUID uuid) {
        return getStats(uuid).getPacManScore();
    }

    public TreeSet<ScoreEntry> getPacManRanking() {
        var result = new TreeSet<ScoreEntry>();
        if (records.isEmpty()) return result;
        for (var entry : records.entrySet()) {
            var uuid = entry.getKey();
            var record = entry.getValue();
            result.add(new ScoreEntry(uuid, record.getDisplayName(), record.getScores().getPacManScore()));
        }
        return result;
    }

    @Nullable
    public UUID getPacManTopPlayer() {
        var ranking = getPacManRanking();
        return ranking.isEmpty() || ranking.first().getScore() == 0
                ? null
                : ranking.first().getId();
    }

    /**
     * Same raise-only rule as setSnakeScore, applied to the Pac-Man score.
     */
    public void setPacManScore(UUID uuid, int score) {
        if (!records.containsKey(uuid)) return;
        if (score <= getPacManScore(uuid)) return;

        records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setPacManScore(score));
            return u;
        });
        m_77762_();

        if (server != null) {
            CompoundTag arg = new CompoundTag();
            arg.m_128362_("arg0", uuid);
            arg.m_128405_("arg1", score);

            PacketHandler.sendToAll(new CacheUpdatePacket(
                    CacheUpdatePacket.Action.setPacManScore,
                    arg
            ), server);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void setPacManScoreClient(UUID uuid, int score) {
        instance.records.computeIfPresent(uuid, (s, u) -> {
            u.updateScores(v -> v.setPacManScore(score));
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Returns early when the record already exists, its serialized profile matches the player's,
     * and it holds a positive number. Otherwise it creates the record or refreshes its profile,
     * and gives it a number only if it has none.
     */
    protected void updatePlayerProfile(ServerPlayer player) {
        if (server == null) return;

        var uuid = player.m_20148_();
        var profile = player.m_36316_();

        var existPlayer = records.get(uuid);
        if (existPlayer != null) {
            var existProfile = existPlayer.getGameProfile();
            var existHasNumber = existPlayer.getPhoneNumber() > 0;
            if (isSameProfile(existProfile, profile) && existHasNumber) return;
        }

        // A fresh number is drawn even when the record keeps its old one. The packet sends that
        // fresh number, and the client applies it only where its own copy has no positive number,
        // as the server did.
        long phoneNumber = generateNumber();
        records.compute(uuid, (t, u) -> {
            if (u == null) {
                u = new PhoneContact(profile);
            }
            u.setGameProfile(profile);
            if (u.getPhoneNumber() <= 0) {
                u.setPhoneNumber(phoneNumber);
            }
            return u;
        });
        ModLogger.LOGGER.debug("PlayerRecordData updating profile of player {}[{}]", player.m_36316_().getName(), uuid);
        m_77762_();

        CompoundTag arg = new CompoundTag();
        arg.m_128362_("arg0", uuid);
        arg.m_128365_("arg1", NbtUtils.m_129230_(new CompoundTag(), profile));
        arg.m_128356_("arg2", phoneNumber);

        PacketHandler.sendToAll(new CacheUpdatePacket(
                CacheUpdatePacket.Action.updateData,
                arg
        ), server);
    }

    @OnlyIn(Dist.CLIENT)
    public static void updatePlayerProfileClient(UUID uuid, GameProfile profile, long phoneNumber) {
        instance.records.compute(uuid, (t, u) -> {
            if (u == null) {
                u = new PhoneContact(profile);
            }
            u.setGameProfile(profile);
            if (u.getPhoneNumber() <= 0) {
                u.setPhoneNumber(phoneNumber);
            }
            return u;
        });
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Profiles count as equal when both serialize through NbtUtils.m_129230_ to equal tags.
     */
    private static boolean isSameProfile(GameProfile a, GameProfile b) {
        return NbtUtils.m_129230_(new CompoundTag(), a).equals(NbtUtils.m_129230_(new CompoundTag(), b));
    }

    /**
     * Does nothing on a copy without a server. It runs only when server.m_129921_() is a multiple
     * of 200, and then passes each player from m_11314_() to updatePlayerProfile.
     */
    public void refreshProfiles() {
        if (server == null) return;
        if (server.m_129921_() % 200 != 0) return;

        server.m_6846_().m_11314_().forEach(this::updatePlayerProfile);
    }
}
