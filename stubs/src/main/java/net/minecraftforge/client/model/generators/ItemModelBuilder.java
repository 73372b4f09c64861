// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;

/** An item model: its parent and its textures. */
public class ItemModelBuilder {
    private ModelFile parent;
    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    public ItemModelBuilder parent(ModelFile parent) {
        this.parent = parent;
        return this;
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        // Takes any texture without a check; Forge's builder throws when the texture is not in a
        // known resource pack.
        textures.put(key, texture);
        return this;
    }

    String toJson() {
        StringBuilder b = new StringBuilder("{\n");
        if (parent != null) b.append("  \"parent\": ").append(DataProvider.quote(parent.getLocation().toString()));
        if (!textures.isEmpty()) {
            b.append(parent != null ? ",\n" : "").append("  \"textures\": {\n");
            String sep = "";
            for (Map.Entry<String, ResourceLocation> e : textures.entrySet()) {
                b.append(sep).append("    ").append(DataProvider.quote(e.getKey())).append(": ").append(DataProvider.quote(e.getValue().toString()));
                sep = ",\n";
            }
            b.append("\n  }");
        }
        return b.append("\n}\n").toString();
    }
}
