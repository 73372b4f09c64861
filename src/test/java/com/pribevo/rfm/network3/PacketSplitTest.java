/*
 * Checks that a PNG too large for one network packet reaches the other side whole, in both
 * directions. A seeded noisy 120×120 image gives a PNG above 40,000 bytes. One test sends it as a
 * photo and compares the server's stored file byte for byte. The other writes it as a server
 * wallpaper, sends it to this player and checks the width of the picture the client decoded.
 */
package com.pribevo.rfm.network3;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.NativeImage;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

class PacketSplitTest {
    /** A noisy picture, so its PNG is several packets long. */
    private static byte[] bigPng() throws Exception {
        NativeImage image = new NativeImage(120, 120, false);
        Random random = new Random(1);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) image.m_84988_(x, y, random.nextInt() | 0xFF000000);
        byte[] png = image.m_85121_();
        assertTrue(png.length > 40_000);
        return png;
    }

    @Test
    void aPhotoBiggerThanOnePacketArrivesWholeAtTheServer() throws Exception {
        byte[] png = bigPng();
        PhotoRecord photo = new PhotoRecord(ME.m_20148_());
        ServerActions.sendPhoto(photo, png);
        Path file = WallpaperStorage.getBaseDir(SERVER).resolve(photo.buildPhotoFile(LEVEL).getLink());
        // Waits for both the file on disk and the client's synced record of the photo, so the read
        // below sees a finished file and not one still being written.
        TestWorld.await(() -> Files.exists(file) && PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).isTemporary(photo));
        // Comparing the whole array shows that no chunk was lost, duplicated or reordered on the
        // way.
        assertArrayEquals(png, Files.readAllBytes(file));
    }

    @Test
    void aWallpaperBiggerThanOnePacketArrivesWholeAtTheClient() throws Exception {
        Files.createDirectories(WallpaperStorage.getWallpaperDir(SERVER));
        Files.write(WallpaperStorage.getWallpaperDir(SERVER).resolve("Alice.png"), bigPng());
        PicLink link = new PicLink("wallpaper_local_Alice", false, "wallpaper/Alice.png");
        WallpaperStorage.sendPic(ME, link);
        // The client loads the picture only after every part has arrived, so this waits for the
        // whole transfer.
        TestWorld.await(() -> ClientPicManager.isLoaded(link));
        // A width equal to the generated image's 120 shows that the client decoded the reassembled
        // PNG, not a partial one.
        assertEquals(120, ClientPicManager.getPicture(link).getWidth());
    }
}
