// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Writes assets/MODID/models/item/NAME.json for each model built in registerModels. */
public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ExistingFileHelper existingFileHelper;
    private final Map<String, ItemModelBuilder> models = new LinkedHashMap<>();

    protected ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public ResourceLocation modLoc(String path) {
        return new ResourceLocation(modid, path);
    }

    public ItemModelBuilder getBuilder(String name) {
        // Keys by the bare name, and run always writes it under this mod's namespace; Forge's
        // provider puts a name with a colon under that name's own namespace.
        return models.computeIfAbsent(name, n -> new ItemModelBuilder());
    }

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        if (!existingFileHelper.exists(parent, "models", ".json")) throw new IllegalStateException("Model at " + parent + " does not exist");
        return getBuilder(name).parent(new ModelFile.ExistingModelFile(parent));
    }

    /** A flat item model with the item's own texture, item/NAME. */
    public ItemModelBuilder basicItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return getBuilder(id.m_135815_()).parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }

    @Override
    public void run() throws IOException {
        registerModels();
        for (Map.Entry<String, ItemModelBuilder> e : models.entrySet()) {
            DataProvider.write(output.getOutputFolder().resolve("assets/" + modid + "/models/item/" + e.getKey() + ".json"), e.getValue().toJson());
        }
    }
}
