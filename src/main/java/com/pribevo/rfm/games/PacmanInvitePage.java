/*
 * Sets up a two-player Pacman invite by choosing a session mode and one online contact, then
 * sending the invite to the server. The choices live in the fields mode and selectedPlayer. Each
 * mode button sets mode, and each player row calls selectPlayer, which stamps lastSelectTime so
 * the player list rebuilds and shows the new selection. The confirm button is active only once
 * both choices exist, and sendInvite then sends a SessionSignalPacket and runs onDone, the same
 * action as the back icon.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PinyinUtil;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.state.SessionType;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class PacmanInvitePage extends PhoneScreen.Page {
    /**
     * The action taken after going back or sending. The page-based constructor makes it show the
     * previous page again.
     */
    private final Runnable onDone;
    @Nullable
    private SessionType mode;
    @Nullable
    private UUID selectedPlayer;
    /**
     * Compared against the list's lastUpdateMillis, so any selection made after the last rebuild
     * makes the list rebuild.
     */
    private long lastSelectTime = 0;

    public PacmanInvitePage(PhoneScreen owner, PhoneScreen.Page previous) {
        this(owner, () -> owner.setOverlay(previous));
    }

    public PacmanInvitePage(PhoneScreen owner, Runnable onDone) {
        super(owner);
        this.onDone = onDone;
        // The hint popup is raised in the constructor, so it shows once per page object, not on
        // each setup call.
        owner.showPopupText(Translator.translate(MessageType.GUI,
                        "phone.games.pacman.invite.beta_hint.title"),
                Translator.translate(MessageType.GUI,
                        "phone.games.pacman.invite.beta_hint.desc"));
    }

    @Override
    public void setup() {
        owner.addWidget(
                owner.getContentBounds().createTitle(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.invite").m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2,
                        scale(4f)));
        // The top-left icon runs onDone, so going back and finishing an invite lead to the same
        // place.
        owner.addWidget(owner.getContentBounds()
                .iconButton(() -> GuiTextures.widgetBackButton, 0, scale(4f), scale(4.5f), 1, (Button.OnPress) b -> onDone.run()));
        owner.addWidget(owner.getContentBounds().createTitle(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.mode.title"), getScreenWidth() / 2, scale(20f)));
        // Both mode buttons are 80 units wide and centred by (width - scale(80)) / 2. The active
        // supplier disables whichever button matches the current mode, so the chosen mode cannot
        // be pressed again.
        owner.addWidget(owner.getContentBounds().createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.mode.relay"),
                        80, 22, (getScreenWidth() - scale(80f)) / 2, scale(35f), (WrappedButton.OnPress) b -> mode = SessionType.RELAY)
                .setActiveSupplier(() -> mode == null || mode != SessionType.RELAY)
                .setTooltip(Translator.translate(MessageType.GUI, "phone.games.pacman.mode.relay.description")));
        owner.addWidget(owner.getContentBounds().createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.mode.competition"),
                        80, 22, (getScreenWidth() - scale(80f)) / 2, scale(50f), (WrappedButton.OnPress) b -> mode = SessionType.COMPETITION)
                .setActiveSupplier(() -> mode == null || mode != SessionType.COMPETITION)
                .setTooltip(Translator.translate(MessageType.GUI, "phone.games.pacman.mode.competition.description")));
        owner.addWidget(owner.getContentBounds().createTitle(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.player.title"), getScreenWidth() / 2, scale(75f)));
        // The list starts at 88 scaled units and ends 30 units above the bottom, which leaves room
        // for the confirm button placed 24 units from the bottom.
        AbstractSlider playerList = new AbstractSlider(owner.getContentBounds(), 0, scale(88f), getScreenWidth(), getScreenHeight() - scale(88f) - scale(30f), 1,
                owner.getLevel()) {
            @Override
            protected boolean needsUpdate() {
                return lastUpdateMillis < lastSelectTime;
            }

            @Override
            protected void update() {
                // Candidates are online contacts with duplicates dropped. The player's own id is
                // then removed so they cannot invite themselves, and the rest are sorted by the
                // lower-cased PinyinUtil.toPinyin form of each looked-up name.
                List<UUID> friends = owner.getContacts().getPlayerIds().stream().filter(PlayerLookup::isOnline)
                        .distinct().collect(Collectors.toList());
                friends.remove(owner.getContactId());
                friends.sort(Comparator.comparing(o -> PinyinUtil.toPinyin(owner.lookupName(o)).toLowerCase()));
                this.childLayouts = new HashMap<>();
                int y = 0;
                for (UUID id : friends) {
                    // Each row is 12 scaled units tall. The name is yellow for the selected player
                    // and white for everyone else, and the selected row is made unclickable so
                    // picking the same player again does nothing.
                    ContactRow player = owner.getContentBounds().relative().createRowBuilder(getScreenWidth() - scale(8f),
                                    scale(12f), 0, 0, (Button.OnPress) b -> selectPlayer(id))
                            .addText(() -> Component.m_237113_(owner.lookupName(id)).m_130940_(Objects.equals(selectedPlayer, id) ? ChatFormatting.YELLOW : ChatFormatting.WHITE), scale(105f),
                                    Display.TextDisplay.Align.LEFT, 5, 5, 0.9f, -1, () -> true)
                            .build().setClickableSupplier(() -> !Objects.equals(selectedPlayer, id));
                    // Rows stack with no gap: y goes to the row, then grows by the row's m_93694_
                    // value, and Anchors.of records the row where it now sits.
                    player.m_253211_(y);
                    y += player.m_93694_();
                    childLayouts.put(player, Anchors.of(player));
                }
            }
        }.setDrawBackground(true);
        owner.addWidget(playerList);
        owner.addWidget(owner.getContentBounds()
                .createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.invite_confirm"), 100,
                        16, (getScreenWidth() - scale(100f)) / 2, getScreenHeight() - scale(24f),
                        (WrappedButton.OnPress) b -> sendInvite()).setActiveSupplier(() -> mode != null && selectedPlayer != null));
    }

    private void selectPlayer(UUID id) {
        selectedPlayer = id;
        // This timestamp drives needsUpdate on the player list.
        lastSelectTime = System.currentTimeMillis();
    }

    private void sendInvite() {
        // The guard repeats the confirm button's active condition, so a call without both choices
        // sends nothing and leaves the page open.
        if (mode == null || selectedPlayer == null) {
            return;
        }
        // Each send creates a new random UUID along with the chosen player and mode. onDone runs
        // only after the packet is queued.
        PacketHandler.sendToServer(SessionSignalPacket.invite(UUID.randomUUID(), selectedPlayer, mode));
        onDone.run();
    }
}
