/*
 * Client-side phone interface drawn as a scaled handset, whose current Page builds the widgets
 * inside its display area. Widget positions are fixed when a WidgetFactory is made during
 * buildWidgets, so any change to layout, page, notice or opening animation goes through rebuild.
 * onTick runs the slide-in animation, counts usage time that is sent to the server as battery
 * drain, and switches to a ringing or connected call page when the call manager reports one. While
 * a notice dialog is showing, it takes all clicks and keys and is drawn on top. Closing releases
 * any active game, reports the remaining usage and turns the phone off.
 */
package com.pribevo.rfm.phone2;

import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.call.CallState;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.ClientState;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.widget4.Tickable;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.config.ModConfigs.ScreenPosition;
import com.pribevo.rfm.widget2.ButtonPanel;
import com.pribevo.rfm.panel.ContentPanel;
import com.pribevo.rfm.panel.ForegroundPanel;
import com.pribevo.rfm.element.Wallpaper;
import com.pribevo.rfm.game.BaseGameWidget;
import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.tooltip.TooltipWidget;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.screen.BaseScreen;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.phone4.TimeDisplay;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget.SuitEditBox;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PhoneScreen extends BaseScreen {
    /**
     * Identifies the phone; the same id serves as the contact id, for the status-bar name and for
     * call lookups.
     */
    protected final UUID phoneId;
    /**
     * May be null, in which case getBattery reports a full 100 and the periodic refresh from the
     * player's hands is skipped.
     */
    @Nullable
    protected ItemStack phoneStack;
    /**
     * The page whose setup fills the display area; replaced through setOverlay or by the
     * constructors.
     */
    protected Page page;
    public SuitEditBox searchBox;
    public SuitEditBox editBox;
    public WrappedButton sendButton;
    public ButtonPanel noticeDialog;
    @Nullable
    private BaseGameWidget activeGame;
    /**
     * Stays set across rebuilds until hidePopup clears it.
     */
    public boolean showingNotice = false;
    protected Component noticeTitle = Component.m_237113_("");
    protected Component noticeDescription = Component.m_237113_("");
    @Nullable
    protected Button.OnPress noticeAction = null;
    /**
     * Counts from 0 to 5 in onTick; getTop uses it for the slide-in at the bottom screen
     * positions.
     */
    protected int openProgress = 0;
    /**
     * Usage time not yet reported; raised every second game tick in onTick and by addTicks, and
     * turned into drain in units of 600.
     */
    protected int usageTicks;
    /**
     * Together with lastSearchTime, records the search box value and the wall-clock millisecond at
     * which onTick last saw it change.
     */
    public String lastSearch = "";
    public long lastSearchTime = 0L;
    public static final int WIDTH = 150;
    public static final int HEIGHT = 250;
    public static final int SCREEN_WIDTH = 136;
    public static final int SCREEN_HEIGHT = 210;
    public static final int SCREEN_OFFSET_Y = 19;
    public static final int HOME_BUTTON_WIDTH = 30;
    public static final int HOME_BUTTON_OFFSET_Y = 19;

    /**
     * Starts on the lock page with 30 usage ticks already counted.
     */
    public PhoneScreen(@Nonnull UUID phoneId, @Nullable ItemStack phoneStack) {
        super(null, WIDTH, HEIGHT);
        this.phoneId = phoneId;
        this.phoneStack = phoneStack;
        page = new PhoneLockScreen(this);
        usageTicks = 30;
    }

    /**
     * Starts straight on the home page with no counted usage, taking the owner and item from the
     * snapshot.
     */
    public PhoneScreen(MultiSyncScreen snapshot) {
        super(null, WIDTH, HEIGHT);
        phoneId = snapshot.ownerId;
        phoneStack = snapshot.heldItem;
        page = new PhoneHomeScreen(this);
        usageTicks = 0;
    }

    /**
     * The delegated constructor first makes a lock page, which the factory's page then replaces;
     * usage is reset to 0.
     */
    public PhoneScreen(@Nonnull UUID uuid, @Nullable ItemStack stack, Function<PhoneScreen, Page> pageFactory) {
        this(uuid, stack);
        usageTicks = 0;
        page = pageFactory.apply(this);
    }

    @Override
    public int getLeft() {
        // Example: with f_96543_ at 400 and a phone width of 120, DOWN_LEFT gives 0, DOWN_RIGHT
        // 280 and both centered positions 140.
        ScreenPosition position = ModConfigs.ScreenConfig.getPosition();
        return switch (position) {
            case DOWN_LEFT -> 0;
            case DOWN_RIGHT -> f_96543_ - getPhoneWidth();
            case DOWN_CENTER, CENTER -> (f_96543_ - getPhoneWidth()) / 2;
        };
    }

    @Override
    public int getTop() {
        // With f_96544_ at 500 and a phone height of 250, a bottom position gives 500 at
        // openProgress 0, then 450, 400 and so on down to 250 at 5.
        ScreenPosition position = ModConfigs.ScreenConfig.getPosition();
        return switch (position) {
            // the phone slides up from the bottom edge while opening
            case DOWN_LEFT, DOWN_RIGHT, DOWN_CENTER -> f_96544_ - getPhoneHeight() * openProgress / 5;
            case CENTER -> (f_96544_ - getPhoneHeight()) / 2;
        };
    }

    /**
     * Measured against HEIGHT: a phone height of 200 gives 0.8, and every scaled size in the
     * screen follows from this value.
     */
    public float getScale() {
        return getPhoneHeight() / 250.0F;
    }

    public int getPhoneHeight() {
        // The phone height is a config fraction of f_96544_, so 400 at a config scale of 0.5 gives
        // 200.
        return (int) (f_96544_ * ModConfigs.ScreenConfig.getScaleFloat());
    }

    public int getPhoneWidth() {
        // At a scale of 0.8 this is 120, the display area is 108 wide (136 times 0.8, truncated)
        // and the display height is 168.
        return (int) (WIDTH * getScale());
    }

    public int getScreenHeight() {
        return (int) (SCREEN_HEIGHT * getScale());
    }

    public int getScaledScreenWidth() {
        return (int) (SCREEN_WIDTH * getScale());
    }

    @Override
    public WidgetFactory createFactory() {
        // Captures the current left, top and scale, so widgets made from it keep that position
        // until the next rebuild.
        return new WidgetFactory(getFont(), getLeft(), getTop(), getScale());
    }

    @Nonnull
    public WidgetFactory getContentBounds() {
        // Centers the display area across the body and drops it by a scaled SCREEN_OFFSET_Y: at
        // scale 0.8 that is 6 pixels right of and 15 below the body corner.
        return new WidgetFactory(getFont(), getLeft() + (getPhoneWidth() - getScaledScreenWidth()) / 2,
                getTop() + scale(SCREEN_OFFSET_Y), getScale());
    }

    @Nonnull
    public UUID getContactId() {
        return phoneId;
    }

    @Nullable
    public ItemStack getStack() {
        return phoneStack;
    }

    public String getContactName() {
        // The name comes from the client's player records, keyed by the phone id.
        return lookupName(phoneId);
    }

    @Nonnull
    public String lookupName(UUID uuid) {
        return getContacts().getPlayerName(uuid);
    }

    @Nonnull
    public PlayerRecordData getContacts() {
        return PlayerRecordData.getClientInstance();
    }

    public PhoneCallManager calls() {
        // These data getters look up their object from the level on every call and keep no
        // reference to it.
        return PhoneCallManager.getInstance(getLevel());
    }

    public PhoneMiscData getMiscData() {
        return PhoneMiscData.getInstance(getLevel());
    }

    public MessageData getMessageHistory() {
        return MessageData.get(getLevel());
    }

    public PhotoInfoData getPhotoInfo() {
        return PhotoInfoData.getInstance(getLevel());
    }

    public boolean hasNoSignal(long time) {
        // True only when the player has the NO_SIGNAL effect and the phone capability also reports
        // no signal at the given time; without the effect, the capability is not consulted.
        return getPlayer().m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get()) && PhoneCapabilityProvider.getPhone(getPlayer()).isNoSignalAt(time);
    }

    public boolean hasNoSignal() {
        // Uses the synced time from TimeSyncManager, not a local clock.
        return hasNoSignal(TimeSyncManager.currentSyncedTime());
    }

    @Override
    public void buildWidgets() {
        RenderSystem.enableDepthTest();
        // The search and edit boxes are made anew on each build but are not added here;
        // setEditBoxText adds the edit box.
        searchBox = getContentBounds()
                .editBox(getScaledScreenWidth() - scale(6.0), scale(14.0), scale(3.0), scale(16.0),
                Translator.translate(MessageType.GUI, "phone.element.search_box").m_130940_(ChatFormatting.GRAY));
        editBox = getContentBounds()
                .editBox(getScaledScreenWidth() - scale(41.0), scale(14.0), scale(3.0), getScreenHeight() - scale(29.0),
                Translator.translate(MessageType.GUI, "phone.element.edit_box").m_130940_(ChatFormatting.GRAY));
        // This default send button has an empty action, so pressing it only runs the length check
        // in createSendButton.
        sendButton = createSendButton(0, 0, button -> {});
        addFrame(this, getContentBounds());
        // Pages can turn off the wallpaper by overriding hasFrame.
        if (page.hasFrame()) {
            addWidget(new Wallpaper(getContentBounds(), 0, 0));
        }
        // Page setup runs after the boxes and the send button exist, so setup can use them, and
        // before the foreground panel is added.
        page.setup();
        addOverlay(this, getContentBounds());
        // The title and description are read through suppliers, but noticeAction is passed by
        // value. A new action only takes effect after a rebuild, which showPopup performs.
        noticeDialog = new ButtonPanel(getContentBounds(), 13, 64, getLevel(), () -> noticeTitle,
                () -> noticeDescription, noticeAction, button -> hidePopup());
        // showingNotice survives rebuilds, so the dialog is rebuilt and attached again every time
        // until hidePopup runs.
        if (showingNotice) {
            widgets.add(noticeDialog);
            m_7787_(noticeDialog);
        }
        // The status bar uses the body's own origin, not the display area's offset origin.
        addStatusBar(this, createFactory(), this::hasNoSignal, this::getContactName, this::getBattery);
        // Centered at half of f_96543_; its height is 0 for the bottom positions and 80 percent of
        // f_96544_ for CENTER.
        addWidget(createFactory().atOriginUnscaled()
                .createLabel(() -> Component.m_237113_("MaoPhone\nSampleDev"), f_96543_ / 2,
                (int) (f_96544_ * (ModConfigs.ScreenConfig.getPosition() != ScreenPosition.CENTER ? 0.0 : 0.8)), true, 1.0F,
                ChatColor.WATERMARK_2.toArgb()).withLayer(50));
        // The notch button is centered across the phone width and placed HOME_BUTTON_OFFSET_Y
        // scaled pixels above the phone's bottom edge.
        addWidget(createFactory().iconButton(() -> GuiTextures.phoneNotch, 14, (getPhoneWidth() - scale(HOME_BUTTON_WIDTH)) / 2,
                getPhoneHeight() - scale(HOME_BUTTON_OFFSET_Y),
                button -> {
            // the home button does nothing while a call is ringing or running
            if (calls().findCall(phoneId, getPlayer().m_20148_()) == null
                    && calls().findRingingCall(phoneId) == null) {
                setOverlay(new PhoneHomeScreen(this));
            }
        }));
    }

    /**
     * Static, taking the target screen and layout, so it relies on no PhoneScreen state. The
     * bottom bar sits 12 scaled pixels above the layout origin, for example -9 at scale 0.8, since
     * -9.6 truncates toward zero.
     */
    public static void addFrame(BaseScreen screen, WidgetFactory layout) {
        float scale = layout.getScale();
        screen.addWidget(layout.image(() -> GuiTextures.phoneBottomBar, (int) (0.0F * scale), (int) (-12.0F * scale)));
        screen.addWidget(new ContentPanel(layout, 0, 0, (int) (SCREEN_WIDTH * scale), (int) (SCREEN_HEIGHT * scale)));
    }

    /**
     * Adds the foreground panel over the same SCREEN_WIDTH by SCREEN_HEIGHT area; buildWidgets
     * adds it after the page's widgets.
     */
    public static void addOverlay(BaseScreen screen, WidgetFactory layout) {
        float scale = layout.getScale();
        screen.addWidget(new ForegroundPanel(layout, 0, 0, (int) (SCREEN_WIDTH * scale), (int) (SCREEN_HEIGHT * scale)));
    }

    /**
     * Adds clock, name, signal and battery widgets along the top of the body; name, signal and
     * battery arrive as suppliers that are read inside the label and image callbacks.
     */
    public static void addStatusBar(BaseScreen screen, WidgetFactory layout, Supplier<Boolean> noSignal,
            Supplier<String> name, Supplier<Double> battery) {
        float scale = layout.getScale();
        Font font = layout.getFont();
        int width = (int) (WIDTH * scale);
        screen.addWidget(layout.createLabel(() -> Component.m_237113_(TimeDisplay.getGameTimeText()), (int) (24.0F * scale),
                (int) (10.0F * scale), true, 0.8F, -1).withLayer(3));
        screen.addWidget(layout.createLabel(() -> Component.m_237113_(Translator.truncate(name.get(), font, 0.7F, 65)),
                width / 2, (int) (11.0F * scale), true, 0.7F, -1).withLayer(3));
        screen.addWidget(layout.image(() -> {
            // pending is checked first, so it takes precedence over the no-signal state.
            if (ClientState.pending) {
                return GuiTextures.phoneOfflineIcon;
            }
            if (noSignal.get()) {
                return GuiTextures.phoneSignalBars.withOffset(8);
            }
            return GuiTextures.phoneSignalBars;
        }, width - (int) (37.0F * scale), (int) (9.0F * scale)).setDepth(3));
        screen.addWidget(layout.image(() -> GuiTextures.phoneBatteryIcon, width - (int) (26.0F * scale),
                (int) (9.0F * scale)).setDepth(3));
        screen.addWidget(layout.image(() -> {
            // Above 20 percent the normal fill is used, otherwise the low fill. Example: 50
            // percent gives 1 + 7 = 8, so a fill 8 wide; 100 percent gives 15.
            double level = battery.get();
            // the filled part of the battery icon is 2 to 15 pixels wide
            if (level > 20.0) {
                return GuiTextures.phoneBatteryFill.getFrame((int) Mth.m_14008_(1.0 + 14.0 * level / 100.0, 2.0, 15.0), 8);
            }
            return GuiTextures.phoneBatteryFillLow.getFrame((int) Mth.m_14008_(1.0 + 14.0 * level / 100.0, 2.0, 15.0), 8);
        }, width - (int) (26.0F * scale), (int) (9.0F * scale)).setDepth(3));
    }

    @Override
    public void rebuild() {
        // The game never survives a rebuild. A page that needs one must set it again each
        // time it is initialised.
        releaseActiveGame();
        super.rebuild();
    }

    public void setOverlay(Page page) {
        this.page = page;
        // Each page switch counts 2 usage ticks before the rebuild.
        addTicks(2);
        rebuild();
    }

    public void setActiveGame(BaseGameWidget activeGame) {
        // Setting the game that is already held does not release it. Only a replaced, different
        // game is released.
        if (this.activeGame != null && this.activeGame != activeGame) {
            this.activeGame.release();
        }
        this.activeGame = activeGame;
    }

    /**
     * Nulls the field after releasing, so a later call, such as on closing after a rebuild, does
     * nothing.
     */
    private void releaseActiveGame() {
        if (activeGame != null) {
            activeGame.release();
            activeGame = null;
        }
    }

    public void showPopup(Component noticeTitle, Component noticeDescription, @Nullable Button.OnPress noticeAction) {
        // The fields are set before the rebuild so that the dialog made in buildWidgets picks up
        // the new action.
        showingNotice = true;
        this.noticeTitle = noticeTitle;
        this.noticeDescription = noticeDescription;
        this.noticeAction = noticeAction;
        rebuild();
    }

    public void showPopupText(Component title, Component description) {
        showPopup(title, description, null);
    }

    public void showNoSignalToast() {
        showPopupText(Translator.translate(MessageType.TOAST, "phone.no_signal.title"),
                Translator.translate(MessageType.TOAST, "phone.no_signal.desc"));
    }

    public void hidePopup() {
        // The rebuild then leaves the dialog out of the widget list.
        showingNotice = false;
        rebuild();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While a notice is showing, every click goes to the dialog wherever it lands, and the
        // rest of the screen gets none.
        if (showingNotice && noticeDialog != null) {
            return noticeDialog.m_6375_(mouseX, mouseY, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys are compared as InputConstants keys, so both enter and keypad enter are caught.
        InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
        InputConstants.Key escape = InputConstants.Type.KEYSYM.m_84895_(256);
        InputConstants.Key enter = InputConstants.Type.KEYSYM.m_84895_(257);
        InputConstants.Key numpadEnter = InputConstants.Type.KEYSYM.m_84895_(335);
        // The notice takes every key before anything else.
        if (showingNotice && noticeDialog != null) {
            return noticeDialog.m_7933_(keyCode, scanCode, modifiers);
        }
        // While the edit box reports m_93696_, escape calls m_93692_(false) on it, enter and
        // keypad enter press the send button when m_142518_ is true, and all other keys go to the
        // box; every branch returns, so later handlers never see these keys.
        if (editBox != null && editBox.m_93696_()) {
            if (!key.equals(enter) && !key.equals(numpadEnter)) {
                if (key.equals(escape)) {
                    editBox.m_93692_(false);
                    return true;
                }
                return editBox.m_7933_(keyCode, scanCode, modifiers);
            }
            if (sendButton != null && sendButton.m_142518_()) {
                sendButton.press();
            }
            return true;
        }
        // A call page gets the next chance and can consume the key.
        if (page instanceof CallScreen callPage && callPage.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        // up, down, left and right
        boolean arrowKey = keyCode == 265 || keyCode == 264 || keyCode == 263 || keyCode == 262;
        // The game sees every key, but only the arrow keys stop here. Other keys still go on to
        // the default handling.
        if (activeGame != null) {
            activeGame.m_7933_(keyCode, scanCode, modifiers);
            if (arrowKey) {
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Once the edit box value is 50 bytes or more, typed characters are consumed here and
        // never reach the box. The count uses the platform default charset, so a multi-byte
        // character uses up more than one of the 50.
        if (editBox != null && editBox.m_93696_() && editBox.getValue().getBytes().length >= 50) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics graphics) {
        // The full f_96543_ by f_96544_ area is given ChatColor.BACKGROUND for both colors.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, ChatColor.BACKGROUND.toArgb(),
                ChatColor.BACKGROUND.toArgb());
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super draws first, so the dialog below ends up over it.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (showingNotice) {
            // The z shift of 5 is wrapped in m_85836_ and m_85849_, so it applies only to the
            // dialog.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 5.0F);
            noticeDialog.m_88315_(graphics, mouseX, mouseY, partialTick);
            graphics.m_280168_().m_85849_();
        }
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics graphics) {
        graphics.m_280168_().m_85836_();
        // Translating to getLeft and getTop and scaling both axes by getScale lets the body
        // texture be drawn at 0, 0 at its unscaled size.
        graphics.m_280168_().m_252880_(getLeft(), getTop(), 0.0F);
        graphics.m_280168_().m_85841_(getScale(), getScale(), 1.0F);
        GuiTextures.phoneBodyRegion.draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    @Override
    public void onTick() {
        if (widgets != null && !widgets.isEmpty()) {
            // Widgets that implement Tickable are ticked before anything else in the tick.
            for (AbstractWidget widget : widgets) {
                if (widget instanceof Tickable tickingWidget) {
                    tickingWidget.tick();
                }
            }
        }
        // Each step rebuilds because factory positions are taken at build time and getTop depends
        // on openProgress.
        if (openProgress < 5) {
            openProgress++;
            rebuild();
        }
        // Usage counting and call checks run only on even game times.
        if (getLevel().m_46467_() % 2L == 0L) {
            usageTicks++;
            // usage is reported in units of 600 counted ticks
            if (usageTicks >= 600) {
                if (phoneStack != null) {
                    // Refreshes phoneStack with a held stack of the same item, main hand first, so
                    // battery reads come from the stack in hand; if neither hand holds it, the old
                    // reference stays.
                    ItemStack mainHand = getPlayer().m_21205_();
                    ItemStack offHand = getPlayer().m_21206_();
                    if (mainHand.m_41720_().equals(phoneStack.m_41720_())) {
                        phoneStack = mainHand;
                    } else if (offHand.m_41720_().equals(phoneStack.m_41720_())) {
                        phoneStack = offHand;
                    }
                }
                // Normally 600 / 600 = 1.0, but addTicks can push the count past 600, for example
                // 603 gives 1.005. The count is reset before draining so the same ticks are not
                // sent again on close.
                double usage = usageTicks / 600.0;
                usageTicks = 0;
                // No drain is sent while the player's m_5833_ is true.
                if (!getPlayer().m_5833_()) {
                    ServerActions.drainHeldPhone(usage);
                }
                // At 1 percent or less the screen closes, and the call checks and page tick are
                // skipped.
                if (getBattery() <= 1.0) {
                    m_7379_();
                    return;
                }
            }
            // A ringing call is checked before an active one. If the page is not a call page, the
            // ringing page wraps it; if it is another call page, the ringing page is built from
            // its getCaller. Returning ends the tick, so page.tick waits for the next one.
            CallRecord incomingCall = calls().findRingingCall(phoneId);
            if (incomingCall != null) {
                if (!(page instanceof CallState callPage)) {
                    setOverlay(new CallState.Ringing(page, incomingCall.getCallerPhoneId()));
                    return;
                }
                if (!(page instanceof CallState.Ringing)) {
                    setOverlay(new CallState.Ringing(callPage.getCaller(), incomingCall.getCallerPhoneId()));
                    return;
                }
            }
            CallRecord activeCall = calls().findCall(phoneId, getPlayer().m_20148_());
            if (activeCall != null) {
                // The other party is the answerer when this phone placed the call, and the caller
                // otherwise.
                UUID otherParty = activeCall.getCallerPhoneId().equals(phoneId) ? activeCall.getAnswererPhoneId() : activeCall.getCallerPhoneId();
                if (!(page instanceof CallState callPage)) {
                    setOverlay(new CallState.Connected(page, otherParty));
                    return;
                }
                if (!(page instanceof CallState.Connected)) {
                    setOverlay(new CallState.Connected(callPage.getCaller(), otherParty));
                    return;
                }
            }
        }
        if (searchBox != null && !searchBox.getValue().equals(lastSearch)) {
            lastSearch = searchBox.getValue();
            lastSearchTime = System.currentTimeMillis();
        }
        // Runs last, and is skipped by any early return above.
        page.tick();
    }

    @Override
    public void open() {
        super.open();
        // Tells the server the phone is on after the base open has run.
        ServerActions.setPhoneOn(true);
    }

    @Override
    public void m_7379_() {
        // Any game is released, and usage counted since the last report is drained, for example
        // 300 ticks gives 0.5; then the server is told the phone is off.
        releaseActiveGame();
        if (usageTicks > 0) {
            double usage = usageTicks / 600.0;
            if (!getPlayer().m_5833_()) {
                ServerActions.drainHeldPhone(usage);
            }
        }
        ServerActions.setPhoneOn(false);
        super.m_7379_();
    }

    public double getBattery() {
        if (phoneStack == null) {
            return 100.0;
        }
        return PhoneItem.getBatteryPercent(phoneStack);
    }

    public void addTicks(int ticks) {
        // No upper bound is kept here; onTick reports whatever has built up once the count reaches
        // 600.
        usageTicks += ticks;
    }

    /**
     * Truncates toward zero: at a scale of 0.8, scale(19.0) is 15.
     */
    public int scale(double value) {
        return (int) (value * getScale());
    }

    public void setEditBoxText(int offsetX, int offsetY, String text) {
        // Must run after buildWidgets has made editBox, such as from page setup, or editBox may
        // still be null. It adds the box to the widget list, which the build itself does not.
        editBox.placeAt(getContentBounds(), offsetX, offsetY, text);
        addWidget(editBox);
    }

    public void showTitle(Component title) {
        // Placed at the display area's top right, inset by a scaled 12 and 4.
        addWidget(new TooltipWidget(getContentBounds(), getScaledScreenWidth() - scale(12.0), scale(4.0), title));
    }

    public WrappedButton createSendButton(int offsetX, int offsetY, Consumer<WrappedButton> onSend) {
        // While the contact is on cooldown, the label shows the remaining cooldown in parentheses,
        // such as (12), and the send text otherwise; the same check keeps the button inactive.
        return getContentBounds().createTextBoxCentered(() -> {
            if (getMiscData().isOnCooldown(getContactId())) {
                return Component.m_237113_("(" + getMiscData().getCooldown(getContactId()) + ")");
            }
            return Translator.translate(MessageType.GUI, "phone.element.button_send");
        }, 24, 14, getScaledScreenWidth() - scale(30.0) + offsetX, getScreenHeight() - scale(32 - 4) + offsetY, 0.75F, -1,
                false, true, button -> {
            // Over 200 bytes in the default charset, a failure notice is shown and onSend is not
            // called.
            if (editBox.getValue().getBytes().length > 200) {
                showPopupText(Translator.translate(MessageType.TOAST, "phone.message.failed"),
                        Translator.translate(MessageType.TOAST, "phone.message.failed.too_long"));
                return;
            }
            onSend.accept(button);
        }).setActiveSupplier(() -> !getMiscData().isOnCooldown(getContactId())).bordered(true);
    }

    public SpriteButton createPageButton(Page target) {
        // Back button that switches to the target page through setOverlay, so it also counts 2
        // usage ticks.
        return getContentBounds().iconButton(() -> GuiTextures.widgetBackButton, 0, scale(4.0), scale(4.5), 1.0F,
                button -> setOverlay(target));
    }

    @OnlyIn(Dist.CLIENT)
    public abstract static class Page {
        protected final PhoneScreen owner;

        public Page(PhoneScreen owner) {
            this.owner = owner;
        }

        public PhoneScreen getScreen() {
            return owner;
        }

        public int getScreenWidth() {
            return owner.getScaledScreenWidth();
        }

        public int getScreenHeight() {
            return owner.getScreenHeight();
        }

        public float getScale() {
            return owner.getScale();
        }

        public int scale(double value) {
            return owner.scale(value);
        }

        /**
         * Returning false keeps the wallpaper out of buildWidgets.
         */
        public boolean hasFrame() {
            return true;
        }

        /**
         * Called on every rebuild of the owner, after the edit box, search box and send button are
         * made and before the foreground panel is added.
         */
        public abstract void setup();

        /**
         * Called at the end of each onTick that gets that far; does nothing by default.
         */
        public void tick() {}
    }
}
