package com.pribevo.rfm.call;

import com.pribevo.rfm.config.ModConfig;
import com.pribevo.rfm.contact.ContactHeader;
import com.pribevo.rfm.data.Call;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.icon.Icons;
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

/**
 * Base for the call pages. It keeps the app to return to and the other party's UUID, which may be
 * null only for Dialing.
 */
@OnlyIn(value = Dist.CLIENT)
public abstract class CallState extends PhoneScreen.App {
    protected final PhoneScreen.App caller;
    protected final UUID remoteId;

    public CallState(@NotNull PhoneScreen.App caller, UUID remoteId) {
        super(caller.getPhone());
        this.caller = caller;
        this.remoteId = remoteId;
    }

    @Override
    public boolean canGoBack() {
        // Call pages are left only through their own buttons or tick transitions.
        return false;
    }

    @Override
    public void init() {
        owner.setHint(Translator.translate(
                MessageType.GUI, "phone.call.hint", ModConfig.common.callCooldown()));
        // The supplier is re-read on each call, so the status follows the current call state.
        owner.addWidget(owner.widgetFactory().createTitle(() -> Component.m_237113_("- " + statusText(owner) + " -"), width() / 2, scaled(100)));
    }

    public PhoneScreen.App getCaller() {
        return caller;
    }

    protected abstract String statusText(PhoneScreen c);

    @OnlyIn(Dist.CLIENT)
    public static class Dialing extends CallState {
        private final String fallbackName;
        private final Call.Result endReason;
        private int tickCounter = 0;

        public Dialing(@NotNull PhoneScreen.App caller, @Nullable UUID remoteId,
                       String fallbackName, Call.Result reason) {
            super(caller, remoteId);
            this.fallbackName = fallbackName;
            // Without a remote party the result is always NULL_NUMBER, whatever reason was passed.
            endReason = remoteId != null ? reason : Call.Result.NULL_NUMBER;
        }

        @Override
        public void init() {
            super.init();
            ScaledTextWidget t = owner.widgetFactory().createLabel(() -> {
                if (remoteId != null) {
                    return Component.m_237113_(owner.contacts()
                            .nameOf(remoteId));
                }
                return Component.m_237113_(fallbackName);
            }, width() / 2, scaled(48 + 10), true, 1.2f, -1);
            owner.addWidget(t);

            owner.addWidget(owner.widgetFactory().createText(() -> Translator.translate(MessageType.GUI, "phone.call.state.hint_info_1"),
                    scaled(2), scaled(130), width() - scaled(2) * 2, 0, Display.TextDisplay.Align.CENTER, .8f,
                    ChatColor.LIGHT_GRAY.toArgb()
            ));
            SpriteImageWidget e = owner.widgetFactory().image(() -> Icons.CALLING, (width() - scaled(24)) / 2, height() - scaled(48));
            owner.addWidget(e);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            return Translator.translate(MessageType.GUI, "phone.call.state.dialing").getString();
        }

