package com.pribevo.rfm.shortcut;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.photo.CameraScreen;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

class CameraShootShortcutTest {
    private static final UUID ME = TestWorld.ME.m_20148_();

    /**
     * The Camera app opened on the held phone: on a game tick that is a multiple of 5 its page hands
     * the camera to the phone and closes. Only the client's clock runs: other tests rest on the
     * server's tick count.
     */
    private static void openCamera() {
        PhoneScreen screen = new PhoneScreen(ME, null, CameraScreen::new);
        screen.open();
        for (int i = 0; i < 20 && TestWorld.screen() == screen; i++) {
            TestWorld.CLIENT_LEVEL.setTime(TestWorld.CLIENT_LEVEL.m_46467_() + 1, TestWorld.CLIENT_LEVEL.m_46468_() + 1);
            screen.m_86600_();
            TestWorld.pump();
        }
    }

    /** Y pressed and released with no screen open, as the example host passes a key to the key mappings. */
    private static void pressY() {
        for (KeyMapping key : TestWorld.LOADER.keyMappings) {
            if (key.getKeyCode() == 89) {
                key.m_7249_(true);
                key.m_7249_(false);
            }
        }
    }

    private static int photos() {
        return PhotoInfoData.getInstance(LEVEL).photosOf(ME).size();
    }

    @Test
    void yWithTheCameraOpenSavesAPhotoOnTheServerAndTakesNoneDuringTheSaveCooldown() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack held = mc.f_91074_.m_21205_();
        ItemStack phone = new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get());
        phone.m_41784_().m_128362_("Owner", ME);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, phone);
        // The screenshot is read on the client's main thread, which is this one.
        mc.setRunningThread(Thread.currentThread());
        try {
            // A photo another test sent from this client starts the save cooldown of its player.
            TestWorld.await(() -> PhoneCapabilityProvider.getPhone(mc.f_91074_).isSaveCooldownOver());
            int before = photos();
            openCamera();
            pressY();
            TestWorld.await(() -> photos() == before + 1);
            PhotoRecord shot = PhotoInfoData.getInstance(LEVEL).photosOf(ME).last();
            assertTrue(PhotoInfoData.getInstance(LEVEL).isTemporary(shot));
            TestWorld.await(() -> Files.exists(WallpaperStorage.getBaseDir(SERVER).resolve(shot.buildPhotoFile(LEVEL).getLink())));
            assertNull(PhoneCapabilityProvider.getPhone(mc.f_91074_).getActivePhoneId(), "the shot closes the camera");

            mc.m_91152_(null);
            openCamera();
            assertEquals(ME, PhoneCapabilityProvider.getPhone(mc.f_91074_).getActivePhoneId());
            pressY();
            // A shot reaches the server well within this second (the first took a fraction of it).
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                TestWorld.pump();
                Thread.sleep(20);
            }
            assertEquals(before + 1, photos(), "no shot while the save cooldown runs");
        } finally {
            mc.setRunningThread(null);
            mc.m_91152_(null);
            ServerActions.setCameraTarget(null);
            mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, held);
            TestWorld.pump();
        }
    }
}
