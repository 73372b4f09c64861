package com.pribevo.rfm.phone2;

import com.pribevo.rfm.app.CallPage;
import com.pribevo.rfm.app.KeyInputPage;
import com.pribevo.rfm.cache.NameCache;
import com.pribevo.rfm.call.PhoneCall;
import com.pribevo.rfm.capability.SignalBoost;
import com.pribevo.rfm.client.ClientClock;
import com.pribevo.rfm.client.ClientState;
import com.pribevo.rfm.client.Textures;
import com.pribevo.rfm.widget4.Tickable;
import com.pribevo.rfm.config.phone.PhoneConfig;
import com.pribevo.rfm.config.phone.PhonePosition;
import com.pribevo.rfm.widget2.ButtonPanel;
import com.pribevo.rfm.panel.ContentPanel;
import com.pribevo.rfm.panel.ForegroundPanel;
import com.pribevo.rfm.element.Wallpaper;
import com.pribevo.rfm.input.KeyHandler;
import com.pribevo.rfm.item.Battery;
import com.pribevo.rfm.tooltip.TooltipWidget;
import com.pribevo.rfm.network.PhonePackets;
import com.pribevo.rfm.registry.effect.ModEffects;
import com.pribevo.rfm.screen.AbstractOptionsScreen;
import com.pribevo.rfm.screen.ScreenLayout;
import com.pribevo.rfm.storage.AppStorage;
import com.pribevo.rfm.storage.ContactStorage;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.telephony.CallManager;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.util.TimeText;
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
public class PhoneScreen extends AbstractOptionsScreen {
    protected final UUID phoneId;
    @Nullable
    protected ItemStack phoneStack;
    protected Page page;
    public SuitEditBox searchBox;
    public SuitEditBox editBox;
    public WrappedButton sendButton;
    public ButtonPanel noticeDialog;
    @Nullable
    private KeyHandler keyHandler;
    public boolean showingNotice = false;
    protected Component noticeTitle = Component.m_237113_("");
    protected Component noticeDescription = Component.m_237113_("");
    @Nullable
    protected Button.OnPress noticeAction = null;
    protected int openProgress = 0;
    protected int usageTicks;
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
     * Starts on the lock page with 30 counted ticks already recorded. Closing right away still
     * reports 30 / 600 = 0.05 usage.
     */
    public PhoneScreen(@Nonnull UUID phoneId, @Nullable ItemStack phoneStack) {
        super(null, 150, 250);
        this.phoneId = phoneId;
        this.phoneStack = phoneStack;
        page = new LockPage(this);
        usageTicks = 30;
    }

    /**
     * Opens straight onto the home page with no usage counted yet.
     */
    public PhoneScreen(PhoneSnapshot snapshot) {
        super(null, 150, 250);
        phoneId = snapshot.phoneId;
        phoneStack = snapshot.phoneStack;
        page = new HomePage(this);
        usageTicks = 0;
    }

    /**
     * The lock page built by the delegated constructor is replaced at once, and the initial 30
     * ticks are dropped.
     */
    public PhoneScreen(@Nonnull UUID uuid, @Nullable ItemStack stack, Function<PhoneScreen, Page> pageFactory) {
        this(uuid, stack);
        usageTicks = 0;
        page = pageFactory.apply(this);
    }

    @Override
    public int getLeft() {
        PhonePosition position = PhoneConfig.getPosition();
        return switch (position) {
            case DOWN_LEFT -> 0;
            case DOWN_RIGHT -> f_96543_ - getPhoneWidth();
            case DOWN_CENTER, CENTER -> (f_96543_ - getPhoneWidth()) / 2;
        };
    }

    @Override
    public int getTop() {
        PhonePosition position = PhoneConfig.getPosition();
        return switch (position) {
            // the phone slides up from the bottom edge while opening
            case DOWN_LEFT, DOWN_RIGHT, DOWN_CENTER -> f_96544_ - getPhoneHeight() * openProgress / 5;
            case CENTER -> (f_96544_ - getPhoneHeight()) / 2;
        };
    }

    public float getScale() {
        // 250 is the unscaled phone height. At a window height of 400 and a height ratio of 0.5,
        // the phone is 200 pixels tall, giving a scale of 0.8.
        return getPhoneHeight() / 250.0F;
    }

    public int getPhoneHeight() {
        return (int) (f_96544_ * PhoneConfig.getHeightRatio());
    }

    public int getPhoneWidth() {
        // At a scale of 0.8 the width is 120.
        return (int) (150.0F * getScale());
    }

    public int getScreenHeight() {
        return (int) (210.0F * getScale());
    }

