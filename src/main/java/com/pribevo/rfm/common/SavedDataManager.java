/*
 * Caches named SavedData objects for one server, loading each from a .dat file under the world's
 * maophone_trial_data/zome folder on first request and writing them back periodically. get checks
 * the in-memory map first and then disk. getOrCreate falls back to a supplier and caches what it
 * makes. loadFile reads gzipped or plain NBT and runs it through the server's data fixer, and tick
 * calls saveAll every 6000 ticks. One static manager is reused as long as the same server object
 * is passed in.
 */
package com.pribevo.rfm.common;

import com.pribevo.rfm.client.ModLogger.ModLog;
import com.google.common.collect.Maps;
import com.mojang.datafixers.DataFixer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.util.DummySavedData;

/**
 * getInstance builds the manager for the server it is given; a call with another server (a world
 * opened after another in the same game) builds a new one for that server.
 */
public class SavedDataManager {
    public static SavedDataManager getInstance(MinecraftServer server) {
        // Compares servers by reference: passing a different server builds a new manager with an
        // empty map, and this call does not save the old manager's entries.
        if (instance == null || instance.server != server) {
            instance = new SavedDataManager(server);
        }
        return instance;
    }

    private static SavedDataManager instance;

    private final MinecraftServer server;

    public SavedDataManager(MinecraftServer server) {
        this.server = server;
        // The folder is created up front so later saves and reads resolve inside an existing
        // directory.
        getDataDirectory().mkdirs();
    }

    private final Map<String, SavedData> dataMap = Maps.newHashMap();

    private File getDataDirectory() {
        // Resolves to the server's directory from m_6237_, then maophone_trial_data, then zome.
        return server.m_6237_().toPath()
                .resolve("maophone_trial_data")
                .resolve("zome").toFile();
    }

    private File getDataFile(String name) {
        // For example, the name "phones" maps to zome/phones.dat.
        return new File(getDataDirectory(), name + ".dat");
    }

    // Uses the supplier to create and store the data when nothing is stored yet
    public <T extends SavedData> T getOrCreate(Function<CompoundTag, T> loader,
                                               Supplier<T> supplier,
                                               String name) {
        // A cached or loaded object wins; the supplier runs only when get returns null, and its
        // result overwrites any null or DUMMY entry for that name.
        T data = get(loader, name);
        if (data != null) {
            return data;
        }

        data = supplier.get();
        put(name, data);
        return data;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(Function<CompoundTag, T> loader, String name) {
        // Lookups move through states. If the key is absent, the disk is read and the result is
        // cached even when it is null. If the key is present with null, that null is replaced by
        // DUMMY and null is returned. If the value is DUMMY, null is returned at once. So a
        // missing file is looked for on disk only once.
        SavedData data = dataMap.get(name);
        if (data == DummySavedData.DUMMY) {
            return null;
        } else {
            if (data == null) {
                if (dataMap.containsKey(name)) {
                    dataMap.put(name, DummySavedData.DUMMY);
                    return null;
                }

                data = loadFromDisk(loader, name);
                dataMap.put(name, data);
            }

            // Unchecked cast: reusing a name with a loader for another SavedData type fails with
            // ClassCastException only where the caller uses the result.
            return (T) data;
        }
    }

    @Nullable
    private <T extends SavedData> T loadFromDisk(Function<CompoundTag, T> loader, String name) {
        try {
            File file = getDataFile(name);
            if (file.exists()) {
                // The target version passed in comes from SharedConstants, so data is upgraded to
                // the running game's version.
                CompoundTag tag = loadFile(name, SharedConstants.m_183709_().m_183476_().m_193006_());
                // The loader receives only the inner "data" compound, not the whole file tag.
                return loader.apply(tag.m_128469_("data"));
            }
        } catch (Exception e) {
            // Any failure, including one thrown by the loader, is logged and turns into null,
            // which get then caches like a missing file.
            ModLog.LOGGER.error("ModZomeManager Error loading saved data: {}", name, e);
        }
        return null;
    }

    public void put(String name, SavedData instance) {
        dataMap.put(name, instance);
    }

    // Reads the file and runs it through the data fixer
    public CompoundTag loadFile(String name, int version) throws IOException {
        File file = getDataFile(name);

        // Get the data fixer from server
        DataFixer dataFixer = server.m_129933_();

        // The pushback capacity of 2 matches the two header bytes that isGzipped reads and then
        // unreads.
        try (FileInputStream fileinputstream = new FileInputStream(file);
             PushbackInputStream pushbackinputstream = new PushbackInputStream(fileinputstream, 2)) {
            CompoundTag nbt;
            if (this.isGzipped(pushbackinputstream)) {
                nbt = NbtIo.m_128939_(pushbackinputstream);
            } else {
                try (DataInputStream datainputstream = new DataInputStream(pushbackinputstream)) {
                    nbt = NbtIo.m_128928_(datainputstream);
                }
            }

            // Apply data fixes to update from old version
            int currentVersion = NbtUtils.m_264487_(nbt, 1343);
            // Converts the tag from the version stored in the file up to the requested version,
            // using the server's fixer.
            return DataFixTypes.SAVED_DATA.m_264226_(dataFixer, nbt, currentVersion, version);
        }
    }

    // Looks for the gzip magic number and pushes the read bytes back
    private boolean isGzipped(PushbackInputStream stream) throws IOException {
        byte[] header = new byte[2];
        boolean gzipped = false;
        int count = stream.read(header, 0, 2);
        if (count == 2) {
            // Combines the bytes little-endian. For example, 0x1f then 0x8b gives 0x8b1f, which
            // equals GZIPInputStream.GZIP_MAGIC.
            int magic = (header[1] & 255) << 8 | header[0] & 255;
            if (magic == GZIPInputStream.GZIP_MAGIC) {
                gzipped = true;
            }
        }

        // Unreads exactly the bytes that were read, so the reader chosen next starts at byte 0; a
        // file of zero or one byte counts as not gzipped.
        if (count > 0) {
            stream.unread(header, 0, count);
        }

        return gzipped;
    }

    // Writes every stored entry to its file
    public void saveAll() {
        dataMap.forEach((name, data) -> {
            // skip entries that were not found
            if (data != null) {
                // Each non-null entry is written to its own name.dat file in the data folder.
                data.m_77757_(getDataFile(name));
            }
        });
    }

    // Saves every 6000 server ticks
    public void tick() {
        // True when the counter is a multiple of 6000, for example at 6000 and 12000.
        if (server.m_129921_() % 6000 == 0) {
            saveAll();
        }
    }
}
