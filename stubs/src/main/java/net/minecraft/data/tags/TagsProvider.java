// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

/** Writes data/NAMESPACE/tags/FOLDER/PATH.json for each tag filled in m_6577_. */
public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final IForgeRegistry<T> registry;
    private final Map<TagKey<T>, List<ResourceLocation>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, IForgeRegistry<T> registry) {
        this.output = output;
        this.registry = registry;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        List<ResourceLocation> values = tags.computeIfAbsent(tag, t -> new ArrayList<>());
        return new TagAppender<>(values, registry);
    }

    /** What the tags hold, for a provider of tags built on these. */
    public CompletableFuture<Map<TagKey<T>, List<ResourceLocation>>> m_274426_() {
        return CompletableFuture.completedFuture(tags);
    }

    @Override
    public void run() throws IOException {
        m_6577_(new HolderLookup.Provider() {
        });
        for (Map.Entry<TagKey<T>, List<ResourceLocation>> e : tags.entrySet()) {
            ResourceLocation id = e.getKey().location();
            StringBuilder b = new StringBuilder("{\n  \"values\": [");
            String sep = "\n";
            for (ResourceLocation v : e.getValue()) {
                b.append(sep).append("    ").append(DataProvider.quote(v.toString()));
                sep = ",\n";
            }
            DataProvider.write(output.getOutputFolder().resolve("data/" + id.m_135827_() + "/tags/" + e.getKey().folder() + "/" + id.m_135815_() + ".json"),
                    b.append("\n  ]\n}\n").toString());
        }
    }

    public static class TagAppender<T> {
        private final List<ResourceLocation> values;
        private final IForgeRegistry<T> registry;

        TagAppender(List<ResourceLocation> values, IForgeRegistry<T> registry) {
            this.values = values;
            this.registry = registry;
        }

        @SafeVarargs
        public final TagAppender<T> m_255179_(T... entries) {
            for (T entry : entries) values.add(registry.getKey(entry));
            return this;
        }
    }
}