    public int getScreenWidth() {
        return (int) (136.0F * getScale());
    }

    @Override
    public ScreenLayout getLayout() {
        return new ScreenLayout(getTextFont(), getLeft(), getTop(), getScale());
    }

    @Nonnull
    public ScreenLayout getScreenLayout() {
        // Centres the screen area horizontally inside the frame and places it 19 scaled pixels
        // below the top. At a scale of 0.8 the screen is 108 wide, so x is offset by 6 and y by
        // 15.
        return new ScreenLayout(getTextFont(), getLeft() + (getPhoneWidth() - getScreenWidth()) / 2,
                getTop() + scaled(19.0), getScale());
    }

    @Nonnull
    public UUID getPhoneId() {
        return phoneId;
    }

    @Nullable
    public ItemStack getPhoneStack() {
        return phoneStack;
    }

    public String getPhoneName() {
        return getName(phoneId);
    }

    @Nonnull
    public String getName(UUID uuid) {
        return getNameCache().getName(uuid);
    }

    @Nonnull
    public NameCache getNameCache() {
        return NameCache.get();
    }

    public ContactStorage getContactStorage() {
        return ContactStorage.get(getLevel());
    }

    public CallManager getCallManager() {
        return CallManager.get(getLevel());
    }

    public PhoneMiscData getMessageStorage() {
        return PhoneMiscData.getInstance(getLevel());
    }

    public AppStorage getAppStorage() {
        return AppStorage.get(getLevel());
    }

    public boolean hasSignal(long time) {
        return getPlayer().m_21023_(ModEffects.SIGNAL.get()) && SignalBoost.get(getPlayer()).isActive(time);
    }

    public boolean hasSignal() {
        return hasSignal(ClientClock.getTime());
    }

    @Override
    public void initWidgets() {
        RenderSystem.enableDepthTest();
        searchBox = getScreenLayout()
                .editBox(getScreenWidth() - scaled(6.0), scaled(14.0), scaled(3.0), scaled(16.0),
                Translator.translate(MessageType.GUI, "phone.element.search_box").m_130940_(ChatFormatting.GRAY));
        editBox = getScreenLayout()
                .editBox(getScreenWidth() - scaled(41.0), scaled(14.0), scaled(3.0), getScreenHeight() - scaled(29.0),
                Translator.translate(MessageType.GUI, "phone.element.edit_box").m_130940_(ChatFormatting.GRAY));
        sendButton = createSendButton(0, 0, button -> {});
        addFrame(this, getScreenLayout());
        // Pages can turn off the wallpaper by overriding hasWallpaper.
        if (page.hasWallpaper()) {
            addElement(new Wallpaper(getScreenLayout(), 0, 0));
        }
        page.init();
        addOverlay(this, getScreenLayout());
        // The title and description are read through suppliers, but noticeAction is passed by
        // value. A new action only takes effect after a rebuild, which showNotice performs.
        noticeDialog = new ButtonPanel(getScreenLayout(), 13, 64, getLevel(), () -> noticeTitle,
                () -> noticeDescription, noticeAction, button -> closeNotice());
        // showingNotice survives rebuilds, so the dialog is rebuilt and attached again every time
        // until closeNotice runs.
        if (showingNotice) {
            elements.add(noticeDialog);
            m_7787_(noticeDialog);
        }
        // The status bar is laid out against the whole phone, not the inner screen.
        addStatusBar(this, getLayout(), this::hasSignal, this::getPhoneName, this::getBattery);
        // The label goes at the top of the window when the phone is docked at the bottom,
        // otherwise 80% of the way down.
        addElement(getLayout().atOriginUnscaled()
                .createLabel(() -> Component.m_237113_("MaoPhone\nSampleDev"), f_96543_ / 2,
                (int) (f_96544_ * (PhoneConfig.getPosition().isDown() ? 0.0 : 0.8)), true, 1.0F,
                ChatColor.WATERMARK_2.toArgb()).withLayer(50));
        // Centred horizontally: at a scale of 0.8, x is (120 - 24) / 2 = 48.
        addElement(getLayout().iconButton(() -> Textures.HOME_BUTTON, 14, (getPhoneWidth() - scaled(30.0)) / 2,
                getPhoneHeight() - scaled(19.0),
                button -> {
            // the home button does nothing while a call is ringing or running
            if (getCallManager().getActiveCall(phoneId, getPlayer().m_20148_()) == null
                    && getCallManager().getIncomingCall(phoneId) == null) {
                setPage(new HomePage(this));
            }
        }));
    }

