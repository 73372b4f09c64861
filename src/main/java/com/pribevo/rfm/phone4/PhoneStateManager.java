/*
 * Tracks an ActionCooldown per player and, every fifth server tick, decides whose phones should
 * ring and plays the ring to nearby players. The record methods let message, call and chat code
 * lock, unlock or penalize a UUID's cooldown, creating one on first use. tickServer runs three
 * steps in order: tickLevel decays every stored cooldown, findActivePlayers picks the UUIDs
 * allowed to act, and collectActiveOwners searches around online players for those UUIDs' phones,
 * rings them and returns the owners found. tickStates then charges each of those owners with an
 * attempt.
 */
package com.pribevo.rfm.phone4;

import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.invite.DebugRingingState;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.network2.PhoneActionPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.state.ActionCooldown;
import com.pribevo.rfm.storage.PlayerInventoryCache;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public class PhoneStateManager {
    public static final PhoneStateManager instance = new PhoneStateManager();

    /**
     * Hashtable rejects null keys, so a null UUID passed to any record method throws
     * NullPointerException. Nothing in this class removes entries, so every UUID once recorded
     * stays tracked.
     */
    private final Map<UUID, ActionCooldown> stateByPlayer;

    public PhoneStateManager() {
        stateByPlayer = new Hashtable<>();
    }

    public void recordMessageReceived(UUID id) {
        // Hashtable's compute is synchronized, so creating the missing cooldown and updating it
        // happen as one step; the same pattern is repeated by every record method and by
        // tickStates.
        stateByPlayer.compute(id, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.applyShortPenalty();
            return v;
        });
    }

    public void recordMessagesRead(UUID id) {
        stateByPlayer.compute(id, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.clearShortPenalty();
            return v;
        });
    }

    public void recordRingStart(UUID id) {
        stateByPlayer.compute(id, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.lock();
            return v;
        });
    }

    public void recordRingEnd(UUID id) {
        stateByPlayer.compute(id, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.unlock();
            return v;
        });
    }

    public void recordChatRoomMessage(UUID id) {
        stateByPlayer.compute(id, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.applyLongPenalty();
            return v;
        });
    }

    public void tickStates(Set<UUID> online) {
        // Each owner returned by collectActiveOwners is charged one attempt here, including UUIDs
        // that had no entry yet.
        online.forEach(s -> stateByPlayer.compute(s, (k, v) -> {
            if (v == null) v = new ActionCooldown();
            v.registerAttempt();
            return v;
        }));
    }

    public void playRingAtEntity(@NotNull MinecraftServer server, @NotNull Entity e) {
        server.execute(() -> {
            Set<ServerPlayer> plist = new HashSet<>(server.m_6846_().m_11314_());
            plist = plist.stream().filter(p -> {
                var perm = PhoneCapabilityProvider.getPhone(p);
                if (perm.isSilenced()) return false;
                // A listener qualifies when it is in the same level and m_20270_(e) is at most
                // 64.0; otherwise only the ringing entity itself passes, and even that entity is
                // excluded first if it is silenced.
                if (p.m_9236_() == e.m_9236_() && p.m_20270_(e) <= 64.0) return true;
                return p.equals(e);
            }).collect(Collectors.toSet());
            // The packet carries only the int from e.m_19879_() to identify the sound source.
            var packet = new PhoneActionPacket(PhoneActionPacket.PhoneAction.soundEntity_phoneRing, TagFactory.ofInt(e.m_19879_()));
            PacketHandler.sendToPlayers(packet, plist);
        });
    }

    /**
     * Same filter as playRingAtEntity, but it takes the square root of the squared distance to the
     * block coordinates in the given level and compares it with 64.
     */
    public void playRingAtPos(@NotNull MinecraftServer server, @NotNull Level level, @NotNull BlockPos pos) {
        server.execute(() -> {
            Set<ServerPlayer> plist = new HashSet<>(server.m_6846_().m_11314_());
            plist = plist.stream().filter(p -> {
                var perm = PhoneCapabilityProvider.getPhone(p);
                if (perm.isSilenced()) return false;
                // Worked case: a squared distance of 4096 gives exactly 64 and rings, 4100 gives
                // about 64.03 and does not; players in any other level never qualify.
                return p.m_9236_() == level && Math.sqrt(p.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) <= 64.0;
            }).collect(Collectors.toSet());
            var packet = new PhoneActionPacket(PhoneActionPacket.PhoneAction.soundPos_phoneRing, TagFactory.ofBlockPos(pos));
            PacketHandler.sendToPlayers(packet, plist);
        });
    }

    public static void tickServer(MinecraftServer server) {
        // Runs only when m_129921_() is a multiple of 5; every other call returns at once, so
        // decay and ringing follow that cadence.
        if (server.m_129921_() % 5 != 0) return;
        // Decay runs before selection so that this round's choice of who may act already sees the
        // decayed values.
        tickLevel(server.m_129783_());
        var play = findActivePlayers(server);
        // With no one allowed to act, the world scan, ringing and attempt charging are all
        // skipped.
        if (play.isEmpty()) return;
        var owners = collectActiveOwners(server, play);
        instance.tickStates(owners);
    }

    private static void tickLevel(ServerLevel level) {
        var misc = PhoneMiscData.getInstance(level);
        instance.stateByPlayer.forEach((k, v) -> {
            if (v == null) v = new ActionCooldown();
            var hasUnread = misc.hasUnread(k);
            // The short penalty is softened only once the player has no unread messages in the
            // PhoneMiscData of m_129783_(), while decayPenalties runs for every tracked UUID on
            // each pass.
            if (!hasUnread) v.softenShortPenalty();
            v.decayPenalties();
        });
    }

    private static Set<UUID> findActivePlayers(MinecraftServer server) {
        var play = new HashSet<UUID>();
        var state = DebugRingingState.getInstance(server.m_129783_());
        // Two selection modes: while DebugRingingState reports ringing, every online player whose
        // retry is due is picked; otherwise only UUIDs already in the map whose cooldown canAct.
        if (state.isRinging()) {
            server.m_6846_().m_11314_().forEach(p -> {
                var pu = p.m_20148_();
                // An untracked player gets a fresh ActionCooldown for the check, and it is not
                // stored in the map.
                var timer = instance.stateByPlayer.getOrDefault(pu, new ActionCooldown());
                if (!timer.isRetryDue()) return;
                play.add(pu);
            });
        } else {
            // In this branch a UUID with no recorded events is never chosen.
            for (var pu : instance.stateByPlayer.keySet()) {
                var timer = instance.stateByPlayer.getOrDefault(pu, new ActionCooldown());
                if (timer.canAct()) {
                    play.add(pu);
                }
            }
        }
        return play;
    }

    private static Set<UUID> collectActiveOwners(MinecraftServer server, Set<UUID> play) {
        var level = server.m_129783_();
        var owners = new HashSet<UUID>();
        var chunksToCheck = new HashSet<LevelChunk>();
        var entitiesToCheck = new HashSet<Entity>();
        var ringingEntities = new HashSet<Entity>();
        var ringingBlocks = new HashMap<Level, LongOpenHashSet>();
        for (var player : server.m_6846_().m_11314_()) {
            var chunk = new ChunkPos(player.m_20183_());
            for (var dx = -2; dx <= 2; dx++) {
                for (var dy = -2; dy <= 2; dy++) {
                    // Every online player adds the 5 by 5 block of chunks around its own (offsets
                    // -2 to 2 on both axes, 25 chunks), even when the checks below skip that
                    // player; the set merges overlaps between nearby players.
                    chunksToCheck.add(player.m_9236_().m_6325_(chunk.f_45578_ + dx, chunk.f_45579_ + dy));
                }
            }
            // A player with the NO_SIGNAL effect neither rings nor has nearby entities scanned,
            // though its chunks are still searched.
            if (player.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get())) continue;
            var hasOwner = false;
            var perm = PhoneCapabilityProvider.getPhone(player);
            // A silenced player's own phones are not counted, but the entities around that player
            // are still searched below.
            if (!perm.isSilenced()) {
                var inv = new HashSet<>(PlayerInventoryCache.getOwnedUuids(player));
                // phones stored in the ender chest count as well
                for (var i = 0; i < player.m_36327_().m_6643_(); i++) {
                    var stack = player.m_36327_().m_8020_(i);
                    var o = PhoneOwners.findOwner(player.m_9236_(), stack);
                    if (o == null) continue;
                    inv.add(o);
                }
                for (var i : inv) {
                    // Only owners selected by findActivePlayers count; other phones in the
                    // inventory are ignored.
                    if (!play.contains(i)) continue;
                    hasOwner = true;
                    owners.add(i);
                }
            }
            if (hasOwner) ringingEntities.add(player);
            // Entities come from a box around the player grown by 48 on each side through
            // m_82400_(48).
            var entities = player.m_9236_().m_45933_(player, new AABB(player.m_20097_()).m_82400_(48));
            for (var entity : entities) {
                // entitiesToCheck keeps an entity that is near two players from being scanned and
                // rung twice.
                if (entitiesToCheck.contains(entity)) continue;
                hasOwner = false;
                var setItems = new HashSet<ItemStack>();
                if (entity instanceof ArmorStand armorStand) {
                    armorStand.m_6167_().forEach(setItems::add);
                    armorStand.m_6168_().forEach(setItems::add);
                } else if (entity instanceof ItemFrame frame) {
                    setItems.add(frame.m_31822_());
                } else if (entity instanceof ContainerEntity containerEntity) {
                    var conSet = containerEntity.m_213659_();
                    setItems.addAll(conSet);
                } else if (entity instanceof ItemEntity itemEntity) {
                    setItems.add(itemEntity.m_32055_());
                } else {
                    // Other entity types carry no scanned items and are skipped before being
                    // marked as checked.
                    continue;
                }
                for (var itm : setItems) {
                    var o = PhoneOwners.findOwner(level, itm);
                    if (o == null) continue;
                    if (!play.contains(o)) continue;
                    hasOwner = true;
                    owners.add(o);
                }
                if (hasOwner) ringingEntities.add(entity);
                entitiesToCheck.add(entity);
            }
        }
        for (var chunk : chunksToCheck) {
            var blockEntityPositions = chunk.m_5928_();
            for (var pos : blockEntityPositions) {
                var be = chunk.m_7702_(pos);
                // Only block entities that are a Container are searched, and their positions are
                // grouped per level so that each block rings once.
                if (be instanceof Container ce) {
                    var hasOwner = false;
                    for (var i = 0; i < ce.m_6643_(); i++) {
                        var stack = ce.m_8020_(i);
                        var o = PhoneOwners.findOwner(level, stack);
                        if (o == null) continue;
                        if (!play.contains(o)) continue;
                        hasOwner = true;
                        owners.add(o);
                    }
                    // Positions are kept per level as the long from m_121878_() and turned back
                    // with BlockPos.m_122022_ before ringing.
                    if (hasOwner) ringingBlocks.computeIfAbsent(chunk.m_62953_(), l -> new LongOpenHashSet()).add(pos.m_121878_());
                }
            }
        }
        // Ringing starts only after every player, entity and chunk has been scanned, once per
        // collected entity and block position.
        for (var i : ringingEntities) {
            instance.playRingAtEntity(server, i);
        }
        for (var blocks : ringingBlocks.entrySet()) {
            for (var ringingBlock : blocks.getValue()) {
                instance.playRingAtPos(server, blocks.getKey(), BlockPos.m_122022_(ringingBlock));
            }
        }
        return owners;
    }
}
