/*
 * Main settings page, built from one AbstractSlider panel. It holds a phone info label, a user
 * section with a nickname row, and a customisation section with a wallpaper reset button, a
 * hearing protection toggle and its description. A final section holds an about row. The panel
 * rebuilds all its children in update() whenever needsUpdate() finds lastUpdateMillis out of date.
 * Each child is positioned by an Anchors offset taken from a running y value, lY, so the order of
 * the puts sets the vertical order. The rows open NicknameScreen or AboutScreen as overlays, and
 * both of those lead back to a new SettingsScreen.
 */
package com.pribevo.rfm.settings;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.helper.WallpaperHelper;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget.WrappedTextWidget;
import com.pribevo.rfm.widget4.Anchors;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.MessageType.TOAST;
import static com.pribevo.rfm.client.Translator.truncate;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class SettingsScreen extends PhoneScreen.Page {
    public SettingsScreen(PhoneScreen owner) {
        super(owner);
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                translate(GUI, "phone.settings").m_130940_(BOLD), getScreenWidth() / 2, scale(4)));
        
        AbstractSlider panel = new AbstractSlider(owner.getContentBounds(),
                0, scale(16), getScreenWidth(), getScreenHeight() - scale(16),
                1.0f, owner.getLevel()
        ) {
            @Override
            protected boolean needsUpdate() {
                // Either check alone triggers a rebuild: player record data counting
                // lastUpdateMillis as stale, or lastUpdateMillis falling before the last phone
                // capability sync.
                return PlayerRecordData.isStale(lastUpdateMillis) ||
                        PhoneCapabilityProvider.isBeforeLastSync(lastUpdateMillis);
            }
            
            @Override
            protected void update() {
                // lY starts at scale(1) and grows by each item's height plus its gap. For example,
                // the nickname row sits at scale(1) + scale(14) + scale(12).
                int lY = scale(1);
                // A new map replaces the old one, so each rebuild drops the previous children
                // instead of adding duplicates.
                childLayouts = new HashMap<>();
                // The contact name is truncated for the owner's font at 0.9 scale with a limit of
                // 72 before it goes into the label.
                childLayouts.put(owner.getContentBounds().relative().createLabel(() ->
                                translate(GUI, "phone.element.phone_info",
                                        truncate(owner.getContactName(), owner.getFont(), 0.9f, 72)
                                ),
                        0, 0, false, 0.9f, -1
                ), new Anchors(0, lY));
                lY += scale(14);
                // Section titles are created at x getScreenWidth() / 2 and anchored at that same
                // x, so they centre on the panel.
                childLayouts.put(owner.getContentBounds().relative().createTitle(
                                () -> translate(GUI, "phone.settings.user"), getScreenWidth() / 2, 0
                        ), new Anchors(getScreenWidth() / 2, lY
                ));
                lY += scale(12);
                childLayouts.put(createRow(
                        () -> translate(GUI, "phone.settings.user.nickname"),
                        (cb) -> owner.setOverlay(new NicknameScreen(owner))
                ), new Anchors(0, lY));
                lY += scale(20);
                childLayouts.put(owner.getContentBounds().relative().createTitle(
                                () -> translate(GUI, "phone.settings.custom"), getScreenWidth() / 2, 0
                        ), new Anchors(getScreenWidth() / 2, lY
                ));
                lY += scale(12);
                // The text width leaves out scale(7) + scale(30) so the label doesn't run under
                // the button anchored on the right.
                childLayouts.put(owner.getContentBounds().relative().createWrappedText(
                                () -> translate(GUI, "phone.settings.custom.wallpaper"), 0, 0,
                                getScreenWidth() - scale(7) - scale(30), scale(19),
                                Display.TextDisplay.Align.LEFT, 1.0f, -1,
                                (line) -> false
                        ),
                        new Anchors(scale(2), lY));
                // The button is created at 0, 0 and placed only by its anchor: scale(7) +
                // scale(24) from the right edge, and scale(2) below the text row.
                WrappedButton textButton = owner.getContentBounds().relative().createButton(
                        () -> translate(GUI, "phone.settings.button_set"),
                        24, 14, 0, 0, 0.8f, -1, false,
                        (cb) -> {
                            owner.showPopup(
                                    translate(GUI, "phone.settings.custom.wallpaper"),
                                    translate(TOAST, "phone.settings.wallpaper.info"),
                                    (by) -> {
                                        // Confirming closes the popup and then removes the
                                        // wallpaper for the current contact.
                                        owner.hidePopup();
                                        WallpaperHelper.removeWallpaper(owner.getContactId());
                                    }
                            );
                        }
                );
                childLayouts.put(textButton,
                        new Anchors(
                                getScreenWidth() - scale(7) - scale(24),
                                lY + scale(2)));
                lY += scale(15);
                childLayouts.put(owner.getContentBounds().relative().createWrappedText(
                                () -> translate(GUI, "phone.settings.custom.hearing"), 0, 0,
                                getScreenWidth() - scale(7) - scale(30), scale(19),
                                Display.TextDisplay.Align.LEFT, 1.0f, -1,
                                (line) -> false
                        ),
                        new Anchors(scale(2), lY));
                // The icon is chosen on each read: the off texture while the player's phone is
                // silenced, the on texture otherwise. Pressing it asks the server to flip hearing
                // protection.
                childLayouts.put(owner.getContentBounds().relative().iconButton(
                                () -> {
                                    return PhoneCapabilityProvider.getPhone(owner.getPlayer())
                                            .isSilenced() ? GuiTextures.widgetToggleOff :
                                            GuiTextures.widgetToggleOn;
                                },
                                0, 0, 0, 1.0f,
                                (cb) -> ServerActions.toggleHearingProtection()
                        ),
                        new Anchors(getScreenWidth() - scale(7) - scale(21),
                                lY + scale(1))
                );
                lY += scale(15);
                WrappedTextWidget text = owner.getContentBounds().relative().createWrappedText(
                        () -> translate(GUI, "phone.settings.custom.hearing.desc"), 0, 0, getScreenWidth() - scale(12), 0,
                        Display.TextDisplay.Align.LEFT, 0.65f,
                        ChatColor.LIGHT_GRAY.toArgb(), (by) -> false
                );
                childLayouts.put(text, new Anchors(scale(5), lY));
                // The gap comes from the description's own height, so a longer translation pushes
                // the next section down instead of overlapping it.
                lY += (text.m_93694_() + scale(2));
                childLayouts.put(owner.getContentBounds().relative().createTitle(
                                () -> translate(GUI, "phone.settings.more"), getScreenWidth() / 2, 0
                        ),
                        new Anchors(getScreenWidth() / 2, lY + 1)
                );
                lY += scale(12);
                childLayouts.put(createRow(
                                () -> translate(GUI, "phone.settings.more.about"),
                                (cb) -> owner.setOverlay(new AboutScreen(owner))
                        ),
                        new Anchors(0, lY)
                );
                lY += scale(20);
            }
        };
        
        owner.addWidget(panel);
    }
    
    /**
     * Builds a clickable row scale(19) tall, scale(7) narrower than the screen. The label goes in
     * a scale(120) column at offset 4, and a right-aligned ">" marker in a scale(16) column at
     * offset 126. The visibility supplier for both texts always returns true.
     */
    private ContactRow createRow(
            Supplier<Component> text, Button.OnPress onPress
    ) {
        return owner.getContentBounds().relative()
                .createRowBuilder(getScreenWidth() - scale(7), scale(19),
                        0, 0, onPress)
                .addText(text, scale(120), Display.TextDisplay.Align.LEFT, 4, 5, 1.0f,
                        -1, () -> true)
                .addText(() -> Component.m_237113_(">"), scale(16), Display.TextDisplay.Align.RIGHT,
                        126, 5, 1.0f, -1, () -> true
                )
                .build();
    }
}
