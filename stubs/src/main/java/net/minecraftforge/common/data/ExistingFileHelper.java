// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

/** Tells whether a resource exists in the mod's own resources. */
public class ExistingFileHelper {
    private final Path resources;

    public ExistingFileHelper(Path resources) {
        this.resources = resources;
    }

    public boolean exists(ResourceLocation location, String folder, String suffix) {
        return Files.exists(resources.resolve("assets").resolve(location.m_135827_()).resolve(folder).resolve(location.m_135815_() + suffix));
    }
}
