/*
 * Lists the contacts under a search box inside a scrolling slider. The slider rebuilds its rows
 * when player record data is stale or a search ran after its last refresh; each rebuild sorts the
 * contact ids by the pinyin of their display names, removes the owner's current contact id, keeps
 * those matching the search, and stacks one row per match. Clicking a row opens that contact's
 * info page over this one.
 */
package com.pribevo.rfm.contacts;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PinyinUtil;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContactsPage extends PhoneScreen.Page {
    public ContactsPage(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                        Translator.translate(MessageType.GUI, "phone.contacts").m_130940_(ChatFormatting.BOLD),
                getScreenWidth() / 2, scale(4.0)));
        owner.addWidget(owner.searchBox);

        final AbstractSlider slider = new AbstractSlider(owner.getContentBounds(), 0, scale(30.0),
                getScreenWidth(), getScreenHeight() - scale(30.0), 1.0f, owner.getLevel()) {
            @Override
            protected boolean needsUpdate() {
                // lastUpdateMillis earlier than lastSearchTime means a search happened after the
                // rows were built, so the list has to be filtered again.
                return PlayerRecordData.isStale(lastUpdateMillis) || lastUpdateMillis < ContactsPage.this.owner.lastSearchTime;
            }

            @Override
            protected void update() {
                // toList() returns an unmodifiable list, so it is copied into an ArrayList before
                // remove is called; the sort key is the lowercased pinyin of each lookup name, so
                // ordering ignores case.
                List<UUID> contacts = new ArrayList<>(ContactsPage.this.owner.getContacts().getPlayerIds().stream().
                        sorted(Comparator.comparing(uuid -> PinyinUtil.toPinyin(ContactsPage.this.owner.lookupName(uuid)).toLowerCase())).toList());
                // Removes only the first occurrence; if the id is not in the list, nothing
                // changes.
                contacts.remove(ContactsPage.this.owner.getContactId());
                // The search text is lowercased once here and then matched against both nickname
                // and name by matchesPinyin.
                String search = ContactsPage.this.owner.lastSearch.toLowerCase();
                // Running y offset: each kept row is placed at it, then it grows by that row's
                // m_93694_ value, so with rows measuring 20 the matches land at 0, 20 and 40 and
                // skipped contacts leave no gaps.
                int settleY = 0;
                // childLayouts is replaced on each refresh, so rows dropped by the filter leave no
                // entries.
                childLayouts = new HashMap<>();
                for (UUID contactId : contacts) {
                    // Show only contacts whose alias or name matches the search text
                    if (!PinyinUtil.matchesPinyin(ContactsPage.this.owner.getContacts().getRecord(contactId).getNicknameOrEmpty(), search) &&
                            !PinyinUtil.matchesPinyin(ContactsPage.this.owner.getContacts().getRecord(contactId).getName(), search)) {
                        continue;
                    }
                    // Rows are scale(8) narrower than the screen and scale(20) tall, with head and
                    // hat icons layered at slightly different offsets and scales; passing this
                    // page as the parent makes it the info page's back target.
                    final ContactRow contactRow = ContactsPage.this.owner.getContentBounds().relative()
                            .createRowBuilder(ContactsPage.this.getScreenWidth() - ContactsPage.this.scale(8.0), ContactsPage.this.scale(20.0), 0, 0,
                                    button -> ContactsPage.this.owner.setOverlay(new ContactInfoPage(ContactsPage.this, contactId))).
                            icon(PlayerLookup.getHeadModel(ContactsPage.this.owner.getContacts().getProfile(contactId)), 4.0, 4.0, 1.5f, () -> true).
                            icon(PlayerLookup.getHatModel(ContactsPage.this.owner.getContacts().getProfile(contactId)), 3.25, 3.25, 1.6875f, () -> true).
                            addText(() -> Component.m_237113_(Translator.truncate(ContactsPage.this.owner.lookupName(contactId), ContactsPage.this.owner.getFont(), 0.8f, 65)),
                                    ContactsPage.this.scale(105.0), Display.TextDisplay.Align.LEFT, 18.0, 7.0, 0.8f, -1, () -> true).build();
                    contactRow.m_253211_(settleY);
                    settleY += contactRow.m_93694_();
                    childLayouts.put(contactRow, Anchors.of(contactRow));
                }
            }
        };
        owner.addWidget(slider);
    }
}
