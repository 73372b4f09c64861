/*
 * Shows one contact's details: a title, a back button to the page that opened it, the contact's
 * head, name, profile name and formatted id, and buttons to call or message that contact.
 * drawContactInfo is static and takes an extra vertical offset so the same head and label block
 * can be drawn at a shifted height; this page draws it with no offset. The call button's icon,
 * tooltip and active state all come from a single check made during setup.
 */
package com.pribevo.rfm.contacts;

import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.chat2.ContactChatPage;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.data.PhoneContact;
import com.pribevo.rfm.widget.SpriteTextButton;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContactInfoPage extends PhoneScreen.Page {
    /**
     * The page handed to createPageButton in setup.
     */
    private final PhoneScreen.Page parent;
    private final UUID contactId;

    public ContactInfoPage(PhoneScreen.Page parent, UUID contactId) {
        super(parent.getScreen());
        this.parent = parent;
        this.contactId = contactId;
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                        Translator.translate(MessageType.GUI, "phone.contacts.info").m_130940_(ChatFormatting.BOLD),
                getScreenWidth() / 2, scale(4.0)));
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.contact_info.hint", ModConfigs.GeneralConfig.getCallCd()));

        owner.addWidget(owner.createPageButton(parent));

        drawContactInfo(owner, contactId, 0);

        // Evaluated once per setup, so a change in call availability shows only after the next
        // rebuild; the active supplier below returns this captured value.
        final boolean canCall = owner.calls().isCallEnabled(owner.getLevel(), owner.getPlayer().m_20148_());
        // The two buttons sit on either side of the centre: the call button's left edge at centre
        // minus scale(38), the message button's at centre plus scale(14).
        final SpriteTextButton callButton = owner.getContentBounds().spriteTextButton(canCall ? GuiTextures.phoneAppIcon5 : GuiTextures.widgetKey1,
                0, getScreenWidth() / 2 - scale(14.0) - scale(24.0),
                getScreenHeight() - scale(48.0),
                () -> Translator.translate(MessageType.GUI, "phone.contacts.call"),
                1.0f, 0.8f, b -> CallScreen.placeCall(this, contactId));
        if (!canCall) {
            callButton.m_257544_(Tooltip.m_257550_(Translator.translate(MessageType.GUI, "phone.contacts.call.disabled")));
        }
        callButton.withActive(() -> canCall);
        owner.addWidget(callButton);
        owner.addWidget(owner.getContentBounds().spriteTextButton(GuiTextures.phoneAppIcon4,
                0, getScreenWidth() / 2 + scale(14.0),
                getScreenHeight() - scale(48.0),
                () -> Translator.translate(MessageType.GUI, "phone.contacts.message"),
                1.0f, 0.8f, b -> owner.setOverlay(new ContactChatPage(this, contactId))));
    }

    /**
     * dh is added to each y offset before scaling; for example dh of 10 puts the head at scale(34)
     * and the three labels at scale(72), scale(85) and scale(96).
     */
    public static void drawContactInfo(PhoneScreen owner, UUID contactId, int dh) {
        // The head is centred as a 28-unit-wide block: (width - scale(28)) / 2.
        owner.addWidget(owner.getContentBounds().playerHead(() -> owner.getContacts().getProfile(contactId),
                (owner.getScaledScreenWidth() - owner.scale(28.0)) / 2, owner.scale(24 + dh), 3.5f));
        // The display name is truncated to 130 at text scale 1.2, while the second label uses 120
        // at scale 1.0.
        owner.addWidget(owner.getContentBounds().createLabel(() ->
                        Component.m_237113_(Translator.truncate(owner.lookupName(contactId), owner.getFont(), 1.2f, 130)),
                owner.getScaledScreenWidth() / 2, owner.scale(62 + dh), true, 1.2f, -1));

        owner.addWidget(owner.getContentBounds().createLabel(() -> {
                    // The record is fetched each time the label is drawn; without a game profile
                    // the label shows an empty string instead of the name.
                    PhoneContact contact = owner.getContacts().getRecord(contactId);
                    return Component.m_237113_(Translator.truncate(contact.getGameProfile() != null ? contact.getName() : "",
                            owner.getFont(), 1f, 120));
                }, owner.getScaledScreenWidth() / 2, owner.scale(75 + dh),
                true, 1.0f, ChatColor.LIGHT_GRAY.toArgb()));

        owner.addWidget(owner.getContentBounds().createLabel(() ->
                        Component.m_237113_(owner.getContacts().getFormattedId(contactId)),
                owner.getScaledScreenWidth() / 2, owner.scale(86 + dh),
                true, 0.8f, ChatColor.LIGHT_GRAY.toArgb()));
    }
}
