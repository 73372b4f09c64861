// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Writes data/NAMESPACE/recipes/PATH.json for each recipe built in m_245200_. */
public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> sink);

    @Override
    public void run() throws IOException {
        List<FinishedRecipe> recipes = new ArrayList<>();
        m_245200_(recipes::add);
        for (FinishedRecipe r : recipes) {
            ResourceLocation id = r.id();
            DataProvider.write(output.getOutputFolder().resolve("data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json"), r.json());
        }
    }
}
