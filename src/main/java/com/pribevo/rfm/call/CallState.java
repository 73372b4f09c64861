/*
 * Overlay pages for each step of a call. Each one keeps the page to return to (caller) and the
 * other party's id. Dialing waits and then either moves to Connected or shows a failure toast and
 * returns. Connected polls the call record and moves to HangingUp when the record is gone or the
 * user hangs up. Ringing lets the user answer into Connected or reject into HangingUp, and returns
 * once no call remains. HangingUp waits 30 ticks and returns. Every state calls super.setup()
 * first to get the hint title and the status line.
 */
package com.pribevo.rfm.call;

import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.contacts.ContactInfoPage;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.call2.CallService;
import com.pribevo.rfm.data.Duration;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget.SpriteImageWidget;
import com.pribevo.rfm.widget.ScaledTextWidget;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@OnlyIn(value = Dist.CLIENT)
public abstract class CallState extends PhoneScreen.Page {
    /**
     * Passed unchanged from state to state, so the final return lands on the page that started the
     * flow.
     */
    protected final PhoneScreen.Page caller;
    /**
     * Can be null for Dialing when the dialed number matched no contact.
     */
    protected final UUID remoteId;

    public CallState(@NotNull PhoneScreen.Page caller, UUID remoteId) {
        super(caller.getScreen());
        this.caller = caller;
        this.remoteId = remoteId;
    }

    public boolean canGoBack() {
        return false;
    }

    @Override
    public void setup() {
        owner.showTitle(Translator.translate(
                MessageType.GUI, "phone.call.hint", ModConfigs.GeneralConfig.getCallCd()));
        // The status line is centred at 100 scaled units and wrapped in dashes. A missing call
        // record makes statusText return "-", which shows as "- - -".
        owner.addWidget(owner.getContentBounds().createTitle(() -> Component.m_237113_("- " + statusText(owner) + " -"), getScreenWidth() / 2, scale(100)));
    }

    public PhoneScreen.Page getCaller() {
        return caller;
    }

    /**
     * Called from the title supplier, so the text can change while the page is open.
     */
    protected abstract String statusText(PhoneScreen c);

    @OnlyIn(Dist.CLIENT)
    public static class Dialing extends CallState {
        /**
         * Shown instead of a contact name only when remoteId is null.
         */
        private final String fallbackName;
        private final CallRecord.CallResult endReason;
        private int tickCounter = 0;

        public Dialing(@NotNull PhoneScreen.Page caller, @Nullable UUID remoteId,
                       String fallbackName, CallRecord.CallResult reason) {
            super(caller, remoteId);
            this.fallbackName = fallbackName;
            // A null remote id forces NULL_NUMBER whatever reason was passed in.
            endReason = remoteId != null ? reason : CallRecord.CallResult.NULL_NUMBER;
        }

        @Override
        public void setup() {
            super.setup();
            // When the remote id is known, the name is looked up each time the label is drawn.
            ScaledTextWidget t = owner.getContentBounds().createLabel(() -> {
                if (remoteId != null) {
                    return Component.m_237113_(owner.lookupName(remoteId));
                }
                return Component.m_237113_(fallbackName);
            }, getScreenWidth() / 2, scale(48 + 10), true, 1.2f, -1);
            owner.addWidget(t);

            owner.addWidget(owner.getContentBounds().createText(() -> Translator.translate(MessageType.GUI, "phone.call.state.hint_info_1"),
                    scale(2), scale(130), getScreenWidth() - scale(2) * 2, 0, Display.TextDisplay.Align.CENTER, .8f,
                    ChatColor.LIGHT_GRAY.toArgb()
            ));
            // Only an image, not a button, so Dialing has no way to cancel.
            SpriteImageWidget e = owner.getContentBounds().image(() -> GuiTextures.widgetKey1, (getScreenWidth() - scale(24)) / 2, getScreenHeight() - scale(48));
            owner.addWidget(e);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            return Translator.translate(MessageType.GUI, "phone.call.state.dialing").getString();
        }

