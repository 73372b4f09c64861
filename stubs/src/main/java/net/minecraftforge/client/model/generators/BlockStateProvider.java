// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Writes assets/MODID/blockstates/NAME.json for each block given a state in registerStatesAndModels. */
public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider models;
    private final Map<Block, String> states = new LinkedHashMap<>();

    protected BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.models = new BlockModelProvider(existingFileHelper);
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() {
        return models;
    }

    public ResourceLocation modLoc(String path) {
        return new ResourceLocation(modid, path);
    }

    /** One variant per horizontal facing, the model turned so north is unturned. */
    public void horizontalBlock(Block block, ModelFile model) {
        StringBuilder b = new StringBuilder("{\n  \"variants\": {\n");
        String sep = "";
        for (Direction d : new Direction[]{Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.WEST}) {
            int rotation = ((int) d.m_122435_() + 180) % 360;
            b.append(sep).append("    \"facing=").append(d.name().toLowerCase()).append("\": {\n      \"model\": ")
                    .append(DataProvider.quote(model.getLocation().toString()));
            if (rotation != 0) b.append(",\n      \"y\": ").append(rotation);
            b.append("\n    }");
            sep = ",\n";
        }
        states.put(block, b.append("\n  }\n}\n").toString());
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        MultiPartBlockStateBuilder builder = new MultiPartBlockStateBuilder();
        // The JSON is taken now and the stub builder has no parts, so it always writes an empty
        // multipart; Forge's builder writes the parts added to it.
        states.put(block, builder.toJson());
        return builder;
    }

    @Override
    public void run() throws IOException {
        // Writes only block-state files; Forge's provider also writes the block models built
        // through models().
        registerStatesAndModels();
        for (Map.Entry<Block, String> e : states.entrySet()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(e.getKey());
            DataProvider.write(output.getOutputFolder().resolve("assets/" + id.m_135827_() + "/blockstates/" + id.m_135815_() + ".json"), e.getValue());
        }
    }
}
