/*
 * Builds the phone's home page: a wallpaper for the current contact, a translucent dark layer over
 * it, and a four-column grid of app buttons. Each button opens its app's page as the owner's
 * overlay. Apps whose visibility check fails at setup leave no gap, and badges are read live while
 * the phone has signal. canClickApps lets a subclass switch off clicking and the active state of
 * every app button at once. tick calls owner.rebuild() once every 20 calls.
 */
package com.pribevo.rfm.phone2;

import com.pribevo.rfm.photo.CameraScreen;
import com.pribevo.rfm.photo.GalleryScreen;
import com.pribevo.rfm.settings.SettingsScreen;
import com.pribevo.rfm.helper.WallpaperHelper;
import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.contacts.ContactsPage;
import com.pribevo.rfm.chat2.ChatListPage;
import com.pribevo.rfm.chat.ChatPage;
import com.pribevo.rfm.compass.CompassPage;
import com.pribevo.rfm.sport.SportHomePage;
import com.pribevo.rfm.games.GamesPage;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.NumberUtil;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget.ScreenWidgetBase;

import java.math.RoundingMode;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PhoneHomeScreen extends PhoneScreen.Page {
    /**
     * Counts tick calls from 0 to 20, then resets.
     */
    private int tickCounter = 0;

    public PhoneHomeScreen(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public boolean hasFrame() {
        return false;
    }

    public boolean canClickApps() {
        return true;
    }

    @Override
    public void setup() {
        // Until the wallpaper picture for this contact has loaded, a transparent placeholder panel
        // fills the page.
        owner.addWidget(owner.getContentBounds().createElementSized(() -> {
                    var picLink = WallpaperHelper.getWallpaper(owner.getContactId());
                    var icon = ClientPicManager.getPicture(picLink);
                    if (ClientPicManager.isLoaded(picLink)) {
                        return icon;
                    }
                    return GuiTextures.transparentPanel136x210;
                }, 0, 0,
                getScreenWidth(), getScreenHeight()));
        // Added after the wallpaper, it fills the same area with dark grey at alpha 100 of 255.
        owner.addWidget(new ScreenWidgetBase(owner.getContentBounds(), 0, 0,
                getScreenWidth(), getScreenHeight()) {
            @Override
            protected void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
                pGuiGraphics.m_280509_(m_252754_(), m_252907_(),
                        m_252754_() + m_5711_(), m_252907_() + m_93694_(),
                        ChatColor.argb(100, 28, 28, 28));
            }
        });
        // Each entry holds its page, icon, label, a visibility check and a badge check; every page
        // is constructed on each setup, even for apps that end up hidden.
        var appList = new ArrayList<AppEntry>();
        // The call app shows only when calls are enabled for this level and player.
        appList.add(new AppEntry(new CallScreen(owner), GuiTextures.phoneAppIcon5,
                Translator.translate(MessageType.GUI, "phone.call"),
                () -> owner.calls().isCallEnabled(owner.getLevel(), owner.getPlayer().m_20148_()),
                () -> false));
        appList.add(new AppEntry(new ContactsPage(owner), GuiTextures.phoneAppIcon3,
                Translator.translate(MessageType.GUI, "phone.contacts"),
                () -> true, () -> false));
        // The messages app shows a badge while the contact has unread messages.
        appList.add(new AppEntry(new ChatListPage(owner), GuiTextures.phoneAppIcon4,
                Translator.translate(MessageType.GUI, "phone.message"),
                () -> true, () -> owner.getMiscData().hasUnread(owner.getContactId())));
        appList.add(new AppEntry(new ChatPage(owner), GuiTextures.phoneAppIcon2,
                Translator.translate(MessageType.GUI, "phone.chat"),
                () -> true, () -> false));
        appList.add(new AppEntry(new CameraScreen(owner), GuiTextures.phoneAppIcon6,
                Translator.translate(MessageType.GUI, "phone.camera"),
                () -> true, () -> false));
        appList.add(new AppEntry(new GalleryScreen(owner), GuiTextures.phoneAppIcon7,
                Translator.translate(MessageType.GUI, "phone.gallery"),
                () -> true, () -> false));
        appList.add(new AppEntry(new CompassPage(owner), GuiTextures.phoneAppIcon8,
                Translator.translate(MessageType.GUI, "phone.compass"),
                () -> true, () -> false));
        appList.add(new AppEntry(new SportHomePage(owner), GuiTextures.phoneAppIcon9,
                Translator.translate(MessageType.GUI, "phone.sport"),
                () -> true, () -> false));
        appList.add(new AppEntry(new SettingsScreen(owner), GuiTextures.phoneAppIcon11,
                Translator.translate(MessageType.GUI, "phone.settings"),
                () -> true, () -> false));
        appList.add(new AppEntry(new GamesPage(owner), GuiTextures.phoneAppIcon12,
                Translator.translate(MessageType.GUI, "phone.games"),
                () -> true, () -> false));

        // Counts visible apps only, so the grid stays packed when an app is hidden.
        int appCount = 0;
        for (AppEntry entry : appList) {
            if (!entry.visible().get()) {
                continue;
            }
            appCount++;
            // Column runs 1 to 4 and row is the count divided by 4 rounded up, so the 5th visible
            // app lands in column 1 of row 2, and the 8th in column 4 of row 2.
            int appColumn = appCount % 4 == 0 ? 4 : appCount % 4;
            int appRow = NumberUtil.divideRounded(appCount, 4d, RoundingMode.UP);
            // Columns sit 34 apart starting at 5 (5, 39, 73, 107) and rows 46 apart starting at 7
            // (7, 53, 99), all times the scale.
            int appX = (int) ((24 * (appColumn - 1) + 5.0f * (2 * appColumn - 1)) * getScale());
            int appY = (int) ((-39 + appRow * 46) * getScale());
            // The click is checked against canClickApps as well as the active state, and it sets
            // this entry's page instance as the overlay.
            var app = owner.getContentBounds().spriteTextButton(entry.icon(), 0, appX, appY,
                            entry::label, 1f, 0.7f, (z) -> {
                                if (canClickApps()) {
                                    owner.setOverlay(entry.page());
                                }
                            })
                    .withActive(this::canClickApps);
            owner.addWidget(app);
            // The badge sits 20 right of and 2 above the icon and is hidden whenever the phone has
            // no signal.
            owner.addWidget(owner.getContentBounds().createElementScaled(() -> GuiTextures.widgetGlyph2, appX + scale(20), appY - scale(2),
                    1f, () -> entry.badge().get() && !owner.hasNoSignal()));
        }

    }

    @Override
    public void tick() {
        // The counter is reset before the rebuild, so a rebuild happens on every 20th call.
        tickCounter++;
        if (tickCounter < 20) {
            return;
        }
        tickCounter = 0;
        owner.rebuild();
    }

}
