// Stand-in for the other mod that owns the timer pad, written for this mod's calls; not that mod's real class.
package com.pribevo.rfm.basics.init;

import com.pribevo.rfm.pad.TimerPadBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The timer pad's registry entries. The timer pad belongs to another mod: this mod never attaches
 * these registers, so the entries stay empty.
 */
public class BasicsRegister {
    public static class Blocks {
        private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "rfm_basics");
        public static final RegistryObject<Block> TIMER_PAD_RED_BLOCK = BLOCKS.register("timer_pad_red", () -> null);
        public static final RegistryObject<Block> TIMER_PAD_BLUE_BLOCK = BLOCKS.register("timer_pad_blue", () -> null);
    }

    public static class BlockEntityTypes {
        private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "rfm_basics");
        public static final RegistryObject<BlockEntityType<TimerPadBlockEntity>> TIMER_PAD_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("timer_pad", () -> null);
    }
}
