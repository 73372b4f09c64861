// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

/** A model with its rotation, one variant of a block state. */
public class ConfiguredModel {
    final ModelFile model;
    final int rotationY;

    ConfiguredModel(ModelFile model, int rotationY) {
        this.model = model;
        this.rotationY = rotationY;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ModelFile model;
        private int rotationY;

        public Builder modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public ConfiguredModel[] build() {
            return new ConfiguredModel[]{new ConfiguredModel(model, rotationY)};
        }
    }
}
