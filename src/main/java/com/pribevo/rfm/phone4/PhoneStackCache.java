/*
 * Keeps one phone ItemStack per owner UUID in a synchronized WeakHashMap, so an entry can vanish
 * once its UUID key is no longer strongly referenced elsewhere.
 */
package com.pribevo.rfm.phone4;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

public class PhoneStackCache {
    private static final Map<UUID, ItemStack> stackByOwner = Collections.synchronizedMap(new WeakHashMap<>());

    @Nullable
    public static ItemStack getStackByOwner(UUID owner) {
        return stackByOwner.get(owner);
    }

    public static void setStackByOwner(UUID owner, @Nullable ItemStack stack) {
        // A null stack clears the owner's entry.
        if (stack == null) {
            stackByOwner.remove(owner);
        } else {
            stackByOwner.put(owner, stack);
        }
    }
}
