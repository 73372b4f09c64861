/*
 * Runs one photo through the gallery. It is sent to the server, shown as a thumbnail, opened in
 * the viewer and downloaded to the screenshots folder. It is then deleted with its stored file
 * once a message has carried it. The helpers find a widget by type and label, advance the phone by
 * one tick and frame without touching the server's tick, and press a viewer button followed by the
 * confirm tab of the notice it opens. The finally block runs last, whatever the outcome.
 */
package com.pribevo.rfm.photo;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.NativeImage;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.map.ItemListPanel;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget2.ButtonPanel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;

class GalleryScreenTest {
    private static AbstractWidget widget(PhoneScreen screen, Class<?> type, String text) {
        for (GuiEventListener w : screen.m_6702_()) {
            // Returns the first match in the screen's widget order; a null text matches any widget
            // of the type.
            if (type.isInstance(w) && (text == null || ((AbstractWidget) w).m_6035_().getString().equals(text))) return (AbstractWidget) w;
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** A tick and a frame of the phone (the server's tick is left alone: other tests rest on its count). */
    private static void frame(PhoneScreen screen) {
        screen.m_86600_();
        screen.m_88315_(new GuiGraphics(), -1, -1, 0);
    }

    /** A button of the viewer pressed, then the open notice's confirm tab (right of its centre, near its bottom). */
    private static void pressAndConfirm(PhoneScreen screen, String key) {
        frame(screen);
        AbstractWidget button = widget(screen, WrappedButton.class, Translator.translate(MessageType.GUI, key).getString());
        screen.m_6375_(button.m_252754_() + 2, button.m_252907_() + 2, 0);
        frame(screen);
        AbstractWidget notice = widget(screen, ButtonPanel.class, null);
        // The click lands at 68% of the notice's width and 87% of its height. For a 100×50 panel
        // that is 68 across and 43.5 down from its corner.
        screen.m_6375_(notice.m_252754_() + notice.m_5711_() * 0.68, notice.m_252907_() + notice.m_93694_() * 0.87, 0);
        TestWorld.pump();
    }

    @Test
    void aPhotoInTheViewerIsDownloadedAndOnceSentDeletedWithItsFile() throws Exception {
        UUID phone = UUID.randomUUID();
        // The timestamp is cut to whole seconds, then two hours are taken off. For example
        // 1,700,000,123,456 ms becomes 1,700,000,123,000, less 7,200,000.
        PhotoRecord photo = new PhotoRecord(phone, System.currentTimeMillis() / 1000 * 1000 - 7200_000);
        // A blank 8×6 image is enough: only storage, syncing and deletion are checked.
        ServerActions.sendPhoto(photo, new NativeImage(8, 6, false).m_85121_());
        TestWorld.pump();
        Path stored = WallpaperStorage.getBaseDir(SERVER).resolve(photo.buildPhotoFile(LEVEL).getLink());
        assertTrue(Files.exists(stored));
        try {
            PhoneScreen screen = new PhoneScreen(phone, null, GalleryScreen::new);
            screen.open();
            // The thumbnail asks the server for the picture as it is drawn.
            TestWorld.await(() -> {
                // Each pass draws a frame, because drawing is what triggers the thumbnail's
                // request.
                frame(screen);
                return ClientPicManager.isLoaded(photo.buildPhotoFile(TestWorld.CLIENT_LEVEL));
            });
            // The first thumbnail opens the viewer.
            AbstractWidget grid = widget(screen, ItemListPanel.class, null);
            // A point 12 units inside the grid's corner falls on the first thumbnail.
            screen.m_6375_(grid.m_252754_() + 12, grid.m_252907_() + 12, 0);

            pressAndConfirm(screen, "phone.element.button_download");
            // The download lands under the test directory's screenshots/MaoPhone folder, with the
            // photo's image file name.
            assertTrue(Files.exists(TestWorld.DIR.resolve("screenshots/MaoPhone").resolve(photo.buildPhotoFile(LEVEL).getImageFileName())));

            String delete = Translator.translate(MessageType.GUI, "element.button_delete").getString();
            frame(screen);
            // The delete button stays inactive until a message has used the photo.
            assertFalse(widget(screen, WrappedButton.class, delete).m_142518_(), "an unsent photo can't be deleted here");
            // A message carrying the photo from its phone to any other phone makes the photo count
            // as sent.
            MessageData.get(LEVEL).addMessage(new Message("look", photo, phone, UUID.randomUUID()));
            TestWorld.pump();
            frame(screen);
            assertTrue(widget(screen, WrappedButton.class, delete).m_142518_());
            pressAndConfirm(screen, "element.button_delete");
            // The lookup throws when no grid is shown, so this line works as the check that the
            // viewer closed.
            widget(screen, ItemListPanel.class, null); // back on the gallery
            assertFalse(PhotoInfoData.getInstance(LEVEL).allPhotos().contains(photo));
            assertFalse(PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).allPhotos().contains(photo));
            assertFalse(Files.exists(stored));
        } finally {
            Minecraft.m_91087_().m_91152_(null);
        }
    }
}
