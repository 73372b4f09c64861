/*
 * Draws a landscape phone frame scaled to 60% of the screen width. The frame holds a status bar, a
 * content area, a side button and a toast that takes all mouse and other input while it shows.
 * Every widget is placed through a factory built from the current left, top and scale. onTick
 * counts a usage timer and reports a drain for the held phone stack every 600 counted steps,
 * closing the screen once power falls to 1 or less. open and close send the phone-on state, and an
 * incoming or active call, or the side button, hands over to PhoneScreen.
 */
package com.pribevo.rfm.phone2;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.widget2.ButtonPanel;
import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.panel.ContentPanel;
import com.pribevo.rfm.panel.ForegroundPanel;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.BaseScreen;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.phone4.TimeDisplay;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class MultiSyncScreen extends BaseScreen {

    /**
     * Unscaled design size of the frame texture; scale and every scaled offset are measured
     * against these.
     */
    public static final int WIDTH = 254;
    public static final int HEIGHT = 150;
    public static final int INNER_WIDTH = 224;
    public static final int INNER_HEIGHT = 126;
    protected final UUID ownerId;
    @Nullable
    protected ItemStack heldItem;
    public ButtonPanel toastPanel;
    public boolean showingToast = false;
    protected Component toastTitle = Component.m_237113_("");
    protected Component toastMessage = Component.m_237113_("");
    @Nullable
    protected Button.OnPress toastAction = null;
    /**
     * Counts tick steps toward one usage unit of 600; onTick adds one every other call and
     * addTicks can add more.
     */
    private int timer = 0;

    /**
     * Takes the phone id and stack from the owning PhoneScreen and starts with the multi-sync
     * toast showing and no toast action.
     */
    public MultiSyncScreen(PhoneScreen owner) {
        super(null, WIDTH, HEIGHT);
        ownerId = owner.phoneId;
        heldItem = owner.phoneStack;
        showingToast = true;
        this.toastTitle = Translator.translate(MessageType.GUI, "phone.games.multi_sync");
        this.toastMessage = Translator.translate(MessageType.GUI, "phone.games.multi_sync.toast");
        toastAction = null;
    }

    @Override
    public int getLeft() {
        // Centres the frame horizontally, e.g. a screen width of 640 gives a scaled width of 384
        // and a left of 128.
        return (this.f_96543_ - getScaledWidth()) / 2;
    }

    @Override
    public int getTop() {
        // Integer division runs before the multiply, so with a screen height of 360 and a scaled
        // height of 226 the top is 134 / 7 = 19, times 6 = 114.
        return (this.f_96544_ - getScaledHeight()) / 7 * 6;
    }

    public float getScale() {
        return getScaledWidth() / (float) WIDTH;
    }

    public int getScaledWidth() {
        // The scale is derived from this width, so the height follows the 254:150 ratio; a width
        // of 640 gives 384, a scale near 1.512 and a height of 226.
        return (int) (this.f_96543_ * 0.6);
    }

    public int getScaledHeight() {
        return (int) (HEIGHT * getScale());
    }

    public int getScaledInnerWidth() {
        return (int) (INNER_WIDTH * getScale());
    }

    public int getScaledInnerHeight() {
        return (int) (INNER_HEIGHT * getScale());
    }

    @Override
    public WidgetFactory createFactory() {
        // A new factory is made on each call, so widgets built after a resize pick up the new
        // left, top and scale.
        return new WidgetFactory(getFont(), getLeft(), getTop(), getScale());
    }

    @Nonnull
    public UUID getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return getDataManager().getPlayerName(ownerId);
    }

    public @Nonnull
    String getPlayerName(UUID uuid) {
        return getDataManager().getPlayerName(uuid);
    }

    public @Nonnull
    PlayerRecordData getDataManager() {
        return PlayerRecordData.getClientInstance();
    }

    public PhoneCallManager getCallManager() {
        return PhoneCallManager.getInstance(getLevel());
    }

    public PhoneMiscData getMessageData() {
        return PhoneMiscData.getInstance(getLevel());
    }

    @Override
    public void buildWidgets() {
        RenderSystem.enableDepthTest();

        addWidget(createFactory().image(() -> GuiTextures.landscapeBar,
                scaled(8), scaled(7)));
        addWidget(new ContentPanel(createFactory(),
                scaled(8), scaled(16), getScaledInnerWidth(), getScaledInnerHeight()));
        addWidget(new ForegroundPanel(createFactory(),
                scaled(8), scaled(16), getScaledInnerWidth(), getScaledInnerHeight()));

        // The panel is rebuilt every pass and captures toastAction at construction, which is why
        // showToast must rebuild to change the action; its dismiss callback hides the toast.
        toastPanel = new ButtonPanel(createFactory(), 70, 38, getLevel(),
                () -> toastTitle, () -> toastMessage, toastAction,
                (button) -> hideToast());
        // While hidden, the panel is still created but stays out of the widget list.
        if (showingToast) {
            this.widgets.add(toastPanel);
            // Registered only while the toast shows, so a hidden toast takes no input.
            this.m_7787_(toastPanel);
        }
        addWidget(createFactory().createLabel(() -> Component.m_237113_(TimeDisplay.getGameTimeText()),
                scaled(25), scaled(8), true,
                0.8f, -1));
        // The owner name is truncated, followed by a separator and the info text, and placed just
        // right of the inner area's centre.
        addWidget(createFactory()
                .createLabel(() -> Component.m_237113_(Translator.truncate(getOwnerName(), getFont(), 0.7f, 65))
                                .m_130946_(" \u00b7 ").m_7220_(Translator.translate(MessageType.GUI, "phone.games.multi_sync.info")),
                        getScaledInnerWidth() / 2 + scaled(8), scaled(9), true, 0.7f,
                        -1));

        // Shows the offline icon while ClientPicManager reports pending work, otherwise the signal
        // bars.
        addWidget(createFactory().createElementScaled(() -> {
                    if (ClientPicManager.hasPending()) {
                        return GuiTextures.phoneOfflineIcon;
                    }
                    return GuiTextures.phoneSignalBars;
                }, getScaledWidth() - scaled(52), scaled(8), 0.9f,
                () -> true));
        addWidget(createFactory().createElementScaled(() -> GuiTextures.phoneBatteryIcon,
                getScaledWidth() - scaled(41), scaled(8), 0.9f, () -> true));
        // Drawn at the same spot as the battery icon, so the fill lies over it; in the low branch,
        // a power of 10 gives 2.4, cast to a frame of 2.
        addWidget(createFactory().createElementScaled(() -> {
                    var power = getPower();
                    if (power > 20) {
                        // Maps power 0..100 to 1 + 14 * power / 100, clamped to 2..15. For
                        // example, 50 gives 8 and 100 gives 15. Above 20 the normal fill is
                        // used, otherwise the low one.
                        int lvl = (int) Mth.m_14008_(1 + 14D * power / 100D, 2, 15);
                        return GuiTextures.phoneBatteryFill.getFrame(lvl, 8);
                    } else {
                        int lvl = (int) Mth.m_14008_(1 + 14D * power / 100D, 2, 15);
                        return GuiTextures.phoneBatteryFillLow.getFrame(lvl, 8);
                    }
                }, getScaledWidth() - scaled(41), scaled(8), 0.9f,
                () -> true));
        addWidget(createFactory().atOriginUnscaled().createLabel(() -> Component.m_237113_("MaoPhone\nSampleAuthor"),
                this.f_96543_ / 2, 5, true, 1f,
                ChatColor.WATERMARK_2.toArgb()).withLayer(50));

        // The side button is placed near the right edge and centred vertically: its top is half of
        // the height left after a scaled 30.
        addWidget(createFactory().iconButton(() -> GuiTextures.landscapeSideButton,
                30, getScaledWidth() - scaled(20), (getScaledHeight() - scaled(30)) / 2,
                button -> openPhone()));
    }

    public void openPhone() {
        // This screen closes first, which also reports the pending usage, before PhoneScreen
        // opens.
        this.m_7379_();
        new PhoneScreen(this).open();
    }

    /**
     * Stores the new toast content and rebuilds so the panel is recreated with this action and
     * registered again.
     */
    public void showToast(Component toastTitle, Component toastMessage, @Nullable Button.OnPress toastAction) {
        this.showingToast = true;
        this.toastTitle = toastTitle;
        this.toastMessage = toastMessage;
        this.toastAction = toastAction;
        rebuild();
    }

    public void showToast(Component toastTitle, Component toastMessage) {
        this.showToast(toastTitle, toastMessage, null);
    }

    /**
     * The rebuild drops the panel from the widget list, so input goes back to the screen.
     */
    public void hideToast() {
        this.showingToast = false;
        rebuild();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // While the toast shows, clicks go only to the panel and its result is returned, so
        // widgets behind it never see them. The null check covers calls made before buildWidgets
        // has run.
        if (this.showingToast && toastPanel != null) {
            return toastPanel.m_6375_(mouseX, mouseY, mouseButton);
        }
        return super.m_6375_(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean m_7933_(int p_96552_, int p_96553_, int p_96554_) {
        // Same routing as for mouse clicks: the toast panel alone gets this input while it shows.
        if (this.showingToast && toastPanel != null) {
            return toastPanel.m_7933_(p_96552_, p_96553_, p_96554_);
        }
        return super.m_7933_(p_96552_, p_96553_, p_96554_);
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics graphics) {
        // Both colour arguments are the BACKGROUND colour, so the whole screen gets one flat fill.
        graphics.m_280024_(0, 0,
                this.f_96543_, this.f_96544_,
                ChatColor.BACKGROUND.toArgb(),
                ChatColor.BACKGROUND.toArgb());
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int pMouseX, int pMouseY, float pPartialTick) {
        // The toast is drawn after super's pass, in a pushed pose moved 5 along z, so it sits in
        // front of the other widgets; the pose is popped after.
        super.m_88315_(graphics, pMouseX, pMouseY, pPartialTick);
        if (this.showingToast) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0, 0, 5);
            toastPanel.m_88315_(graphics, pMouseX, pMouseY, pPartialTick);
            graphics.m_280168_().m_85849_();
        }
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics graphics) {
        // Translates to the frame origin and scales, so the body texture is drawn in the 254x150
        // design space and lands exactly on the scaled frame.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(getLeft(), getTop(), 0);
        graphics.m_280168_().m_85841_(getScale(), getScale(), 1);
        GuiTextures.landscapeBody.draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    @Override
    public void onTick() {
        // Only even level time values count, so the timer advances about every other call.
        if (getLevel().m_46467_() % 2 != 0) {
            return;
        }
        timer++;
        if (timer >= 600) {
            // The first of the player's two stacks whose item matches replaces heldItem, so
            // getPower reads the live stack; if neither matches, the old stack is kept.
            if (heldItem != null) {
                var stack1 = this.getPlayer().m_21205_();
                var stack2 = this.getPlayer().m_21206_();
                if (stack1.m_41720_().equals(heldItem.m_41720_())) {
                    heldItem = stack1;
                } else if (stack2.m_41720_().equals(heldItem.m_41720_())) {
                    heldItem = stack2;
                }
            }
            // The timer is at least 600 here, so usage is normally 1.0, or more if addTicks pushed
            // it past the limit, e.g. 650 gives about 1.083.
            double usage = timer / 600D;
            timer = 0;
            if (!this.getPlayer().m_5833_()) {
                ServerActions.drainHeldPhone(usage);
            }
            // The timer was just reset, so the close that follows reports no further usage.
            if (getPower() <= 1) {
                this.m_7379_();
                return;
            }
        }
        // Either a ringing call for this phone or a call between this phone and the player swaps
        // to PhoneScreen; openPhone closes this screen first.
        if (getCallManager().findRingingCall(ownerId) != null) {
            openPhone();
        } else if (getCallManager().findCall(ownerId, this.getPlayer().m_20148_()) != null) {
            openPhone();
        }
    }

    @Override
    public void open() {
        super.open();
        // Paired with setPhoneOn(false) in the close method, so each open is matched by an off
        // report.
        ServerActions.setPhoneOn(true);
    }

    @Override
    public void m_7379_() {
        // A part cycle reports its fraction, so a timer of 300 gives a usage of 0.5.
        if (timer > 0) {
            double usage = timer / 600D;
            if (!this.getPlayer().m_5833_()) {
                ServerActions.drainHeldPhone(usage);
            }
        }
        // Sent whether or not any usage was reported, before the superclass closes the screen.
        ServerActions.setPhoneOn(false);
        super.m_7379_();
    }

    public double getPower() {
        // With no stack tracked, the screen reports full power and never closes for a low battery.
        if (heldItem == null) {
            return 100;
        }
        return PhoneItem.getBatteryPercent(heldItem);
    }

    public void addTicks(int ticks) {
        // Ticks added here are reported with the next full cycle or at close, since both divide
        // the whole timer by 600.
        this.timer += ticks;
    }

    public int scaled(double value) {
        // Truncates toward zero, e.g. 8 at a scale near 1.512 gives 12.
        return (int) (value * getScale());
    }
}
