package com.pribevo.rfm.datagen;

import com.pribevo.rfm.client.Language;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Event handler for data generation setup.
 * <p>
 * Generates blockstates, item models, language files, tags and recipes.
 *
 * @see BlockStateGen
 * @see ItemModelGen
 * @see LanguageGen
 * @see BlockTagGen
 * @see ItemTagGen
 */
public class DataGenEvents {

    /**
     * Models, blockstates and language files are gated on includeClient; the two tag providers and
     * the recipes, which are server data, on includeServer.
     */
    public static void gatherData(GatherDataEvent event) {
        final DataGenerator generator = event.getGenerator();
        final PackOutput packOutput = generator.getPackOutput();
        final CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(event.includeClient(), new BlockStateGen(packOutput, event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new ItemModelGen(packOutput, event.getExistingFileHelper()));
        // One LanguageGen per locale; each loads the full entry list and writes the translations
        // for its own Language.
        generator.addProvider(event.includeClient(), new LanguageGen(packOutput, Language.ENUS));
        generator.addProvider(event.includeClient(), new LanguageGen(packOutput, Language.ZHCN));
        generator.addProvider(event.includeClient(), new LanguageGen(packOutput, Language.ZHTW));
        generator.addProvider(event.includeClient(), new LanguageGen(packOutput, Language.JAJP));
        // Kept in a local because ItemTagGen takes this same instance in its constructor, so it
        // must be built first.
        final var blockTags = new BlockTagGen(packOutput, lookupProvider, event.getExistingFileHelper());
        generator.addProvider(event.includeServer(), blockTags);
        generator.addProvider(event.includeServer(), new ItemTagGen(packOutput, lookupProvider, blockTags, event.getExistingFileHelper()));
        generator.addProvider(event.includeServer(), new RecipeGen(packOutput));
    }
}
