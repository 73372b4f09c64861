// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Numbered item slots. */
public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** isEmpty */
    default boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) return false;
        }
        return true;
    }

    /** removeItem: takes count items out of the slot. */
    default ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /** removeItemNoUpdate */
    default ItemStack m_8016_(int slot) {
        return m_7407_(slot, m_8020_(slot).m_41613_());
    }

    /** stillValid: whether the player may still use it. */
    default boolean m_6542_(net.minecraft.world.entity.player.Player player) {
        return true;
    }

    /** clearContent */
    default void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }

    /** stillValidBlockEntity: the block entity is still in its level and the player within 8 blocks of it. */
    static boolean m_272074_(net.minecraft.world.level.block.entity.BlockEntity blockEntity, net.minecraft.world.entity.player.Player player) {
        net.minecraft.world.level.Level level = blockEntity.m_58904_();
        net.minecraft.core.BlockPos pos = blockEntity.m_58899_();
        return level != null && level.m_7702_(pos) == blockEntity
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
