/*
 * Generates blockstate and model data for the "maophone_trial" namespace by passing this provider
 * to three content handlers in turn. The handlers call back into the public helpers here. These
 * helpers wrap existing model files into ConfiguredModel arrays, rotate a model from a block
 * state, or hand out multipart builders, one shared across all horizontal directions where needed.
 */
package com.pribevo.rfm.datagen;

import com.pribevo.rfm.common.Language;
import com.pribevo.rfm.phone3.PhoneContent;
import com.pribevo.rfm.setup.Localization;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ConfiguredModel;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.client.model.generators.MultiPartBlockStateBuilder;
import net.minecraftforge.common.data.ExistingFileHelper;

public class BlockStateGen extends BlockStateProvider {

    public BlockStateGen(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "maophone_trial", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        Language.BlockStateHandler.accept(this);
        Localization.BlockStateHandler.register(this);
        PhoneContent.ChargingStationBlockStates.generateBlockStates(this);
    }

    public ModelFile.ExistingModelFile getExistingModel(String path) {
        // modLoc puts the path in this mod's namespace, and getExistingFile checks it against the
        // ExistingFileHelper, so a path with no model file stops generation instead of writing a
        // dangling reference.
        return models().getExistingFile(modLoc(path));
    }

    public ConfiguredModel[] toConfiguredModels(ModelFile model) {
        return ConfiguredModel.builder()
                .modelFile(model)
                .build();
    }

    public ConfiguredModel[] toConfiguredModelsByName(String path) {
        return ConfiguredModel.builder()
                .modelFile(getExistingModel(path))
                .build();
    }

    /**
     * The Y rotation is the property's m_122435_ value, cast to int, plus 180, modulo 360: a value
     * of 90 gives (90 + 180) % 360 = 270, and 270 gives 90.
     */
    public ConfiguredModel[] toRotatedModels(BlockState blockState, String path) {
        return ConfiguredModel.builder()
                .modelFile(getExistingModel(path))
                .rotationY(((int) blockState.m_61143_(BlockStateProperties.f_61374_).m_122435_() + 180) % 360)
                .build();
    }

    public void addMultipartBuilder(Block block, Consumer<MultiPartBlockStateBuilder> consumer) {
        consumer.accept(getMultipartBuilder(block));
    }

    public void addHorizontalMultipartBuilder(Block block, BiConsumer<MultiPartBlockStateBuilder, Direction> consumer) {
        // One builder is fetched and shared, so every horizontal direction's callback adds parts
        // to the same multipart blockstate.
        final var builder = getMultipartBuilder(block);
        Direction.Plane.HORIZONTAL.m_122557_().forEach(d -> consumer.accept(builder, d));
    }
}
