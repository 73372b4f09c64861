/*
 * Keeps, for each player id, the set of owner ids that PhoneOwners.findOwner reports for the
 * stacks that player holds, so callers can read them without scanning inventories. updateAll
 * builds or refreshes a snapshot for each listed player, but only on one counter value in twenty.
 * findSnapshot and getOwnedUuids only read the map.
 */
package com.pribevo.rfm.storage;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.pribevo.rfm.phone4.PhoneOwners;
import com.pribevo.rfm.phone4.PhoneStackCache;
import net.minecraft.core.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PlayerInventoryCache {
    /**
     * A concurrent map, so lookups can run while updateAll writes entries.
     */
    protected static Map<UUID, InventorySnapshot> snapshots = new ConcurrentHashMap<>();

    public static Optional<InventorySnapshot> findSnapshot(UUID uid) {
        return Optional.ofNullable(snapshots.get(uid));
    }

    /**
     * Returns the snapshot's own set, not a copy; refresh assigns a new set instead of changing
     * the old one, so a set already handed out keeps its old contents. An unknown player yields a
     * new empty set.
     */
    public static Set<UUID> getOwnedUuids(ServerPlayer player) {
        return findSnapshot(player.m_20148_())
                .map(InventorySnapshot::getUuids)
                .orElse(new HashSet<>());
    }

    public static void updateAll(MinecraftServer server) {
        // Works only when m_129921_() leaves remainder 6 modulo 20, e.g. on 6, 26 and 46.
        if (server.m_129921_() % 20 != 6) {
            return;
        }
        for (var player : server.m_6846_().m_11314_()) {
            var snapshot = snapshots.get(player.m_20148_());
            if (snapshot == null) {
                snapshots.put(player.m_20148_(), new InventorySnapshot(player));
            } else {
                snapshot.refresh(player);
                snapshots.put(player.m_20148_(), snapshot);
            }
        }
    }

    public static class InventorySnapshot {
        Set<UUID> uuids = new HashSet<>();

        public InventorySnapshot(ServerPlayer player) {
            refresh(player);
        }

        public Set<UUID> getUuids() {
            return uuids;
        }

        public void refresh(ServerPlayer player) {
            // Layout: the whole inventory (main, armour, off-hand: 41 slots) from 0, then
            // f_36095_'s m_142621_, the 4 crafting stacks, f_36096_'s m_142621_ and the phone stack.
            var stackList = NonNullList.m_122780_(48, ItemStack.f_41583_);
            Inventory main = player.m_150109_();
            int n = main.m_6643_();
            for (int i = 0; i < n; i++) {
                stackList.set(i, main.m_8020_(i));
            }
            stackList.set(n, player.f_36095_.m_142621_());
            var craftingStacks = player.f_36095_.m_39730_().m_280657_();
            for (int i = 0; i < craftingStacks.size(); i++) {
                stackList.set(n + 1 + i, craftingStacks.get(i));
            }
            // With n = 41 the extra stacks go to slots 41, 42 to 45, 46 and 47, which fills the
            // 48-entry list exactly.
            stackList.set(n + 4 + 1, player.f_36096_.m_142621_());
            // A null from PhoneStackCache becomes an empty stack, which the loop below skips.
            stackList.set(n + 4 + 1 + 1, Objects.requireNonNullElse(PhoneStackCache.getStackByOwner(player.m_20148_()), ItemStack.f_41583_));
            var result = new HashSet<UUID>();
            stackList.forEach(itemStack -> {
                if (itemStack.m_41619_() || player.m_5833_()) {
                    return;
                }
                final UUID owner = PhoneOwners.findOwner(player.m_9236_(), itemStack);
                if (owner != null) {
                    result.add(owner);
                }
            });
            // When m_5833_() is true the stacks are ignored, and the set holds only the player's
            // own id.
            if (player.m_5833_()) {
                this.uuids = new HashSet<>(Set.of(player.m_20148_()));
            } else {
                this.uuids = new HashSet<>(result);
            }
        }
    }
}