    public static void addFrame(AbstractOptionsScreen screen, ScreenLayout layout) {
        float scale = layout.getScale();
        screen.addElement(layout.image(() -> Textures.PHONE_FRAME, (int) (0.0F * scale), (int) (-12.0F * scale)));
        screen.addElement(new ContentPanel(layout, 0, 0, (int) (136.0F * scale), (int) (210.0F * scale)));
    }

    public static void addOverlay(AbstractOptionsScreen screen, ScreenLayout layout) {
        float scale = layout.getScale();
        screen.addElement(new ForegroundPanel(layout, 0, 0, (int) (136.0F * scale), (int) (210.0F * scale)));
    }

    public static void addStatusBar(AbstractOptionsScreen screen, ScreenLayout layout, Supplier<Boolean> hasSignal,
            Supplier<String> name, Supplier<Double> battery) {
        float scale = layout.getScale();
        Font font = layout.getFont();
        int width = (int) (150.0F * scale);
        screen.addElement(layout.createLabel(() -> Component.m_237113_(TimeText.now()), (int) (24.0F * scale),
                (int) (10.0F * scale), true, 0.8F, -1).withLayer(3));
        screen.addElement(layout.createLabel(() -> Component.m_237113_(Translator.truncate(name.get(), font, 0.7F, 65)),
                width / 2, (int) (11.0F * scale), true, 0.7F, -1).withLayer(3));
        screen.addElement(layout.image(() -> {
            // Being offline overrides the signal state.
            if (ClientState.isOffline()) {
                return Textures.NO_SIGNAL;
            }
            if (hasSignal.get()) {
                return Textures.SIGNAL.withOffset(8);
            }
            return Textures.SIGNAL;
        }, width - (int) (37.0F * scale), (int) (9.0F * scale)).setDepth(3));
        screen.addElement(layout.image(() -> Textures.BATTERY_OUTLINE, width - (int) (26.0F * scale),
                (int) (9.0F * scale)).setDepth(3));
        screen.addElement(layout.image(() -> {
            double level = battery.get();
            // the filled part of the battery icon is 2 to 15 pixels wide
            if (level > 20.0) {
                // Above 20% the normal texture is used, otherwise the low one. A level of 50 gives
                // 1 + 7 = 8 pixels and 100 gives 15. At 0 the result of 1 is raised to 2.
                return Textures.BATTERY.getFrame((int) Mth.m_14008_(1.0 + 14.0 * level / 100.0, 2.0, 15.0), 8);
            }
            return Textures.BATTERY_LOW.getFrame((int) Mth.m_14008_(1.0 + 14.0 * level / 100.0, 2.0, 15.0), 8);
        }, width - (int) (26.0F * scale), (int) (9.0F * scale)).setDepth(3));
    }

    @Override
    public void rebuild() {
        // The key handler never survives a rebuild. A page that needs one must set it again each
        // time it is initialised.
        releaseKeyHandler();
        super.rebuild();
    }

    public void setPage(Page page) {
        this.page = page;
        // Every page change counts 2 usage ticks.
        addUsageTicks(2);
        rebuild();
    }

    public void setKeyHandler(KeyHandler keyHandler) {
        // Setting the handler that is already held does not release it. Only a replaced, different
        // handler is released.
        if (this.keyHandler != null && this.keyHandler != keyHandler) {
            this.keyHandler.release();
        }
        this.keyHandler = keyHandler;
    }

    private void releaseKeyHandler() {
        if (keyHandler != null) {
            keyHandler.release();
            keyHandler = null;
        }
    }

    public void showNotice(Component noticeTitle, Component noticeDescription, @Nullable Button.OnPress noticeAction) {
        showingNotice = true;
        this.noticeTitle = noticeTitle;
        this.noticeDescription = noticeDescription;
        this.noticeAction = noticeAction;
        rebuild();
    }

    public void showNotice(Component title, Component description) {
        showNotice(title, description, null);
    }

    public void showNoSignal() {
        showNotice(Translator.translate(MessageType.TOAST, "phone.no_signal.title"),
                Translator.translate(MessageType.TOAST, "phone.no_signal.desc"));
    }

