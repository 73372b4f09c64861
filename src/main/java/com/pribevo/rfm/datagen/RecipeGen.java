/*
 * Builds crafting recipes: the superclass supplies a sink to m_245200_, and the only recipes added
 * here come from PhoneContent.CraftingRecipes writing into that sink.
 */
package com.pribevo.rfm.datagen;

import com.pribevo.rfm.phone3.PhoneContent;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeProvider;

import org.jetbrains.annotations.NotNull;

public class RecipeGen extends RecipeProvider {

    public RecipeGen(PackOutput gen) {
        super(gen);
    }

    @Override
    protected void m_245200_(@NotNull Consumer<FinishedRecipe> sink) {
        PhoneContent.CraftingRecipes.addRecipes(sink);
    }
}
