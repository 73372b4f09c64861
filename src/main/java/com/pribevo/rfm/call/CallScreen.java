/*
 * Builds the phone's call page. A searchable list of past calls sits at the top, and the bottom
 * holds either a dial keypad or a thin bar. Digits from the on-screen keys or the keyboard collect
 * in dialedNumber. Submitting does one of three things: it shows the phone's own id for a special
 * code, calls a nine-character number that matches a contact, or opens a Dialing overlay with a
 * no-number result. Tapping a log row asks for confirmation and then goes through placeCall, which
 * turns CallService's result into either a popup or a Dialing overlay.
 */
package com.pribevo.rfm.call;

import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PinyinUtil;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.call2.CallService;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget.WrappedButton;

import java.util.HashMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(value = Dist.CLIENT)
public class CallScreen extends PhoneScreen.Page {
    /**
     * Read on every setup to choose between the keypad and the thin bar and to size the log list.
     * The wide button at the bottom flips it.
     */
    private boolean keypadVisible = true;
    /**
     * A single space means nothing has been dialed. appendDigit replaces a blank value instead of
     * appending to it, deleteDigit puts the space back when the last digit goes, and submitNumber
     * ignores it.
     */
    private String dialedNumber = " ";

    public CallScreen(PhoneScreen r) {
        super(r);
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds()
                .createTitle(() -> Translator.translate(MessageType.GUI, "phone.call").m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2, scale(4)));
        // The hint text takes the configured call cooldown as its format argument.
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.call.hint", ModConfigs.GeneralConfig.getCallCd()));
        owner.addWidget(owner.searchBox);
        owner.addWidget(owner.getContentBounds()
                .createTitle(() -> Translator.translate(MessageType.GUI, "phone.call.info"), getScreenWidth() / 2, scale(31)));

        // The list height is the screen height minus the 40-unit header and the bottom area, which
        // is 108 units with the keypad or 22 without. For example, a 210-unit screen at scale 1
        // with the keypad gives 210 - 40 - 108 = 62.
        AbstractSlider l = new AbstractSlider(owner.getContentBounds(), 0, scale(40),
                getScreenWidth(), getScreenHeight() - scale(40) - scale(keypadVisible ? 108d : 22d),
                1f, owner.getLevel()) {
            @Override
            protected boolean needsUpdate() {
                // Rebuilds when call logs or the phonebook have changed since this list's lastUpdateMillis,
                // or when the search text changed after it.
                return CallLogData.isClientStale(lastUpdateMillis) || PlayerRecordData.isStale(lastUpdateMillis) || lastUpdateMillis < owner.lastSearchTime;
            }

            @Override
            protected void update() {
                // Running y offset, so each matching row is placed directly below the previous
                // one.
                int ui = 0;
                // A fresh map drops the rows from the previous build before the filtered rows are
                // added.
                childLayouts = new HashMap<>();
                TreeSet<CallLog> callLogs = CallLogData.get(owner.getLevel())
                        .getLogsFor(owner.getContactId());
                // The search text is lowercased once here and then matched against each contact
                // name through matchesPinyin.
                String s = owner.lastSearch.toLowerCase();
                for (CallLog callLog : callLogs) {
                    // A call is outgoing when this phone placed it. The other party is then the
                    // answerer; otherwise it is the caller.
                    boolean isOutgoing = callLog.getCallerPhoneId().equals(owner.getContactId());
                    UUID contact = isOutgoing ? callLog.getAnswererPhoneId() : callLog.getCallerPhoneId();
                    String receiverName = owner.getContacts().getPlayerName(contact);
                    if (PinyinUtil.matchesPinyin(receiverName, s)) {
                        // Clicking a row opens a confirmation popup, and confirming hides it and
                        // calls that contact. The name turns red only for incoming calls that were
                        // not answered (-1 otherwise). The bottom-right text reads talked for
                        // answered calls, rang for unanswered outgoing ones and canceled for
                        // unanswered incoming ones, each formatted with the call duration.
                        ContactRow e = owner.getContentBounds().relative().createRowBuilder(
                                        getScreenWidth() - scale(6), scale(28),
                                        0, 0, btn -> owner.showPopup(
                                                Translator.translate(MessageType.TOAST, "phone.log_call.confirm"), Translator.translate(MessageType.TOAST, "phone.log_call.confirm.info"), btn2 -> {
                                                    owner.hidePopup();
                                                    placeCall(CallScreen.this, contact);
                                                })
                                )
                                .icon(PlayerLookup.getHeadModel(owner.getContacts().getProfile(contact)), 5, 6, 2, () -> true)
                                .icon(PlayerLookup.getHatModel(owner.getContacts().getProfile(contact)), 4, 5, 2.25f, () -> true)
                                .addText(() -> Component.m_237113_(receiverName),
                                        scale(72), Display.TextDisplay.Align.LEFT, 26, 5, .9f,
                                        isOutgoing || callLog.isAnswered() ? -1 : ChatColor.RED.toArgb(), () -> true)
                                .addText(() -> Translator.translate(MessageType.GUI,
                                                isOutgoing ? "phone.call.log.call_out" :
                                                        "phone.call.log.call_in"),
                                        scale(50), Display.TextDisplay.Align.LEFT, 26, 16, .8f,
                                        ChatColor.LIGHTER_GRAY.toArgb(), () -> true)
                                .addText(() -> Component.m_237113_(callLog.getTimeText()),
                                        scale(50), Display.TextDisplay.Align.RIGHT, 127, 6, .7f,
                                        ChatColor.LIGHTER_GRAY.toArgb(), () -> true)
                                .addText(() -> Translator.translate(MessageType.GUI,
                                                        callLog.isAnswered() ?
                                                                "phone.call.log.talked" :
                                                                isOutgoing ?
                                                                        "phone.call.log.rang" :
                                                                        "phone.call.log.canceled",
                                                        callLog.getDuration()),
                                        scale(50), Display.TextDisplay.Align.RIGHT, 127, 17, .7f,
                                        ChatColor.LIGHTER_GRAY.toArgb(), () -> true)
                                .build();
                        // The row's y is set to the running offset, and the offset then grows by
                        // the row's height.
                        e.m_253211_(ui);
                        ui += e.m_93694_();
                        childLayouts.put(e, Anchors.of(e));
                    }
                }
            }
        };
        owner.addWidget(l);

