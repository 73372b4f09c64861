/*
 * Finds which owner UUIDs a player carries as phone items, and gives, removes and measures the
 * battery of those items. findOwner is the test the scans rely on: a stack counts only when it is
 * the registered phone item, has an "Owner" entry in its tag and reports a battery above zero.
 * collectOwners and getMinPhoneLevel walk the same places: every slot of m_150109_(), the stack
 * from f_36095_.m_142621_(), the crafting slots of f_36095_ and the stack from
 * f_36096_.m_142621_().
 */
package com.pribevo.rfm.phone4;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.phone3.ModRegistration;

public class PhoneOwners {
    @Nullable
    public static UUID findOwner(Level level, ItemStack stack) {
        // Order matters: non-phones and phones without an Owner entry return before the battery is
        // read, and a phone at 0 percent counts as having no owner.
        if (!isPhone(stack)) return null;
        var tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("Owner")) return null;
        var phoneLevel = getPhoneLevel(stack);
        if (phoneLevel <= 0) return null;
        return tag.m_128342_("Owner");
    }

    public static Set<UUID> collectOwners(Player player) {
        // When m_5833_() is true no items are scanned, and the player's own UUID is the only
        // result.
        if (player.m_5833_())
            return new HashSet<>(Set.of(player.m_20148_()));
        var container = player.m_150109_();
        // A set, so two phones of the same owner give one entry.
        var owners = new HashSet<UUID>();
        for (int i = 0; i < container.m_6643_(); i++) {
            var stack = container.m_8020_(i);
            var owner = findOwner(player.m_9236_(), stack);
            if (owner == null) continue;
            owners.add(owner);
        }
        var cursorOwner = findOwner(player.m_9236_(), player.f_36095_.m_142621_());
        if (cursorOwner != null) owners.add(cursorOwner);
        for (var craftSlotStack : player.f_36095_.m_39730_().m_280657_()) {
            var owner = findOwner(player.m_9236_(), craftSlotStack);
            if (owner == null) continue;
            owners.add(owner);
        }
        var containerOwner = findOwner(player.m_9236_(), player.f_36096_.m_142621_());
        if (containerOwner != null) owners.add(containerOwner);
        return owners;
    }

    public static boolean hasOwnerInInventory(Player player, UUID owner) {
        var owners = collectOwners(player);
        return owners.contains(owner);
    }

    @Nullable
    public static UUID getHeldOwner(Player player) {
        return findOwner(player.m_9236_(), player.m_150109_().m_36056_());
    }

    public static void removePhones(Player player) {
        var container = player.m_150109_();
        for (int i = 0; i < container.m_6643_(); i++) {
            var stack = container.m_8020_(i);
            if (isPhone(stack)) {
                // Every phone stack is removed whatever its owner; the two carried stacks are then
                // replaced with ItemStack.f_41583_ when they are phones.
                container.m_36057_(stack);
            }
        }
        var containerMenu = player.f_36096_;
        if (isPhone(containerMenu.m_142621_())) {
            containerMenu.m_142503_(ItemStack.f_41583_);
        }
        var craftingMenu = player.f_36095_;
        if (isPhone(craftingMenu.m_142621_())) {
            craftingMenu.m_142503_(ItemStack.f_41583_);
        }
    }

    private static boolean isPhone(ItemStack stack) {
        var item = stack.m_41720_();
        return item.equals(ModRegistration.ItemRegistry.PHONE_ITEM.get());
    }

    protected static void givePhoneItem(Player player, UUID id, boolean saveRecord) {
        var phoneItem = new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get());
        phoneItem.m_41784_().m_128362_("Owner", id);
        // If m_36054_ reports that the stack could not be added, it goes to m_36176_ instead.
        if (!player.m_150109_().m_36054_(phoneItem)) player.m_36176_(phoneItem, false);
    }

    public static void givePhone(Player player, UUID id) {
        givePhoneItem(player, id, false);
    }

    private static double getPhoneLevel(ItemStack stack) {
        // -1 marks a non-phone, which getMinPhoneLevel skips through its level > -1 test.
        if (!isPhone(stack))
            return -1;
        return PhoneItem.getBatteryPercent(stack);
    }

    public static double getMinPhoneLevel(Player player) {
        var container = player.m_150109_();
        // Starting at 100 means a player with no phones gets 100; with phones at 40 and 75 percent
        // the result is 40.
        var min = 100.0D;
        for (int i = 0; i < container.m_6643_(); i++) {
            var stack = container.m_8020_(i);
            var level = getPhoneLevel(stack);
            if (level > -1)
                min = Math.min(min, level);
        }
        var level = getPhoneLevel(player.f_36095_.m_142621_());
        if (level > -1)
            min = Math.min(min, level);
        for (var craftSlotStack : player.f_36095_.m_39730_().m_280657_()) {
            level = getPhoneLevel(craftSlotStack);
            if (level > -1)
                min = Math.min(min, level);
        }
        level = getPhoneLevel(player.f_36096_.m_142621_());
        if (level > -1)
            min = Math.min(min, level);
        return min;
    }
}
