/*
 * Fills this mod's block tags: the superclass calls m_6577_, which hands this provider to three
 * handlers in order, and they add blocks through appendBlockTags. DataGenEvents passes this same
 * instance into ItemTagGen, so it has to be built first.
 */
package com.pribevo.rfm.datagen;

import com.pribevo.rfm.common.Language;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class BlockTagGen extends BlockTagsProvider {

    public BlockTagGen(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "maophone_trial", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.@NotNull Provider pProvider) {
        Language.BlockTagHandler.accept(this);
        Localization.BlockTagHandler.register(this);
        PhoneContent.ChargingStationTags.generateBlockTags(this);
    }

    public void appendBlockTags(final TagKey<Block> tag, final Block... blocks) {
        // Every block in the varargs array goes in one call to the builder that m_206424_ returns
        // for the tag.
        m_206424_(tag).m_255179_(blocks);
    }
}
