/*
 * Writes this mod's item models: registerModels hands the provider to three handlers in order, and
 * they use itemWithTexture for flat items.
 */
package com.pribevo.rfm.datagen;

import com.pribevo.rfm.common.Language;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ItemModelGen extends ItemModelProvider {

    public ItemModelGen(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "maophone_trial", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        Language.ItemModelHandler.accept(this);
        Localization.ItemModelHandler.register(this);
        PhoneContent.ItemModels.generateItemModels(this);
    }

    public ItemModelBuilder itemWithTexture(String id, ResourceLocation texture) {
        // The parent is an UncheckedModelFile, so item/generated is not checked against the
        // ExistingFileHelper; the texture location goes into layer0 as given, and the returned
        // builder lets callers add further textures or overrides.
        return getBuilder(id)
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", texture);
    }
}