        /**
         * Waits 16 ticks. Then it either connects, when the result is a success and there is a
         * remote party, or shows a toast. After the toast the counter jumps to -20000 and climbs
         * one per tick. The page returns to caller once the phone is hidden or the counter reaches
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
                    owner.open(new Connected(caller, remoteId));
                } else {
                    tickCounter = -20000;
                    switch (endReason) {
                        // These two results use getMessage and all others use getDescription.
                        case ANSWERER_BUSY, NULL_NUMBER ->
                                owner.toast(endReason.getTitle(),
                                        endReason.getMessage());
                        default -> owner.toast(endReason.getTitle(),
                                endReason.getDescription());
                    }
                }
            } else {
                if (tickCounter >= -10 || !owner.visible) {
                    owner.open(caller);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Connected extends CallState {
        public Connected(@NotNull PhoneScreen.App caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void init() {
            super.init();
            ContactHeader.add(owner, remoteId, -4);
            // Shows the duration of the active call, or nothing once no active call exists.
            owner.addWidget(owner.widgetFactory().createTitle(() -> {
                Call call = owner.calls()
                        .findActive(owner.getPhoneId(), owner.getPlayer().m_20148_());
                if (call == null) {
                    return Component.m_237113_("");
                }
                return Component.m_237113_(new Duration(call.getDuration()).format());
            }, width() / 2, scaled(110)));

            owner.addWidget(owner.widgetFactory().createText(() -> Translator.translate(MessageType.GUI, "phone.call.state.hint_info_2"),
                    scaled(2), scaled(130), width() - scaled(2) * 2, 0, Display.TextDisplay.Align.CENTER, .8f,
                    ChatColor.LIGHT_GRAY.toArgb()
            ));

            SpriteButton bt2 = owner.widgetFactory().iconButton(() -> Icons.HANG_UP, 0, (width() - scaled(24)) / 2, height() - scaled(48),
                    btn -> {
                // The call is ended before the page changes to HangingUp.
                CallService.hangUp(owner.getPhoneId(), owner.getPlayer().m_20148_());
                owner.open(new CallState.HangingUp(caller, remoteId));
            });
            owner.addWidget(bt2);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            Call call = c.calls()
                    .findActive(c.getPhoneId(), c.getPlayer().m_20148_());
            if (call == null) {
                return "-";
            }
            String state = call.isRinging() ? "ringing" : "speaking";
            return Translator.translate(MessageType.GUI, "phone.call.state." + state).getString();
        }

        int tickCounter = 0;

        /**
         * Polls every second tick. When the active call has gone, it moves to HangingUp.
         */
        @Override
        public void tick() {
            tickCounter++;
            if (tickCounter < 2) {
                return;
            }
            tickCounter = 0;
            owner.addTicks(1);
            Call call = owner.calls()
                    .findActive(owner.getPhoneId(), owner.getPlayer().m_20148_());
            if (call == null) {
                owner.addTicks(+6);
                owner.open(new CallState.HangingUp(caller, remoteId));
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class HangingUp extends CallState {


        public HangingUp(@NotNull PhoneScreen.App caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void init() {
            super.init();
            ContactHeader.add(owner, remoteId, -4);
            SpriteImageWidget e = owner.widgetFactory().image(() -> Icons.CALLING, (width() - scaled(24)) / 2, height() - scaled(48));
            owner.addWidget(e);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            return Translator.translate(MessageType.GUI, "phone.call.state.hanging").getString();
        }

        private int tickCounter = 0;

        /**
         * Shows the hang-up page for 30 ticks, then returns to the app that started the call.
         */
        @Override
        public void tick() {
            tickCounter++;
            if (tickCounter < 30) {
                return;
            }
            tickCounter = 0;
            owner.open(getCaller());
        }
    }


    @OnlyIn(Dist.CLIENT)
    public static class Ringing extends CallState {
        public Ringing(PhoneScreen.App caller, UUID remoteId) {
            super(caller, remoteId);
        }

        @Override
        public void init() {
            super.init();
            ContactHeader.add(owner, remoteId, -4);
            // Answer sits right of centre at w/2 + 14. Hang-up, 24 wide, ends at w/2 - 14, so the
            // two buttons are mirrored about the centre.
            SpriteButton bt1 = owner.widgetFactory().iconButton(() -> Icons.ANSWER, 0, width() / 2 + scaled(24 - 10), height() - scaled(48),
                    btn -> {
                        Call.Result reason = CallService.answer(owner.getLevel(), owner.getPhoneId(), owner.getPlayer().m_20148_());
                        handleAnswer(owner, reason);
                    });
            owner.addWidget(bt1);
            SpriteButton bt2 = owner.widgetFactory().iconButton(() -> Icons.HANG_UP, 0, width() / 2 - scaled(24) - scaled(24 - 10), height() - scaled(48),
                    btn -> {
                        CallService.hangUp(owner.getPhoneId(), owner.getPlayer().m_20148_());
                        owner.open(new CallState.HangingUp(caller, remoteId));
                    });
            owner.addWidget(bt2);
        }

        @Override
        protected String statusText(PhoneScreen c) {
            Call call = c.calls()
                    .findIncoming(c.getPhoneId());
            if (call == null) {
                return "-";
            }
            // Every incoming call shows as "calling", with no other state.
            String state = "calling";
            return Translator.translate(MessageType.GUI, "phone.call.state." + state).getString();
        }

        int tickCounter = 0;

        /**
         * Every second tick, returns to caller only when there is neither an incoming nor an
         * active call for this phone.
         */
        @Override
        public void tick() {
            tickCounter++;
            if (tickCounter < 2) {
                return;
            }
            tickCounter = 0;
            Call call1 = owner.calls()
                    .findIncoming(owner.getPhoneId());
            Call call2 = owner.calls()
                    .findActive(owner.getPhoneId(), owner.getPlayer().m_20148_());
            if (call1 == null && call2 == null) {
                owner.open(caller);
            }
        }

        /**
         * On success this page switches to Connected. Failures only show a toast, and tick closes
         * the page once the call is gone.
         */
        private void handleAnswer(PhoneScreen r, Call.Result reason) {
            if (reason.isSuccess()) {
                r.open(new CallState.Connected(caller, remoteId));
            } else {
                switch (reason) {
                    // These results use getMessage and all others use getDescription.
                    case CONNECT_FAILED,
                            SELF_PHONE_BUSY,
                            SELF_PLAYER_BUSY,
                            CANCELED, OTHER_ANSWERED ->
                            r.toast(reason.getTitle(), reason.getMessage());
                    default -> r.toast(reason.getTitle(), reason.getDescription());
                }
            }
        }
    }
}
