/*
 * Shows a one-to-one conversation between the owner's contact id and contactId. It has a name
 * button that opens ContactInfoPage, a message list, the shared edit box, emoji and photo toggle
 * buttons, an optional picker panel and a send button. inputMode sets the layout: while it is
 * active, everything at the bottom moves up by panelH and the matching panel is added under it.
 * setup may run more than once on the same instance, so messageList and an open panel are kept and
 * only resized. draftText carries the edit box text across rebuilds and overlays. tick
 * periodically marks the conversation as read.
 */
package com.pribevo.rfm.chat2;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.contacts.ContactInfoPage;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.photo.PictureViewerScreen;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.packet.SendMessagePacket;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.ui.message.ConversationPanel;
import com.pribevo.rfm.ui.message.ContactListPanel;
import com.pribevo.rfm.ui.message.TypeSelectPanel;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.helper.ServerActions;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContactChatPage extends PhoneScreen.Page {
    /**
     * The page that the page button returns to; its screen also becomes this page's screen.
     */
    private final PhoneScreen.Page parentPage;
    private final UUID contactId;
    @Nullable
    private ConversationPanel messageList;
    @Nullable
    private TypeSelectPanel emojiPanel;
    @Nullable
    private ContactListPanel photoPanel;
    /**
     * Holds the edit box text while widgets are rebuilt or an overlay is shown; setup writes it
     * back through setEditBoxText.
     */
    private String draftText = "";
    /**
     * NONE means no picker panel; any other value reserves panelH units at the bottom.
     */
    private InputMode inputMode = InputMode.NONE;
    @Nullable
    private UUID pendingTarget;

    public ContactChatPage(PhoneScreen.Page parentPage, UUID contactId) {
        super(parentPage.getScreen());
        this.parentPage = parentPage;
        this.contactId = contactId;
    }

    @Override
    public void setup() {
        // The button is 100 units wide, and its x is centred as (screen width − scale(100)) / 2.
        // The contact name is truncated to fit that width.
        owner.addWidget(owner.getContentBounds().createButton(() -> Component.m_237113_(
                                        Translator.truncate(owner.lookupName(contactId),
                                                owner.getFont(), 1, 100))
                                .m_130940_(ChatFormatting.BOLD), 100, 14,
                        (int) ((getScreenWidth() - scale(100)) / 2), scale(2), 1, -1, true, button -> {
                            // The draft is saved before the overlay replaces this page, so the
                            // typed text can be restored when this page sets up again.
                            this.draftText = owner.editBox.getValue();
                            owner.setOverlay(new ContactInfoPage(this, contactId));
                        }).setTooltip(Translator.translate(MessageType.GUI, "phone.contact_message.title_info")));
        // The hint receives both configured cooldowns, for messages and for photos, as format
        // arguments.
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.contact_message.hint",
                ModConfigs.GeneralConfig.getMsgSendCd(), ModConfigs.GeneralConfig.getPhotoSendCd()));
        owner.addWidget(owner.createPageButton(parentPage));
        // These are unscaled layout units for the bottom bar, the picker panel and the header.
        // With a screen height of 200 and scale leaving values unchanged, the list is 200−16−32 =
        // 152 high, or 114 while a picker is open.
        int bottomY = 32, panelH = 38, topOffset = 16;
        // The list is built only on the first setup. Later setups resize the same object instead
        // of replacing it.
        if (messageList == null) {
            this.messageList = new ConversationPanel(owner.getContentBounds(), 0, scale(topOffset), getScreenWidth(),
                    getScreenHeight() - scale(topOffset) - scale(bottomY) - scale(inputMode.isActive() ? panelH : 0),
                    MessageData.MessageType.MESSAGE, owner.getLevel(), owner.getContactId(), contactId, m -> {
                // A null message is ignored. Otherwise the draft is saved before the picture
                // viewer overlay opens.
                if (m == null) return;
                draftText = owner.editBox.getValue();
                owner.setOverlay(new PictureViewerScreen(this, m));
            });
        } else {
            // The content bounds' left and top are added here explicitly, matching the
            // constructor's position of 0, scale(topOffset) relative to the same bounds.
            messageList.setBoundsAndScale(owner.getContentBounds().getLeft(),
                    owner.getContentBounds().getTop() + scale(topOffset),
                    getScreenWidth(),
                    getScreenHeight() - scale(topOffset) - scale(bottomY) - scale(inputMode.isActive() ? panelH : 0),
                    getScale());
        }
        owner.addWidget(messageList);
        // The progress bar sits at the top edge of the bottom bar and moves up with it when a
        // picker is open.
        owner.addWidget(new ProgressBar(owner.getContentBounds(), getScreenHeight() - scale(bottomY) - scale(
                inputMode.isActive() ? panelH : 0),
                bottomY));
        // Restores draftText into the edit box, placed scale(5) in and scale(28) above the bottom,
        // minus the picker shift.
        owner.setEditBoxText(scale(5), getScreenHeight() - scale(bottomY - 4) -
                scale(inputMode.isActive() ? panelH : 0), draftText);
        SpriteButton emoji = owner.getContentBounds().iconButton(() -> GuiTextures.widgetGlyph10,
                0, scale(10), getScreenHeight() - scale(bottomY - 20) -
                        scale(inputMode.isActive() ? panelH : 0), button -> {
            // toggle switches straight between EMOJI and PHOTO, while pressing the current mode
            // again closes the picker. The draft is read before rebuild and written back after it,
            // so the typed text survives the new layout.
            inputMode = inputMode.toggle(InputMode.EMOJI);
            draftText = owner.editBox.getValue();
            owner.rebuild();
            owner.editBox.setValue(draftText);
        });
        owner.addWidget(emoji);
        // Same as the emoji button but one 16-unit step to the right, toggling PHOTO.
        SpriteButton photo = owner.getContentBounds().iconButton(() -> GuiTextures.widgetGlyph11,
                0, scale(10) + scale(16), getScreenHeight() - scale(bottomY - 20) -
                        scale(inputMode.isActive() ? panelH : 0), button -> {
            inputMode = inputMode.toggle(InputMode.PHOTO);
            draftText = owner.editBox.getValue();
            owner.rebuild();
            owner.editBox.setValue(draftText);
        });
        owner.addWidget(photo);
        if (inputMode.equals(InputMode.EMOJI)) {
            // The emoji panel lives only while EMOJI is selected; leaving that mode nulls it, so
            // reopening creates a new panel.
            if (emojiPanel == null) {
                emojiPanel = new TypeSelectPanel(owner.getContentBounds(), 0, getScreenHeight() - scale(panelH),
                        getScreenWidth(), scale(panelH), owner.getLevel(), emoji1 -> {
                    // While on cooldown, a chosen emoji is dropped silently, with no popup.
                    if (owner.getMiscData().isOnCooldown(owner.getContactId())) return;
                    // The emoji alone is sent as a message. The draft is kept rather than cleared,
                    // so the typed text stays in the box.
                    var msg = new Message(emoji1, owner.getContactId(), contactId);
                    PacketHandler.sendToServer(new SendMessagePacket(msg, MessageData.MessageType.MESSAGE));
                    draftText = owner.editBox.getValue();
                    owner.addTicks(5);
                    owner.rebuild();
                });
            } else {
                // The panel's y is the content top plus screen height minus scale(panelH), so it
                // fills the bottom panelH units.
                emojiPanel.setBoundsAndScale(owner.getContentBounds().getLeft(),
                        owner.getContentBounds().getTop() + getScreenHeight() - scale(panelH),
                        getScreenWidth(),
                        scale(panelH),
                        getScale());
            }
            owner.addWidget(emojiPanel);
        } else {
            this.emojiPanel = null;
        }
        if (inputMode.equals(InputMode.PHOTO)) {
            if (photoPanel == null) {
                // The photo panel is built for the owner's contact id; the send button reads its
                // selection.
                photoPanel = new ContactListPanel(owner.getContentBounds(), 0, getScreenHeight() - scale(panelH),
                        getScreenWidth(), scale(panelH), owner.getLevel(), owner.getContactId());
            } else {
                photoPanel.setBoundsAndScale(owner.getContentBounds().getLeft(),
                        owner.getContentBounds().getTop() + getScreenHeight() - scale(panelH),
                        getScreenWidth(),
                        scale(panelH),
                        getScale());
            }
            owner.addWidget(photoPanel);
        } else {
            // Leaving PHOTO mode discards the panel, and with it any selected photo.
            this.photoPanel = null;
        }
        owner.sendButton = owner.createSendButton(0,
                scale(inputMode.isActive() ? -panelH : 0), button -> {
                    draftText = owner.editBox.getValue();
                    // photoRecord is the panel's selection, or null when no photo panel is open or
                    // nothing is selected.
                    var photoRecord = photoPanel != null ?
                            photoPanel.getSelected() != null ? photoPanel.getSelected() : null : null;
                    // Text alone or a photo alone is enough to send. Since isEmpty is used, text
                    // made only of spaces counts as non-empty.
                    if (draftText.isEmpty() && photoRecord == null) {
                        owner.showPopupText(Translator.translate(MessageType.TOAST, "phone.message.failed"),
                                Translator.translate(MessageType.TOAST, "phone.message.failed.empty_msg"));
                        return;
                    }
                    if (photoRecord != null) {
                        // Only sends carrying a photo check the picture cooldown here; the popup
                        // shows the configured cooldown and the seconds left.
                        if (owner.getMiscData().isPicCooling(owner.getContactId())) {
                            var sec = owner.getMiscData().picCoolingSeconds(owner.getContactId());
                            owner.showPopupText(Translator.translate(MessageType.TOAST, "phone.message.failed"),
                                    Translator.translate(MessageType.TOAST, "phone.message.failed.picture_cd",
                                            ModConfigs.GeneralConfig.getPhotoSendCd(), sec));
                            return;
                        }
                    }
                    var msg = new Message(draftText, photoRecord, owner.getContactId(), contactId);
                    PacketHandler.sendToServer(new SendMessagePacket(msg, MessageData.MessageType.MESSAGE));
                    // The draft is cleared only after a successful send, so rebuild leaves the box
                    // empty.
                    draftText = "";
                    owner.addTicks(5);
                    owner.rebuild();
                }
        );
        owner.addWidget(owner.sendButton);
    }

    /**
     * Starting at 18 makes the first read check happen on the second tick: 19 is under 20 and
     * returns, then 20 passes and resets to 0. After that, the check runs every 20 ticks.
     */
    private int tickCounter = 18;

    @Override
    public void tick() {
        tickCounter += 1;
        if (tickCounter < 20) {
            return;
        }
        tickCounter = 0;
        // mark the conversation as read every 20 ticks while it is open
        if (owner.getMiscData().hasUnreadFrom(owner.getContactId(), contactId) && !owner.hasNoSignal()) {
            // The request is made only while unread messages from this contact exist and a signal
            // is present.
            ServerActions.setMsgRead(owner.getContactId(), contactId);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private enum InputMode {
        NONE, EMOJI, PHOTO, OTHER;

        public boolean isActive() {
            return this != NONE;
        }

        /**
         * Example: EMOJI.toggle(PHOTO) gives PHOTO, while PHOTO.toggle(PHOTO) gives NONE.
         */
        public InputMode toggle(InputMode mode) {
            if (this != mode) return mode;
            else return NONE;
        }
    }
}
