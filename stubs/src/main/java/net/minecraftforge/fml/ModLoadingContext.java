// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Keeps the config specs a mod registers; the host loads them from the config folder. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The file is config/MODID-TYPE.toml, as Forge names it. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, java.nio.file.Path.of("config", "maophone_trial-" + type.name().toLowerCase() + ".toml")));
    }
}
