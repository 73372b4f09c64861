/*
 * Client-only scrolling view of either a direct conversation between the local player and one
 * other player or the shared chat, chosen by the message type. It rebuilds its children whenever
 * player records, messages or invitations change on the client. Each message is laid out as an
 * InviteWidget bubble, right-aligned when the local player sent it. Messages whose time falls in a
 * no-signal period are hidden while the player has that effect.
 */
package com.pribevo.rfm.ui.message;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.widget2.ScrollBar;
import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.PlayerHeadWidget;
import com.pribevo.rfm.widget.ScaledTextWidget;

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class ConversationPanel extends ScrollBar {
    protected final Level level;
    protected final MessageData.MessageType type;
    protected final UUID playerId;
    @Nullable
    protected final UUID otherId;
    /**
     * Receives the photo record when a photo inside any bubble is pressed.
     */
    protected final Consumer<PhotoRecord> onSelect;

    public ConversationPanel(WidgetFactory screen, int x, int y, int w, int h,
                             MessageData.MessageType type, Level level,
                             UUID playerId, @Nullable UUID otherId, Consumer<PhotoRecord> onSelect) {
        super(screen.getLeft() + x, screen.getTop() + y, w, h, screen.getScale(), level, screen.getFont());
        this.type = type;
        this.level = level;
        this.playerId = playerId;
        this.otherId = otherId;
        this.onSelect = onSelect;
    }

    @Override
    protected boolean needsUpdate() {
        return PlayerRecordData.isStale(lastUpdateMillis)
                || MessageData.isClientStale(lastUpdateMillis)
                || InvitationManager.isClientStale(lastUpdateMillis);
    }

    @Override
    protected void update() {
        // Any type other than MESSAGE or CHAT leaves the previous children untouched.
        switch (type) {
            case MESSAGE -> buildMessageEntries();
            case CHAT -> buildChatEntries();
        }
    }

    protected void buildMessageEntries() {
        int total = 0;
        childLayouts = new LinkedHashMap<>();
        // Bubbles run top to bottom in the order the data returns them, and the LinkedHashMap
        // keeps that order.
        for (var m : MessageData.get(level).getMessagesBetween(playerId, otherId)) {
            if (isBlocked(m.getTime())) continue;
            // Messages for which isEmpty() holds get no bubble.
            if (m.isEmpty()) continue;
            var outgoing = m.getSenderId().equals(playerId);
            // Bubbles may use the panel width minus 14*scale.
            var entry = new InviteWidget(m, 0, 0, f_93618_
                    - (int) (14 * scale), scale, level, font, outgoing, onSelect);
            // The bubble's x is set only after construction, because its width is known once
            // InviteWidget has built its content. Outgoing bubbles end 10*scale before the right
            // edge: panel width 200, scale 1 and bubble width 120 give x = 200 - 10 - 120 = 70.
            // Incoming bubbles start 4*scale from the left.
            if (outgoing)
                entry.m_252865_(f_93618_ - (int) (10 * scale) - entry.m_5711_());
            else entry.m_252865_((int) (4 * scale));
            entry.m_253211_(total);
            // Each bubble's top is the running total, which then grows by the bubble's height plus
            // a gap of ceil(2*scale), which is 3 at scale 1.5.
            total += entry.m_93694_() + (int) Math.ceil(2 * scale);
            childLayouts.put(entry, Anchors.of(entry));
        }
    }

    protected void buildChatEntries() {
        // Starts ceil(6*scale) down so the sender name, placed ceil(5.4*scale) above each bubble,
        // stays inside the panel; at scale 1 the first name sits at 6 - 6 = 0.
        int total = (int) Math.ceil(6 * scale);
        childLayouts = new LinkedHashMap<>();
        for (var m : MessageData.get(level).getChats()) {
            if (isBlocked(m.getTime())) continue;
            var sender = m.getSenderId();
            var outgoing = sender.equals(playerId);
            // Chat bubbles are 28*scale narrower than the panel, which leaves room for the player
            // heads on either side.
            var entry = new InviteWidget(m, 0, 0, f_93618_
                    - (int) (28 * scale), scale, level, font, outgoing, onSelect);
            if (outgoing)
                entry.m_252865_(f_93618_ - (int) (18 * scale) - entry.m_5711_());
            else entry.m_252865_((int) (13 * scale));
            entry.m_253211_(total);
            // The larger gap of ceil(8*scale) leaves room for the next bubble's name line.
            total += entry.m_93694_() + (int) Math.ceil(8 * scale);
            // Profile and name are passed as suppliers over the client player records rather than
            // resolved here. Heads sit at ceil(119*scale) for outgoing messages and ceil(3*scale)
            // for incoming ones, 2*scale below the bubble top.
            var head = new PlayerHeadWidget(
                    () -> PlayerRecordData.getClientInstance().getProfile(sender),
                    (int) Math.ceil((outgoing ? 119 : 3) * scale),
                    entry.m_252907_() + (int) Math.ceil(2 * scale), scale);
            var title = new ScaledTextWidget(font, () -> Component.m_237113_(Translator
                    .truncate(PlayerRecordData.getClientInstance()
                            .getPlayerName(sender), font, 0.6f, 60)),
                    (int) Math.ceil(5 * scale), entry.m_252907_()
                    - (int) Math.ceil(5.4 * scale), false, 0.6f * scale, -1);
            // The title's x depends on its own width, so it is set after construction: outgoing
            // names end at 118*scale, and incoming names start at 14*scale.
            title.m_252865_(outgoing ? (int) (118 * scale) - title.m_5711_() : (int) (14 * scale));
            childLayouts.put(head, Anchors.of(head));
            childLayouts.put(title, Anchors.of(title));
            childLayouts.put(entry, Anchors.of(entry));
        }
    }

    // Only hides entries while the local player has the no-signal effect
    private boolean isBlocked(long timeStamp) {
        var player = Minecraft.m_91087_().f_91074_;
        // Without a local player nothing is hidden.
        if (player == null) return false;
        // Both conditions must hold: the effect is active, and the phone capability marks the
        // message timestamp as a no-signal time.
        return player.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get()) &&
                PhoneCapabilityProvider.getPhone(player).isNoSignalAt(timeStamp);
    }
}
