/*
 * Guards the phone's handling of time zones in two ways. One test sets the JVM's default zone to
 * the players', renders a slid-in phone screen and looks for the clock text. It then stores a
 * photo on the server while the default zone is UTC and checks that the file lies at the path the
 * client builds in the players' zone. The other test fills a private sample list in
 * TimeSyncManager to check that the average offset counts repeated samples.
 */
package com.pribevo.rfm.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

class TimeZoneTest {
    /** Five hours and 45 minutes off UTC, so no whole-hour slip passes. */
    private static final ZoneId PLAYERS = ZoneId.of("Asia/Kathmandu");

    private static String clock() {
        // Reads the players' zone directly rather than the default, so the expected text does not
        // depend on the zone the test set.
        return DateTimeFormatter.ofPattern("HH:mm").format(LocalTime.now(PLAYERS));
    }

    @Test
    void thePhonesClockReadsInThePlayersZoneAndAServerInUtcStoresAPhotoWhereThePlayersClientLooksForIt() {
        TimeZone saved = TimeZone.getDefault();
        // The current time in milliseconds, cut to whole seconds and then moved three hours back.
        PhotoRecord photo = new PhotoRecord(UUID.randomUUID(), System.currentTimeMillis() / 1000 * 1000 - 3 * 3600_000);
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(PLAYERS));
            PhoneScreen screen = new PhoneScreen(TestWorld.ME.m_20148_(), null);
            screen.open();
            for (int i = 0; i < 5; i++) screen.m_86600_(); // slid in
            String before = clock();
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, -1, -1, 0);
            // Both readings are accepted, because the minute can change between taking before and
            // rendering.
            List<String> shown = List.of("text \"" + before + "\"", "text \"" + clock() + "\"");
            assertTrue(graphics.drawn.stream().anyMatch(l -> shown.stream().anyMatch(l::startsWith)), graphics.drawn.toString());

            ServerActions.sendPhoto(photo, new byte[]{1});
            // The server handles the photo while the default zone is UTC, and the players' zone
            // returns before the client builds the path, so a path that depended on the default
            // zone would differ between the two.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            TestWorld.pump();
            TimeZone.setDefault(TimeZone.getTimeZone(PLAYERS));
            assertTrue(Files.exists(WallpaperStorage.getBaseDir(TestWorld.SERVER).resolve(photo.buildPhotoFile(TestWorld.CLIENT_LEVEL).getLink())));
        } finally {
            // Restored in finally, so later tests run in the zone they started with.
            TimeZone.setDefault(saved);
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void theServerClocksOffsetWeighsEverySampleAlsoTwoThatMeasuredTheSameDelay() throws Exception {
        Field field = TimeSyncManager.class.getDeclaredField("samples");
        field.setAccessible(true);
        Collection<Long> samples = (Collection<Long>) field.get(null);
        List<Long> saved = List.copyOf(samples);
        try {
            samples.clear();
            // Three syncs from the server: two arrived 100 ms after they were sent, one 400 ms.
            samples.addAll(List.of(100L, 100L, 400L));
            // (100 + 100 + 400) / 3 = 200; dropping the duplicate 100 would give 250 instead.
            assertEquals(200, TimeSyncManager.averageOffset());
        } finally {
            samples.clear();
            samples.addAll(saved);
        }
    }
}