        /**
         * Waits 16 ticks. Then it either connects, when the result is a success and there is a
         * remote party, or shows a toast. After the toast the counter jumps to -20000 and climbs
         * one per tick. The page returns to caller once the toast is closed or the counter reaches
         * -10, which is after 19990 ticks.
         */
        @Override
        public void tick() {
            tickCounter++;
            if (tickCounter >= 0 && tickCounter < 16) {
                return;
            }
            if (tickCounter >= 16) {
                tickCounter = 0;
                if (endReason.isSuccess() && remoteId != null) {
                    owner.setOverlay(new Connected(caller, remoteId));
                } else {
                    tickCounter = -20000;
                    switch (endReason) {
                        // ANSWERER_BUSY and NULL_NUMBER get their formatted failure text. Every
                        // other failure gets the generic unknown text.
                        case ANSWERER_BUSY, NULL_NUMBER ->
                                owner.showPopupText(endReason.defaultFailedMessage(),
                                        endReason.formatFailedMessage());
                        default -> owner.showPopupText(endReason.defaultFailedMessage(),
                                endReason.unknownFailedMessage());
                    }
                }
            } else {
                // showingNotice turning false means the user closed the toast, which returns early
                // without waiting for the counter.
                if (tickCounter >= -10 || !owner.showingNotice) {
                    owner.setOverlay(caller);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Connected extends CallState {
        public Connected(@NotNull PhoneScreen.Page caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void setup() {
            super.setup();
            ContactInfoPage.drawContactInfo(owner, remoteId, -4);
            // Shows the elapsed time of the current call at 110 units, or an empty string once the
            // record is gone.
            owner.addWidget(owner.getContentBounds().createTitle(() -> {
                CallRecord call = owner.calls()
                        .findCall(owner.getContactId(), owner.getPlayer().m_20148_());
                if (call == null) {
                    return Component.m_237113_("");
                }
                return Component.m_237113_(new Duration(call.getClientElapsedMs()).format());
            }, getScreenWidth() / 2, scale(110)));

            owner.addWidget(owner.getContentBounds().createText(() -> Translator.translate(MessageType.GUI, "phone.call.state.hint_info_2"),
                    scale(2), scale(130), getScreenWidth() - scale(2) * 2, 0, Display.TextDisplay.Align.CENTER, .8f,
                    ChatColor.LIGHT_GRAY.toArgb()
            ));

            // Hanging up tells CallService and switches to HangingUp straight away, without
            // waiting for the record to disappear.
            SpriteButton bt2 = owner.getContentBounds().iconButton(() -> GuiTextures.widgetKey3, 0, (getScreenWidth() - scale(24)) / 2, getScreenHeight() - scale(48),
                    btn -> {
                CallService.hangUp(owner.getContactId(), owner.getPlayer().m_20148_());
                owner.setOverlay(new CallState.HangingUp(caller, remoteId));
            });
            owner.addWidget(bt2);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            CallRecord call = c.calls()
                    .findCall(c.getContactId(), c.getPlayer().m_20148_());
            if (call == null) {
                return "-";
            }
            // The record stays unanswered while the other side rings. After that the status
            // switches to speaking.
            String state = call.isUnanswered() ? "ringing" : "speaking";
            return Translator.translate(MessageType.GUI, "phone.call.state." + state).getString();
        }

        int tickCounter = 0;

        @Override
        public void tick() {
            // The body runs every second tick. It adds one tick to the screen each time and adds 6
            // more when the record is gone, just before switching to HangingUp.
            tickCounter++;
            if (tickCounter < 2) {
                return;
            }
            tickCounter = 0;
            owner.addTicks(1);
            CallRecord call = owner.calls()
                    .findCall(owner.getContactId(), owner.getPlayer().m_20148_());
            if (call == null) {
                owner.addTicks(+6);
                owner.setOverlay(new CallState.HangingUp(caller, remoteId));
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class HangingUp extends CallState {


        public HangingUp(@NotNull PhoneScreen.Page caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void setup() {
            super.setup();
            ContactInfoPage.drawContactInfo(owner, remoteId, -4);
            SpriteImageWidget e = owner.getContentBounds().image(() -> GuiTextures.widgetKey1, (getScreenWidth() - scale(24)) / 2, getScreenHeight() - scale(48));
            owner.addWidget(e);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            return Translator.translate(MessageType.GUI, "phone.call.state.hanging").getString();
        }

        /**
         * Counts up to 30 ticks, then returns to the caller page. The counter is reset first, so
         * it starts from zero if this page is shown again.
         */
        private int tickCounter = 0;

        @Override
        public void tick() {
            tickCounter++;
            if (tickCounter < 30) {
                return;
            }
            tickCounter = 0;
            owner.setOverlay(getCaller());
        }
    }


    @OnlyIn(Dist.CLIENT)
    public static class Ringing extends CallState {
        public Ringing(PhoneScreen.Page caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void setup() {
            super.setup();
            ContactInfoPage.drawContactInfo(owner, remoteId, -4);
            // The answer button sits 14 scaled units right of centre and the reject button 24 + 14
            // left of it. On a 136-wide screen at scale 1 that puts them at x 82 and x 30.
            SpriteButton bt1 = owner.getContentBounds().iconButton(() -> GuiTextures.widgetKey2, 0, getScreenWidth() / 2 + scale(24 - 10), getScreenHeight() - scale(48),
                    btn -> {
                        // The answer result decides whether the page moves to Connected or shows a
                        // failure popup.
                        CallRecord.CallResult reason = CallService.answer(owner.getLevel(), owner.getContactId(), owner.getPlayer().m_20148_());
                        handleAnswer(owner, reason);
                    });
            owner.addWidget(bt1);
            SpriteButton bt2 = owner.getContentBounds().iconButton(() -> GuiTextures.widgetKey3, 0, getScreenWidth() / 2 - scale(24) - scale(24 - 10), getScreenHeight() - scale(48),
                    btn -> {
                        CallService.hangUp(owner.getContactId(), owner.getPlayer().m_20148_());
                        owner.setOverlay(new CallState.HangingUp(caller, remoteId));
                    });
            owner.addWidget(bt2);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            CallRecord call = c.calls()
                    .findRingingCall(c.getContactId());
            if (call == null) {
                return "-";
            }
            String state = "calling";
            return Translator.translate(MessageType.GUI, "phone.call.state." + state).getString();
        }

        int tickCounter = 0;

        @Override
        public void tick() {
            // Every second tick it returns to the caller only when neither a ringing call nor an
            // active call exists, so an answered call does not trigger a return.
            tickCounter++;
            if (tickCounter < 2) {
                return;
            }
            tickCounter = 0;
            CallRecord call1 = owner.calls()
                    .findRingingCall(owner.getContactId());
            CallRecord call2 = owner.calls()
                    .findCall(owner.getContactId(), owner.getPlayer().m_20148_());
            if (call1 == null && call2 == null) {
                owner.setOverlay(caller);
            }
        }

        /**
         * On failure the page stays on Ringing and only shows a popup. The listed reasons get
         * formatted text and any other reason gets the generic unknown text.
         */
        private void handleAnswer(PhoneScreen r, CallRecord.CallResult reason) {
            if (reason.isSuccess()) {
                r.setOverlay(new CallState.Connected(caller, remoteId));
            } else {
                switch (reason) {
                    case CONNECT_FAILED,
                            SELF_PHONE_BUSY,
                            SELF_PLAYER_BUSY,
                            CANCELED, OTHER_ANSWERED ->
                            r.showPopupText(reason.defaultFailedMessage(), reason.formatFailedMessage());
                    default -> r.showPopupText(reason.defaultFailedMessage(), reason.unknownFailedMessage());
                }
            }
        }
    }
}
