// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** What a container drops. */
public class Containers {
    /** dropContents: each stack of the container lies in the level as an item where the block stood. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            ItemEntity item = new ItemEntity(stack.m_41777_());
            item.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            level.addEntity(item);
        }
    }
}