        // (int) (3 * (41 / 5d)) = (int) 24.6 = 24, the same left-column x that createKeypad uses,
        // so the toggle button lines up under the 1, 4 and 7 keys.
        int leftColumnX = (int) (3 * ((59 - 18) / 5d));


        // The keypad reads and edits this page's dialedNumber only through the callbacks passed
        // here.
        if (keypadVisible) {
            CallScreen.createKeypad(owner, owner.getContentBounds(),
                    () -> dialedNumber,
                    this::appendDigit,
                    this::deleteDigit,
                    this::submitNumber);
        } else {
            owner.addWidget(new ProgressBar(owner.getContentBounds(), getScreenHeight() - scale(22), 22));
        }


        // The toggle button sits 18 scaled units above the bottom, with its x scaled from the left
        // column and shifted left by 3.
        SpriteButton bt = owner.getContentBounds()
                .iconButton(() ->
                        GuiTextures.widgetKeyWide1, 15, scale(leftColumnX - 3), getScreenHeight() - scale(18),
                        btn -> {
                            // rebuild rebuilds every widget, so the list is recreated with the new
                            // height.
                            keypadVisible = !keypadVisible;
                            owner.rebuild();
                        });
        owner.addWidget(bt);
    }

    /**
     * Holds no dial state of its own. The number is read through the supplier, and every key
     * press, delete and call is handed to the given callbacks, so whoever calls this owns the
     * number.
     */
    public static void createKeypad(PhoneScreen r, WidgetFactory v,
                                    Supplier<String> number,
                                    Consumer<String> append,
                                    Runnable delete,
                                    Runnable submit) {
        // Every unit coordinate below is multiplied by this scale and truncated to an int.
        float d = v.getScale();
        // bottom is the scaled bottom edge. The columns sit at x = 24, 59 and 94, each 18 wide,
        // which leaves a 24 margin on both sides of 136 and gaps of 17.
        int bottom = (int) (210 * d), l = 59, l1 = (int) (3 * ((l - 18) / 5d)), l2 = 136 - l1 - 18;

        // ProgressBar of height 108 whose top is 108 scaled units above the bottom edge.
        r.addWidget(new ProgressBar(v, bottom - (int) (108 * d), 108));

        // A 128 by 20 box at x 4, 105 scaled units above the bottom, showing the formatted number.
        // Its active supplier returns false.
        r.addWidget(v.createTextBoxCentered(() -> Component.m_237113_(Translator.formatNumber(number.get())), 128, 20, (int) (4 * d), bottom - (int) (105 * d),
                1.5f, -1, false,
                true, cf -> {
                }).setActiveSupplier(() -> false));

        // Distances above the bottom edge. createDigitButton subtracts them from 210, so y4 = 82
        // is the top row (1 2 3) and y1 = 34 the bottom row (* 0 #). Rows are 16 apart and buttons
        // 15 tall.
        final int y4 = 82, y3 = 66, y2 = 50, y1 = 34;

        r.addWidget(createDigitButton(v, "1", l1, y4, append));
        r.addWidget(createDigitButton(v, "2", l, y4, append));
        r.addWidget(createDigitButton(v, "3", l2, y4, append));

        r.addWidget(createDigitButton(v, "4", l1, y3, append));
        r.addWidget(createDigitButton(v, "5", l, y3, append));
        r.addWidget(createDigitButton(v, "6", l2, y3, append));

        r.addWidget(createDigitButton(v, "7", l1, y2, append));
        r.addWidget(createDigitButton(v, "8", l, y2, append));
        r.addWidget(createDigitButton(v, "9", l2, y2, append));

        r.addWidget(createDigitButton(v, "*", l1, y1, append));
        r.addWidget(createDigitButton(v, "0", l, y1, append));
        r.addWidget(createDigitButton(v, "#", l2, y1, append));

        // Delete goes under the right column and call under the middle one, both 18 scaled units
        // above the bottom.
        r.addWidget(v.iconButton(() -> GuiTextures.widgetKeyWide2, 15, (int) (l2 * d - 3),
                bottom - (int) (18 * d), btn -> delete.run()));
        r.addWidget(v.iconButton(() -> GuiTextures.widgetKeyWide3, 15, (int) (l * d - 3),
                bottom - (int) (18 * d), btn -> submit.run()));
    }

    /**
     * Positions are relative to the factory's top-left corner, with y = top + 210·d − y·d. At d =
     * 1 and y = 82 the button sits at top + 128. Each press passes its own label to append.
     */
    private static WrappedButton createDigitButton(
            WidgetFactory v,
            String str,
            int x,
            int y,
            Consumer<String> append) {
        float d = v.getScale();
        return new WrappedButton(
                v.getFont(),
                () -> Component.m_237113_(str),
                v.getLeft() + (int) (x * d), v.getTop() + (int) (210 * d) - (int) (y * d),
                (int) (18 * d), (int) (15 * d), Display.TextDisplay.Align.CENTER, d, -1, false,
                me -> false,
                cf -> append.accept(str)
        );
    }

    /**
     * The sound plays before any length check, so a key press always sounds. Examples: " " plus
     * "5" gives "5", and "12345678" plus "9" gives "123456789". At nine characters, further keys
     * leave the value unchanged. * and # count toward the nine.
     */
    private void appendDigit(String str) {
        playDigitSound(str);
        if (dialedNumber.length() >= 9) {
            dialedNumber = dialedNumber.substring(0, 9);
        } else if (dialedNumber.isBlank()) {
            dialedNumber = str;
        } else {
            dialedNumber = dialedNumber + str;
        }
    }

    private void playDigitSound(String key) {
        // Picks one of three sounds by keypad column: 1, 4 and 7 on the left; 2, 5, 8 and 0 in the
        // middle; 3, 6 and 9 on the right. * and # get null, so nothing plays.
        SoundEvent sound = switch (key) {
            case "4", "7", "1" -> ModRegistration.SoundRegistry.DIAL_BUTTON_1.get();
            case "5", "8", "0", "2" -> ModRegistration.SoundRegistry.DIAL_BUTTON_2.get();
            case "6", "9", "3" -> ModRegistration.SoundRegistry.DIAL_BUTTON_3.get();
            default -> null;
        };
        if (sound == null) return;
        // Plays through the client's sound manager with both float arguments set to 1.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound, 1F, 1F));
    }

    /**
     * Examples: "5" becomes "", which is blank and is reset to " ". " " also becomes "" and is
     * reset to " ", so the value is never left empty.
     */
    private void deleteDigit() {
        if (dialedNumber.isEmpty()) return;
        dialedNumber = dialedNumber.substring(0, dialedNumber.length() - 1);
        if (dialedNumber.isBlank()) {
            dialedNumber = " ";
        }
    }

    /**
     * The order of checks matters. Blank input does nothing. The special code is handled before
     * the signal check, so it works without signal and clears the number. Only then are signal and
     * contact lookup checked. An unknown number keeps dialedNumber and opens Dialing with a null
     * contact and NULL_NUMBER.
     */
    private void submitNumber() {
        if (dialedNumber.isBlank()) {
            return;
        }
        if (dialedNumber.equals("*#06#")) {
            dialedNumber = " ";
            owner.showPopupText(Translator.translate(MessageType.TOAST, "phone.call.uuid"),
                    Component.m_237113_(owner.getContactId().toString()));
            return;
        }
        if (owner.hasNoSignal()) {
            owner.showNoSignalToast();
            return;
        }
        UUID id = findContactUuid(owner, dialedNumber);
        if (id != null) {
            dialedNumber = " ";
            placeCall(this, id);
        } else {
            owner.setOverlay(new CallState.Dialing(this, null,
                    Translator.formatNumber(dialedNumber),
                    CallRecord.CallResult.NULL_NUMBER));
        }
    }

    /**
     * Shared by the log rows and submitNumber, and it checks signal again itself. The listed
     * failures become popups, and COOLDOWN adds the configured cooldown to its message. Every
     * other result, success included, opens Dialing. Dialing shows the "ERROR" fallback only when
     * the contact is null.
     */
    public static void placeCall(PhoneScreen.Page page, UUID contact) {
        PhoneScreen r = page.getScreen();
        if (r.hasNoSignal()) {
            r.showNoSignalToast();
            return;
        }
        CallRecord.CallResult result = CallService.call(
                r.getLevel(), r.getContactId(), r.getPlayer().m_20148_(), contact);
        switch (result) {
            case CALL_SELF,
                    SELF_PHONE_BUSY,
                    SELF_PLAYER_BUSY,
                    PHONE_DISABLED,
                    PLAYER_DISABLED ->
                    r.showPopupText(result.defaultFailedMessage(),
                            result.formatFailedMessage());
            case COOLDOWN -> r.showPopupText(result.defaultFailedMessage(),
                    result.formatFailedMessage(ModConfigs.GeneralConfig.getCallCd()));
            default ->
                    r.setOverlay(new CallState.Dialing(page, contact, "ERROR", result));
        }
    }

    /**
     * Returns null for anything other than exactly nine characters. Otherwise the number is
     * formatted the same way as for display and matched against the contacts' formatted ids.
     */
    @Nullable
    public static UUID findContactUuid(PhoneScreen r, String phoneNum) {
        if (phoneNum.length() != 9) {
            return null;
        }
        String number = Translator.formatNumber(phoneNum);
        return r.getContacts().findUuidByFormattedId(number);
    }

    /**
     * Handles backspace, Enter and the digits on both the top row and the keypad, then returns
     * true. Every other key, including * and #, returns false so it stays unhandled here.
     */
    public boolean keyPressed(int pKeyCode, int pScanCode, int pModifiers) {
        switch (pKeyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                deleteDigit();
            }
            case GLFW.GLFW_KEY_0, GLFW.GLFW_KEY_KP_0 -> {
                appendDigit("0");
            }
            case GLFW.GLFW_KEY_1, GLFW.GLFW_KEY_KP_1 -> {
                appendDigit("1");
            }
            case GLFW.GLFW_KEY_2, GLFW.GLFW_KEY_KP_2 -> {
                appendDigit("2");
            }
            case GLFW.GLFW_KEY_3, GLFW.GLFW_KEY_KP_3 -> {
                appendDigit("3");
            }
            case GLFW.GLFW_KEY_4, GLFW.GLFW_KEY_KP_4 -> {
                appendDigit("4");
            }
            case GLFW.GLFW_KEY_5, GLFW.GLFW_KEY_KP_5 -> {
                appendDigit("5");
            }
            case GLFW.GLFW_KEY_6, GLFW.GLFW_KEY_KP_6 -> {
                appendDigit("6");
            }
            case GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_KP_7 -> {
                appendDigit("7");
            }
            case GLFW.GLFW_KEY_8, GLFW.GLFW_KEY_KP_8 -> {
                appendDigit("8");
            }
            case GLFW.GLFW_KEY_9, GLFW.GLFW_KEY_KP_9 -> {
                appendDigit("9");
            }
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER ->
                    submitNumber();
            default -> {
                return false;
            }
        }
        return true;
    }
}
