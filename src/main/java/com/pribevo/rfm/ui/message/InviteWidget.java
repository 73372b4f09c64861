/*
 * Client-only message bubble that stacks, top to bottom, an invitation block, an emoji, a photo
 * and the text, each only when the message carries it. For incoming invites, the invitation block
 * shows accept and decline buttons that send a response packet to the server; otherwise it shows a
 * disabled status button. Content and size are built once in the constructor. Rendering draws a
 * background texture, chosen by direction, behind the children, then a small timestamp in a strip
 * reserved at the bottom.
 */
package com.pribevo.rfm.ui.message;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.MultiWidget;
import com.pribevo.rfm.state.InviteType;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget.SpriteImageWidget;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget.WrappedTextWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class InviteWidget extends MultiWidget {
    private final float scale;
    private final Consumer<PhotoRecord> onSelect;
    private final Font font;

    private final Message message;
    /**
     * Content width given by the parent panel; update() derives the inner and button widths from
     * it.
     */
    private final int width;
    private final boolean outgoing;
    /**
     * When true, the background texture is skipped; update() sets it from the last section it
     * adds.
     */
    private boolean noFooter = false;

    public InviteWidget(Message message, int x, int y, int width, float scale,
                        Level level, Font font, boolean outgoing,
                        Consumer<PhotoRecord> onSelect) {
        // The starting size is a placeholder that update() replaces.
        super(x, y, (int) Math.ceil(8 * scale), (int) Math.ceil(12 * scale), level);
        this.scale = scale;
        this.font = font;
        this.width = width;
        this.message = message;
        this.outgoing = outgoing;
        this.onSelect = onSelect;
        // Built here so the parent panel can read the final width and height right after
        // construction to position the bubble.
        update();
    }

    @Override
    protected boolean needsUpdate() {
        // After the constructor's build, content is rebuilt only while lastUpdateMillis is
        // negative.
        return lastUpdateMillis < 0;
    }

    @Override
    protected void update() {
        // x doubles as the inner padding ceil(2*scale), and h starts at twice that, the narrowest
        // bubble.
        int x = (int) Math.ceil(2 * scale);
        int y = x;
        int h = y * 2;
        childLayouts = new HashMap<>();
        // noFooter ends up reflecting the last section added. Invite and text turn the background
        // on, and emoji and photo turn it off. So a lone emoji or photo gets no bubble, while
        // emoji plus text gets one.
        noFooter = true;
        var type = message.getInviteType();
        if (type != InviteType.NONE) {
            // The title key ends with the lowercased invite type name.
            WrappedTextWidget invite_main = new WrappedTextWidget(font,
                    () -> Translator.translate(
                            MessageType.GUI,
                            "phone.message.invite.title." + type.name().toLowerCase()),
                    x, y, width - x * 2, 0, Display.TextDisplay.Align.LEFT,
                    scale, -1, e -> false
            );
            childLayouts.put(invite_main, Anchors.of(invite_main));
            y += invite_main.m_93694_();
            // sh is the gap between the two buttons and bh the button height; each is at least 1.
            int sh = Math.max(1, (int) Math.ceil(2 * scale)), bh = Math.max(1, (int) Math.ceil(14 * scale));
            // At width 120 and scale 1: x=2, ww=116 and fw=(116-2)/2=57, so accept starts at 2 and
            // decline starts at 2+57+2=61.
            int ww = Math.max(1, width - x * 2), fw = Math.max(1, (ww - sh) / 2);
            // With a null invitation, the disabled label says accepted or expired, based on the
            // message's own flag.
            var invitation = InvitationManager.forLevel(level).getInvitation(message.getInviteId());
            if (invitation != null) {
                // Only the receiver can answer: accept sends respond with true, and decline sends
                // it with false.
                if (!outgoing) {
                    var accept = new WrappedButton.Builder(font)
                            .message(() -> Translator.translate(
                                    MessageType.GUI,
                                    "phone.message.invite.button_accept"
                            )).onPress(t -> PacketHandler.sendToServer(
                                    SessionSignalPacket.respond(message.getInviteId(), true)))
                            .pos(x, y).size(fw, bh).scale(scale).build();
                    // A fixed height keeps the button at bh however its text wraps.
                    accept.withFixedHeight(true);
                    accept.setHeight(bh);
                    var refuse = new WrappedButton.Builder(font)
                            .message(() -> Translator.translate(
                                    MessageType.GUI,
                                    "phone.message.invite.button_decline"
                            )).onPress(t -> PacketHandler.sendToServer(
                                    SessionSignalPacket.respond(message.getInviteId(), false)))
                            .pos(x + fw + sh, y).size(fw, bh).scale(scale).build();
                    refuse.withFixedHeight(true);
                    refuse.setHeight(bh);
                    childLayouts.put(accept, Anchors.of(accept));
                    childLayouts.put(refuse, Anchors.of(refuse));
                } else {
                    // The sender sees a disabled waiting label 1.8 times a half width; 57*1.8
                    // truncates to 102.
                    var inviting = new WrappedButton.Builder(font)
                            .message(() -> Translator.translate(
                                    MessageType.GUI,
                                    "phone.message.invite.waiting"
                            )).onPress(t -> {
                            }).pos(x, y).size((int) (fw * 1.8f), bh).scale(scale).build()
                            .setActiveSupplier(() -> false);
                    inviting.withFixedHeight(true);
                    inviting.setHeight(bh);
                    childLayouts.put(inviting, Anchors.of(inviting));
                }
            } else {
                var inviting = new WrappedButton.Builder(font)
                        .message(() -> Translator.translate(
                                MessageType.GUI,
                                "phone.message.invite.invalid_"
                                        + (message.isInviteAccepted() ? "accepted" : "expired")
                        )).onPress(t -> {
                        }).pos(x, y).size((int) (fw * 1.8f), bh).scale(scale).build()
                        .setActiveSupplier(() -> false);
                inviting.withFixedHeight(true);
                inviting.setHeight(bh);
                childLayouts.put(inviting, Anchors.of(inviting));
            }
            y += bh;
            // An invitation widens the bubble to the full given width, since ww + 2x equals width
            // whenever width - 2x is at least 1.
            h = Math.max(h, ww + x * 2);
            noFooter = false;
        }
        var emoji = message.getEmoji();
        if (emoji != null) {
            // The emoji icon is drawn at half scale.
            var emoji_main = new SpriteImageWidget(emoji::getIcon,
                    x, y, scale * 0.5f, () -> true);
            childLayouts.put(emoji_main, Anchors.of(emoji_main));
            y += emoji_main.m_93694_();
            h = Math.max(h, emoji_main.m_5711_() + x * 2);
            noFooter = true;
        }
        var photo = message.getPhoto();
        if (photo != null) {
            // Pressing the photo hands its record to onSelect.
            var pp_main = new ContactEntry(photo,
                    x, y, scale, level, b -> onSelect.accept(photo));
            childLayouts.put(pp_main, Anchors.of(pp_main));
            y += pp_main.m_93694_();
            h = Math.max(h, pp_main.m_5711_() + x * 2);
            noFooter = true;
        }
        var text = message.getText();
        // Empty text adds no widget.
        if (!text.isEmpty()) {
            WrappedTextWidget msg_main = new WrappedTextWidget(font,
                    () -> Component.m_237113_(text),
                    x, y, width - x * 2, 0, Display.TextDisplay.Align.LEFT,
                    scale, -1, e -> false);
            childLayouts.put(msg_main, Anchors.of(msg_main));
            y += msg_main.m_93694_();
            h = Math.max(h, msg_main.m_5711_() + x * 2);
            noFooter = false;
        }
        m_93674_(h);
        // Height is the content bottom plus padding plus ceil(7*scale) for the timestamp strip. At
        // scale 1 with a lone 20-high text, that is 2+20+2+7 = 31.
        setHeight(y + x + (int) Math.ceil(7 * scale));
    }

    @Override
    protected void renderChildren(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY,
                                  float pPartialTick, int offsetX, int offsetY) {
        RenderSystem.enableBlend();
        // The background covers the height minus the 7*scale strip, so the timestamp sits below
        // it. It is drawn before the children so they appear on top.
        if (!noFooter) {
            var back = outgoing ? GuiTextures.widgetButtonWide : GuiTextures.widgetButtonWideAlt;
            pGuiGraphics.m_280027_(back.getTexture().getLocation(),
                    m_252754_(), m_252907_(),
                    m_5711_(), m_93694_() - (int) Math.ceil(7 * scale),
                    6, 4,
                    back.getWidth(), back.getHeight(),
                    back.getU(), back.getV());
        }
        super.renderChildren(pGuiGraphics, pMouseX, pMouseY, pPartialTick, offsetX, offsetY);
    }

    @Override
    protected void renderOverlay(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY,
                                 float pPartialTick, int offsetX, int offsetY) {
        // Timestamp under the bubble, right-aligned for outgoing messages
        var time = message.getTimeText();
        // The timestamp is drawn at 0.6*scale, so its on-screen width is the font width times
        // that, rounded up; 30 font pixels at scale 1 give 18.
        var x = (int) Math.ceil(font.m_92895_(time) * 0.6f * scale);
        // Outgoing timestamps end 1*scale inside the right edge; incoming ones start 1*scale from
        // the left.
        double left = outgoing ? m_252754_() + m_5711_() - 1.0f * scale - x : m_252754_() + 1.0f * scale;
        // This places the timestamp at the top of the strip that update() reserved below the
        // content.
        double top = m_252907_() + m_93694_() - 7.0f * scale;
        // The pose is pushed before the translate and scale and popped after the text, so the
        // transform does not affect later drawing.
        pGuiGraphics.m_280168_().m_85836_();
        pGuiGraphics.m_280168_().m_85837_(left, top, 0.0);
        pGuiGraphics.m_280168_().m_85841_(0.6f * scale, 0.6f * scale, 1.0f);
        pGuiGraphics.m_280488_(font, time, 0, 0, ChatColor.LIGHT_GRAY.toArgb());
        pGuiGraphics.m_280168_().m_85849_();
    }
}
