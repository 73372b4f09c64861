/*
 * Checks the limit on one phone's unsent photos. One photo of another phone and one photo of this
 * phone are sent first, and the latter is marked sent by a message. Then 21 shots of this phone
 * are sent one second apart, pumping after each. Only the earliest shot and its file must go. The
 * sent photo, the other phone's photo and the client's copy of the list must be kept intact.
 */
package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

class TemporaryPhotoLimitTest {
    private static Path file(PhotoRecord photo) {
        return WallpaperStorage.getBaseDir(SERVER).resolve(photo.buildPhotoFile(LEVEL).getLink());
    }

    @Test
    void the21stUnsentPhotoOfAPhoneDeletesItsEarliestWithItsFileButNoSentPhotoAndNoOtherPhonesPhoto() {
        UUID phone = UUID.randomUUID();
        UUID other = UUID.randomUUID();
        // Rounded down to a whole second and set an hour back, so every shot lies in the past.
        // Example: 1700000123456 becomes 1700000123000, then 1699996523000.
        long start = System.currentTimeMillis() / 1000 * 1000 - 3600_000;
        PhotoRecord otherPhones = new PhotoRecord(other, start - 2000);
        PhotoRecord sent = new PhotoRecord(phone, start - 1000);
        ServerActions.sendPhoto(otherPhones, new byte[]{1});
        ServerActions.sendPhoto(sent, new byte[]{1});
        TestWorld.pump();
        // A message carrying the photo marks it sent, so the limit must neither count nor delete
        // it.
        MessageData.get(LEVEL).addMessage(new Message("look", sent, phone, other));
        // Shots a second apart, as their picture files are named to the second.
        List<PhotoRecord> shots = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            shots.add(new PhotoRecord(phone, start + i * 1000L));
            ServerActions.sendPhoto(shots.get(i), new byte[]{1});
            TestWorld.pump();
        }

        PhotoInfoData data = PhotoInfoData.getInstance(LEVEL);
        // Shots 1 to 20 remain temporary, in order; shot 0, the earliest, is gone.
        assertEquals(shots.subList(1, 21), data.photosOf(phone).stream().filter(data::isTemporary).toList());
        // The earliest shot's file is deleted along with its record, while the next shot's file
        // stays.
        assertFalse(Files.exists(file(shots.get(0))));
        assertTrue(Files.exists(file(shots.get(1))));
        assertTrue(data.photosOf(phone).contains(sent));
        assertTrue(data.photosOf(other).contains(otherPhones));
        // After the last pump, the client's list must match the server's.
        assertEquals(data.photosOf(phone), PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).photosOf(phone), "the gallery's copy");
    }
}
