/*
 * Settings sub-page for viewing and changing the nickname of the phone's contact. It always draws
 * the contact info. When the contact id differs from owner.getPlayer().m_20148_(), it only adds a
 * grey note saying other players' nicknames can't be changed. Otherwise it fills the owner's edit
 * box with the stored nickname and adds a set button. That button is active only when the box is
 * not blank and differs from the stored nickname. Pressing it opens a confirmation popup, and
 * confirming sends the value through RecordSender.
 */
package com.pribevo.rfm.settings;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.contacts.ContactInfoPage;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.request.RecordSender;
import com.pribevo.rfm.widget.WrappedButton;

import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import static com.pribevo.rfm.client.MessageType.DATA;
import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.MessageType.TOAST;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class NicknameScreen extends PhoneScreen.Page {
    public NicknameScreen(PhoneScreen owner) {
        super(owner);
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                        translate(GUI, "phone.settings.user.nickname").m_130940_(BOLD),
                getScreenWidth() / 2, scale(4)
        ));
        owner.addWidget(owner.createPageButton(new SettingsScreen(owner)));
        
        ContactInfoPage.drawContactInfo(owner, owner.getContactId(), 0);
        // Editing is allowed only for the local player's own contact. Any other contact gets the
        // read-only note instead of the edit box and button.
        if (!owner.getContactId().equals(owner.getPlayer().m_20148_())) {
            owner.addWidget(owner.getContentBounds().createText(
                    () -> translate(GUI, "phone.settings.user.nickname.disabled_others"),
                    scale(8), scale(150),
                    getScreenWidth() - 16, 0, Display.TextDisplay.Align.CENTER,
                    1.0f, ChatColor.LIGHT_GRAY.toArgb()
            ));
        } else {
            // The edit box starts out holding the nickname currently stored in the contact record.
            owner.setEditBoxText(
                    scale(20), scale(150),
                    owner.getContacts().getRecord(owner.getContactId()).getNickname()
            );
            
            WrappedButton setNicknameButton = owner.getContentBounds().createTextBoxDefault(
                            () -> translate(GUI, "phone.settings.user.nickname.set"),
                            90, 16, (getScreenWidth() - scale(90)) / 2, scale(170),
                            (cb) -> {
                                String nickname = owner.editBox.getValue();
                                // An unchanged value returns early, so no popup opens and no
                                // request is sent.
                                if (nickname.equals(owner.getContacts().getRecord(owner.getContactId()).getNickname())) {
                                    return;
                                }
                                // The popup preview shows at most the first 16 characters; a
                                // 20-character name, for example, is cut to 16. An empty value
                                // shows the translated name.none text. The full, uncut value is
                                // what gets sent.
                                owner.showPopup(
                                        translate(GUI, "phone.settings.user.nickname.set"),
                                        translate(TOAST, "phone.settings.nickname.info",
                                                (nickname.isEmpty() ? translate(DATA, "name.none") :
                                                        nickname.substring(0,
                                                                Math.min(nickname.length(), 16)))), (btn) -> {
                                            owner.hidePopup();
                                            // An empty nickname is sent as null. After the request
                                            // the edit box keeps the chosen value, and 4 ticks are
                                            // added to the owner.
                                            RecordSender.setNickname(owner.getContactId(),
                                                    nickname.isEmpty() ? null : nickname);
                                            owner.editBox.setValue(nickname);
                                            owner.addTicks(4);
                                        }
                                );
                                owner.editBox.setValue(nickname);
                            }
                    ).setActiveSupplier(
                            () -> !owner.editBox.getValue().isBlank() &&
                                    !owner.editBox.getValue().equals(owner.getContacts().getRecord(owner.getContactId()).getNickname())
                    )
            ;
            owner.addWidget(setNicknameButton);
        }
    }
}
