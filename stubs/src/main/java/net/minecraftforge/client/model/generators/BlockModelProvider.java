// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** The block models a block state may point at. */
public class BlockModelProvider {
    private final ExistingFileHelper existingFileHelper;

    BlockModelProvider(ExistingFileHelper existingFileHelper) {
        this.existingFileHelper = existingFileHelper;
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation location) {
        if (!existingFileHelper.exists(location, "models", ".json")) throw new IllegalStateException("Model at " + location + " does not exist");
        return new ModelFile.ExistingModelFile(location);
    }
}