    public void closeNotice() {
        showingNotice = false;
        rebuild();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // An open notice takes every click, including clicks outside the dialog.
        if (showingNotice && noticeDialog != null) {
            return noticeDialog.m_6375_(mouseX, mouseY, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
        InputConstants.Key escape = InputConstants.Type.KEYSYM.m_84895_(256);
        InputConstants.Key enter = InputConstants.Type.KEYSYM.m_84895_(257);
        InputConstants.Key numpadEnter = InputConstants.Type.KEYSYM.m_84895_(335);
        if (showingNotice && noticeDialog != null) {
            return noticeDialog.m_7933_(keyCode, scanCode, modifiers);
        }
        // While the edit box has focus, Escape only removes focus, so the screen stays open. Enter
        // presses the send button only while it is active.
        if (editBox != null && editBox.m_93696_()) {
            if (!key.equals(enter) && !key.equals(numpadEnter)) {
                if (key.equals(escape)) {
                    editBox.m_93692_(false);
                    return true;
                }
                // Once the value is 50 bytes or more, every key other than Enter and Escape is
                // consumed here and never reaches the box. The count uses the platform default
                // charset, so a multi-byte character uses up more than one of the 50.
                if (editBox.getValue().getBytes().length >= 50) {
                    return true;
                }
                return editBox.m_7933_(keyCode, scanCode, modifiers);
            }
            if (sendButton != null && sendButton.m_142518_()) {
                sendButton.press();
            }
            return true;
        }
        if (page instanceof KeyInputPage keyPage && keyPage.onKeyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        // up, down, left and right
        boolean arrowKey = keyCode == 265 || keyCode == 264 || keyCode == 263 || keyCode == 262;
        // The handler sees every key, but only the arrow keys stop here. Other keys still go on to
        // the default handling.
        if (keyHandler != null) {
            keyHandler.m_7933_(keyCode, scanCode, modifiers);
            if (arrowKey) {
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics graphics) {
        graphics.m_280024_(0, 0, f_96543_, f_96544_, ChatColor.BACKGROUND.toArgb(),
                ChatColor.BACKGROUND.toArgb());
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The notice is drawn after everything else and pushed 5 units forward in depth, so it
        // sits above the page.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (showingNotice) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 5.0F);
            noticeDialog.m_88315_(graphics, mouseX, mouseY, partialTick);
            graphics.m_280168_().m_85849_();
        }
    }

    @Override
    public void renderPanel(@NotNull GuiGraphics graphics) {
        graphics.m_280168_().m_85836_();
        // Translates, then scales, so the phone texture is drawn in unscaled 150 by 250 units.
        graphics.m_280168_().m_252880_(getLeft(), getTop(), 0.0F);
        graphics.m_280168_().m_85841_(getScale(), getScale(), 1.0F);
        Textures.PHONE.draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    @Override
    public void tick() {
        if (elements != null && !elements.isEmpty()) {
            for (AbstractWidget widget : elements) {
                if (widget instanceof Tickable tickingWidget) {
                    tickingWidget.tick();
                }
            }
        }
        // Runs for the first five ticks. Each step rebuilds so that widgets pick up the new
        // getTop.
        if (openProgress < 5) {
            openProgress++;
            rebuild();
        }
        // Usage counts only on even level times, so one counted tick is about two game ticks. 600
        // counted ticks (about 1200 game ticks) report a usage of 1.0.
        if (getLevel().m_46467_() % 2L == 0L) {
            usageTicks++;
            // usage is reported in units of 600 counted ticks
            if (usageTicks >= 600) {
                // Points phoneStack at whichever held stack has the same item, main hand first, so
                // later battery reads use that stack. Only the item is compared, not the stack
                // itself.
                if (phoneStack != null) {
                    ItemStack mainHand = getPlayer().m_21205_();
                    ItemStack offHand = getPlayer().m_21206_();
                    if (mainHand.m_41720_().equals(phoneStack.m_41720_())) {
                        phoneStack = mainHand;
                    } else if (offHand.m_41720_().equals(phoneStack.m_41720_())) {
                        phoneStack = offHand;
                    }
                }
                double usage = usageTicks / 600.0;
                usageTicks = 0;
                if (!getPlayer().m_5833_()) {
                    PhonePackets.sendUsage(usage);
                }
                // Closing here reports nothing more, because usageTicks was just reset to 0. The
                // return also skips the call checks and the page tick.
                if (getBattery() <= 1.0) {
                    m_7379_();
                    return;
                }
            }
            PhoneCall incomingCall = getCallManager().getIncomingCall(phoneId);
            if (incomingCall != null) {
                // The current page becomes the back target. If a different call page is showing,
                // its own previous page is reused, so call pages never chain behind each other.
                // Returning skips the rest of this tick.
                if (!(page instanceof CallPage callPage)) {
                    setPage(new CallPage.Incoming(page, incomingCall.getCaller()));
                    return;
                }
                if (!(page instanceof CallPage.Incoming)) {
                    setPage(new CallPage.Incoming(callPage.getPreviousPage(), incomingCall.getCaller()));
                    return;
                }
            }
            // An incoming call is checked first and returns early, so it wins over an active call
            // in the same tick.
            PhoneCall activeCall = getCallManager().getActiveCall(phoneId, getPlayer().m_20148_());
            if (activeCall != null) {
                // Whichever side of the call is not this phone is the other party.
                UUID otherParty = activeCall.getCaller().equals(phoneId) ? activeCall.getCallee() : activeCall.getCaller();
                if (!(page instanceof CallPage callPage)) {
                    setPage(new CallPage.Ongoing(page, otherParty));
                    return;
                }
                if (!(page instanceof CallPage.Ongoing)) {
                    setPage(new CallPage.Ongoing(callPage.getPreviousPage(), otherParty));
                    return;
                }
            }
        }
        // Runs every tick, not only on counted ticks. lastSearchTime marks the most recent change
        // of the search text.
        if (searchBox != null && !searchBox.getValue().equals(lastSearch)) {
            lastSearch = searchBox.getValue();
            lastSearchTime = System.currentTimeMillis();
        }
        page.tick();
    }

    @Override
    public void opened() {
        super.opened();
        PhonePackets.sendPhoneOpen(true);
    }

    @Override
    public void m_7379_() {
        releaseKeyHandler();
        // Reports the usage still pending since the last report. Nothing is sent when no ticks are
        // pending.
        if (usageTicks > 0) {
            double usage = usageTicks / 600.0;
            if (!getPlayer().m_5833_()) {
                PhonePackets.sendUsage(usage);
            }
        }
        PhonePackets.sendPhoneOpen(false);
        super.m_7379_();
    }

    public double getBattery() {
        // Without a stack the battery reads as full, so the status bar stays full and the
        // low-battery close never fires.
        if (phoneStack == null) {
            return 100.0;
        }
        return Battery.getLevel(phoneStack);
    }

    public void addUsageTicks(int ticks) {
        usageTicks += ticks;
    }

    /**
     * Truncates toward zero: at a scale of 0.8, scaled(19.0) is 15.
     */
    public int scaled(double value) {
        return (int) (value * getScale());
    }

    public void placeEditBox(int offsetX, int offsetY, String hint) {
        editBox.m_252865_(getScreenLayout().getX() + offsetX);
        editBox.m_253211_(getScreenLayout().getY() + offsetY);
        editBox.setHint(hint);
        addElement(editBox);
    }

    public void addTitle(Component title) {
        addElement(new TooltipWidget(getScreenLayout(), getScreenWidth() - scaled(12.0), scaled(4.0), title));
    }

    public WrappedButton createSendButton(int offsetX, int offsetY, Consumer<WrappedButton> onSend) {
        return getScreenLayout().createTextBoxCentered(() -> {
            // During a cooldown the label shows the remaining cooldown in parentheses, and
            // activeWhen keeps the button disabled.
            if (getMessageStorage().isOnCooldown(getPhoneId())) {
                return Component.m_237113_("(" + getMessageStorage().getCooldown(getPhoneId()) + ")");
            }
            return Translator.translate(MessageType.GUI, "phone.element.button_send");
        }, 24, 14, getScreenWidth() - scaled(30.0) + offsetX, getScreenHeight() - scaled(32 - 4) + offsetY, 0.75F, -1,
                false, true, button -> {
            // Over 200 bytes, onSend is not called and a notice is shown instead.
            if (editBox.getValue().getBytes().length > 200) {
                showNotice(Translator.translate(MessageType.TOAST, "phone.message.failed"),
                        Translator.translate(MessageType.TOAST, "phone.message.failed.too_long"));
                return;
            }
            onSend.accept(button);
        }).setActiveSupplier(() -> !getMessageStorage().isOnCooldown(getPhoneId())).bordered(true);
    }

    public SpriteButton createBackButton(Page target) {
        return getScreenLayout().iconButton(() -> Textures.BACK, 0, scaled(4.0), scaled(4.5), 1.0F,
                button -> setPage(target));
    }

    @OnlyIn(Dist.CLIENT)
    public abstract static class Page {
        protected final PhoneScreen screen;

        public Page(PhoneScreen screen) {
            this.screen = screen;
        }

        public PhoneScreen getScreen() {
            return screen;
        }

        public int getWidth() {
            return screen.getScreenWidth();
        }

        public int getHeight() {
            return screen.getScreenHeight();
        }

        public float getScale() {
            return screen.getScale();
        }

        public int scaled(double value) {
            return screen.scaled(value);
        }

        public boolean hasWallpaper() {
            return true;
        }

        public abstract void init();

        /**
         * Called at the end of every screen tick, except on ticks that closed the screen or
         * switched to a call page.
         */
        public void tick() {}
    }
}
