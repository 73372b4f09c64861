/*
 * Builds the phone's message list: a bold title, a hint, the shared search box, and a scrolling
 * slider with one row per contact that has a conversation with the owner's contact id. The slider
 * calls update whenever needsUpdate reports new data or a newer search. update reads the contact
 * ids from the message history and drops those whose nickname and name both fail the pinyin match
 * against the last search. It then stacks one row per remaining contact. Clicking a row opens a
 * ContactChatPage overlay for that contact, with this page as its parent.
 */
package com.pribevo.rfm.chat2;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.PinyinUtil;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.util.HashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChatListPage extends PhoneScreen.Page {
    public ChatListPage(PhoneScreen screen) {
        super(screen);
    }

    @Override
    public void setup() {
        // The title text is given as a supplier rather than a fixed component, so the translation
        // is looked up by the title widget, not once here.
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                Translator.translate(MessageType.GUI, "phone.message")
                        .m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2, scale(4)));
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.message.hint"));
        owner.addWidget(owner.searchBox);
        // The slider starts scale(30) below the top of the content bounds, under the title and
        // search box, and its height is the rest of the screen.
        var slider = new AbstractSlider(owner.getContentBounds(), 0, scale(30), getScreenWidth(),
                getScreenHeight() - scale(30), 1, owner.getLevel()) {
            @Override
            protected boolean needsUpdate() {
                // Returns true when any of the three data sources reports staleness against
                // lastUpdateMillis, or when a search was made after the last fill, so typing alone
                // refreshes the rows.
                return MessageData.isClientStale(lastUpdateMillis) || PlayerRecordData.isStale(lastUpdateMillis) ||
                        PhoneMiscData.isClientStale(lastUpdateMillis) || lastUpdateMillis < owner.lastSearchTime;
            }

            @Override
            protected void update() {
                // Rows follow the order in which getContactIds returns the ids; nothing here sorts
                // them.
                var contacts = owner.getMessageHistory().getContactIds(owner.getContactId());
                var top = 0;
                // The search text is lowercased once and passed as the pattern for both the
                // nickname and the name check.
                var lower = owner.lastSearch.toLowerCase();
                // A fresh map on every fill drops rows from the previous fill, so contacts that
                // the search now filters out disappear.
                this.childLayouts = new HashMap<>();
                for (var guy : contacts) {
                    // keep only contacts whose nickname or name matches the search text
                    if (!PinyinUtil.matchesPinyin(owner.getContacts().getRecord(guy).getNicknameOrEmpty(), lower) &&
                            !PinyinUtil.matchesPinyin(owner.getContacts().getRecord(guy).getName(), lower)) {
                        continue;
                    }
                    // Each row is scale(8) narrower than the screen and scale(30) tall.
                    var row = owner.getContentBounds().relative().createRowBuilder(
                            getScreenWidth() - scale(8), scale(30), 0, 0, button -> {
                                // Passing ChatListPage.this as the parent lets the chat page's
                                // page button lead back here.
                                owner.setOverlay(new ContactChatPage(ChatListPage.this, guy));
                            })
                            .icon(PlayerLookup.getHeadModel(owner.getContacts().getProfile(guy)), 6, 7,
                                    2, () -> true)
                            .icon(PlayerLookup.getHatModel(owner.getContacts().getProfile(guy)), 5, 6,
                                    2.25f, () -> true)
                            .icon(GuiTextures.widgetGlyph2, 18, 5, 1, () ->
                                    owner.getMiscData().hasUnreadFrom(owner.getContactId(), guy))
                            .addText(() -> Component.m_237113_(owner.lookupName(guy)), scale(72),
                                    Display.TextDisplay.Align.LEFT, 26, 6, .9f, -1, () -> true)
                            .addText(() -> Component.m_237113_(owner.getMessageHistory().getLatestMessage(
                                            owner.getContactId(), guy).getDateText()), scale(32),
                                    Display.TextDisplay.Align.RIGHT, 124, 7, .6f, -1, () ->
                                            owner.getMessageHistory().getLatestMessage(owner.getContactId(),
                                                    guy).getTime() != 0)
                            .addText(() -> Component.m_237113_(owner.getMessageHistory().getLatestMessage(
                                            owner.getContactId(), guy).getDisplayText()), scale(88),
                                    Display.TextDisplay.Align.LEFT, 26, 18, .9f,
                                    ChatColor.LIGHT_GRAY.toArgb(), () -> owner.getMessageHistory().getLatestMessage(
                                            owner.getContactId(), guy).getTime() != 0).build();
                    // Each row is placed at the running offset, and the offset then grows by that
                    // row's m_93694_ value, so values of 30 per row put rows at 0, 30, 60.
                    row.m_253211_(top);
                    top += row.m_93694_();
                    childLayouts.put(row, Anchors.of(row));
                }
            }
        };
        owner.addWidget(slider);
    }
}
