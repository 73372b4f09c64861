// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.data;

import java.nio.file.Path;

/** The folder the data run writes into. */
public class PackOutput {
    private final Path root;

    public PackOutput(Path root) {
        this.root = root;
    }

    public Path getOutputFolder() {
        return root;
    }
}
