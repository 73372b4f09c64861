/*
 * Checks the expiry of photo records in PhotoInfoData. Three records share an owner: one unsent
 * and four days old, one as old but marked sent, and one fresh. After removeExpired and a pump,
 * the old unsent photo's file is gone and both server and client list only the other two. A second
 * MinecraftServer over the same world folder then shows what saveAll wrote: the same two photos,
 * with only the fresh one still temporary.
 */
package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

import net.minecraft.server.MinecraftServer;

class PhotoInfoDataTest {
    @Test
    void unsentPhotosOlderThanThreeDaysGoWithTheirFileAndTheRestSurvivesARestart() throws Exception {
        UUID owner = UUID.randomUUID();
        // 4 * 24 * 3600_000 ms is four days, past the three-day limit in the test name.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600_000L;
        PhotoRecord oldUnsent = new PhotoRecord(owner, fourDaysAgo);
        PhotoRecord oldSent = new PhotoRecord(owner, fourDaysAgo + 1);
        PhotoRecord fresh = new PhotoRecord(owner, System.currentTimeMillis());
        PhotoInfoData data = PhotoInfoData.getInstance(LEVEL);
        for (PhotoRecord p : List.of(oldUnsent, oldSent, fresh)) data.addTemporary(p);
        // Marking it sent is the only difference from oldUnsent that keeps it through
        // removeExpired.
        data.markSent(oldSent);
        Path oldFile = WallpaperStorage.getBaseDir(SERVER).resolve(oldUnsent.buildPhotoFile(LEVEL).getLink());
        Files.createDirectories(oldFile.getParent());
        // A file must exist at the photo's path so that its deletion can be observed.
        Files.write(oldFile, new byte[]{1});

        data.removeExpired();
        TestWorld.pump();
        assertFalse(Files.exists(oldFile));
        // The expected list is ordered, so photosOf must return oldSent before fresh.
        assertEquals(List.of(oldSent, fresh), List.copyOf(PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).photosOf(owner)));

        SERVER.saveAll();
        // This reads the saved data back through a new server, not through the live instance.
        PhotoInfoData reloaded = PhotoInfoData.getInstance(new MinecraftServer(TestWorld.DIR.resolve("world"), TestWorld.DIR.toFile()).m_129783_());
        assertEquals(List.of(oldSent, fresh), List.copyOf(reloaded.photosOf(owner)));
        assertTrue(reloaded.isTemporary(fresh));
        assertFalse(reloaded.isTemporary(oldSent));
    }
}
