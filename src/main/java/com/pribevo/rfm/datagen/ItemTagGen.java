/*
 * Produces this mod's item tags: m_6577_ hands this provider to three handlers in order, and they
 * add items through appendItemTags. The constructor reads m_274426_ from a block tag provider, so
 * DataGenEvents creates the BlockTagGen first and passes it in.
 */
package com.pribevo.rfm.datagen;

import com.pribevo.rfm.common.Language;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class ItemTagGen extends ItemTagsProvider {

    public ItemTagGen(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, BlockTagsProvider blockTags, ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags.m_274426_(), "maophone_trial", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.@NotNull Provider pProvider) {
        Language.ItemTagHandler.accept(this);
        Localization.ItemTagHandler.register(this);
        PhoneContent.PhoneItemTags.generateItemTags(this);
    }

    public void appendItemTags(TagKey<Item> tag, Item... items) {
        // As in appendBlockTags, all given items go to the builder m_206424_ returns for that tag
        // in a single call.
        m_206424_(tag).m_255179_(items);
    }
}
