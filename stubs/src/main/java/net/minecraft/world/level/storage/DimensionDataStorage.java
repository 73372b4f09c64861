// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.datafixers.DataFixer;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data, one gzipped file per name in the world's "data" folder ("a/b" is
 * data/a/b.dat). Loaded data is kept and written back by save().
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;
    private final DataFixer fixerUpper;

    public DimensionDataStorage(File dataFolder, DataFixer fixerUpper) {
        this.dataFolder = dataFolder;
        this.fixerUpper = fixerUpper;
    }

    private File getDataFile(String name) {
        return new File(dataFolder, name + ".dat");
    }

    /** computeIfAbsent: the stored data, else the data read from its file, else new data. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) {
            data = create.get();
            cache.put(name, data);
        }
        return data;
    }

    /** get: the stored data, else the data read from its file, else null. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = getDataFile(name);
            if (!file.exists()) return null;
            try {
                data = load.apply(readTagFromDisk(file).m_128469_("data"));
                cache.put(name, data);
            } catch (Exception e) {
                System.err.println("Error loading saved data " + name + ": " + e);
                return null;
            }
        }
        return (T) data;
    }

    private CompoundTag readTagFromDisk(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            CompoundTag tag = NbtIo.m_128939_(in);
            int version = NbtUtils.m_264487_(tag, 1343);
            return DataFixTypes.SAVED_DATA.m_264226_(fixerUpper, tag, version,
                    SharedConstants.m_183709_().m_183476_().m_193006_());
        }
    }

    /** save: writes every stored data that is dirty. */
    public void m_78151_() {
        cache.forEach((name, data) -> data.m_77757_(getDataFile(name)));
    }
}
