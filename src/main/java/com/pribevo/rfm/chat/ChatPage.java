/*
 * Builds the chat page of the phone screen: a conversation panel, a bar and edit box along the
 * bottom, a button that toggles an emoji picker, and a send button that sends the edit box text to
 * the server as a chat message for the current contact. Every vertical position subtracts
 * padHeight while the input mode is active, so opening the picker pushes the whole bottom strip up
 * to make room for it. The conversation panel is kept between setups and only resized, and typed
 * text survives each rebuild through the draft field.
 */
package com.pribevo.rfm.chat;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SendMessagePacket;
import com.pribevo.rfm.ui.message.ConversationPanel;
import com.pribevo.rfm.ui.message.TypeSelectPanel;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget3.ProgressBar;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChatPage extends PhoneScreen.Page {
    @Nullable
    private ConversationPanel chatWidget;
    @Nullable
    private TypeSelectPanel emojiWidget;
    /**
     * Holds the edit box text across rebuilds; setup hands it back to the edit box, so any
     * callback that rebuilds must first copy the box value here or the typed text is lost.
     */
    private String draft = "";
    private InputMode inputMode = InputMode.NONE;

    public ChatPage(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                Translator.translate(MessageType.GUI, "phone.chat").m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2, scale(4.0)));
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.chat.hint"));

        // Heights are unscaled units passed through scale() at each use; with the picker open the
        // chat panel is the screen height minus scale(16), scale(32) and scale(38), otherwise
        // minus only the first two.
        int bottomHeight = 32;
        int padHeight = 38;

        if (chatWidget == null) {
            chatWidget = new ConversationPanel(owner.getContentBounds(),
                    0, scale(16.0),
                    getScreenWidth(), getScreenHeight() - scale(16.0) - scale(bottomHeight) - scale(inputMode.isActive() ? padHeight : 0.0),
                    MessageData.MessageType.CHAT, owner.getLevel(), owner.getContactId(), null, item -> {
            });
        } else {
            // The reused panel is given coordinates with the content bounds' left and top added to
            // the same offsets the constructor receives.
            chatWidget.setBoundsAndScale(
                    owner.getContentBounds().getLeft(),
                    owner.getContentBounds().getTop() + scale(16.0),
                    getScreenWidth(), getScreenHeight() - scale(16.0) - scale(bottomHeight) - scale(inputMode.isActive() ? padHeight : 0.0),
                    getScale()
            );
        }
        owner.addWidget(chatWidget);

        owner.addWidget(new ProgressBar(owner.getContentBounds(),
                getScreenHeight() - scale(bottomHeight) - scale(inputMode.isActive() ? padHeight : 0.0), bottomHeight));

        owner.setEditBoxText(
                scale(5.0),
                getScreenHeight() - scale(bottomHeight - 4) - scale(inputMode.isActive() ? padHeight : 0.0),
                draft
        );

        SpriteButton emojiButton = owner.getContentBounds().iconButton(() -> GuiTextures.widgetGlyph10, 0,
                scale(10.0),
                getScreenHeight() - scale(bottomHeight - 20) - scale(inputMode.isActive() ? padHeight : 0.0),
                button -> {
                    // NONE toggled with EMOJI gives EMOJI, and EMOJI gives NONE, so the same
                    // button opens and closes the picker.
                    inputMode = inputMode.toggle(InputMode.EMOJI);
                    draft = owner.editBox.getValue();
                    owner.rebuild();
                    owner.editBox.setValue(draft);
                });
        owner.addWidget(emojiButton);

        if (inputMode.equals(InputMode.EMOJI)) {
            if (emojiWidget == null) {
                emojiWidget = new TypeSelectPanel(owner.getContentBounds(),
                        0, getScreenHeight() - scale(padHeight),
                        getScreenWidth(), scale(padHeight), owner.getLevel(), emoji -> {
                    // While the contact is on cooldown, a picked emoji is dropped without sending
                    // or rebuilding.
                    if (owner.getMiscData().isOnCooldown(owner.getContactId())) {
                        return;
                    }
                    Message message = new Message(emoji, owner.getContactId());
                    PacketHandler.sendToServer(new SendMessagePacket(message, MessageData.MessageType.CHAT));
                    // Unlike the send button, picking an emoji keeps whatever text is in the edit
                    // box.
                    draft = owner.editBox.getValue();
                    owner.addTicks(5);
                    owner.rebuild();
                });
            } else {
                emojiWidget.setBoundsAndScale(owner.getContentBounds().getLeft(),
                        owner.getContentBounds().getTop() + getScreenHeight() - scale(padHeight),
                        getScreenWidth(), scale(padHeight), getScale());
            }
            owner.addWidget(emojiWidget);
        } else {
            // Dropping the panel when the picker is closed means the next opening builds a new one
            // instead of resizing the old one.
            emojiWidget = null;
        }

        // With the picker open the button is offset by -padHeight so it stays level with the
        // raised edit box.
        owner.sendButton = owner.createSendButton(0, scale(inputMode.isActive() ? -padHeight : 0.0), send -> {
            draft = owner.editBox.getValue();
            // Only an empty string is rejected here; text made of spaces alone passes and is sent.
            if (draft.isEmpty()) {
                owner.showPopupText(
                        Translator.translate(MessageType.TOAST, "phone.message.failed"),
                        Translator.translate(MessageType.TOAST, "phone.message.failed.empty_msg")
                );
                return;
            }
            Message message = new Message(draft, owner.getContactId());
            PacketHandler.sendToServer(new SendMessagePacket(message, MessageData.MessageType.CHAT));
            // Clearing the draft before the rebuild leaves the edit box empty after a successful
            // send.
            draft = "";
            owner.addTicks(5);
            owner.rebuild();
        });
        owner.addWidget(owner.sendButton);
    }

    @OnlyIn(Dist.CLIENT)
    private enum InputMode {
        NONE, EMOJI, OTHER;

        /**
         * OTHER also counts as active and raises the layout, though only EMOJI adds a panel.
         */
        public boolean isActive() {
            return this != NONE;
        }

        /**
         * Returns the given mode unless it is already current, in which case it returns NONE; for
         * example OTHER toggled with EMOJI gives EMOJI.
         */
        public InputMode toggle(InputMode mode) {
            if (this != mode) {
                return mode;
            }
            return NONE;
        }
    }
}
