/*
 * Single-line text field whose padding, text, cursor and mouse mapping are all scaled by scale.
 * Its state is the value string plus three indices into it: cursorPos, highlightPos as the other
 * end of the selection, and displayPos as the first visible character. Only setHighlightPos moves
 * displayPos, so scrolling follows every cursor change. Edits go through insertText and
 * deleteChars, which apply filter and maxLength and leave the value unchanged when the filter
 * rejects the result. Cursor moves go through moveCursorTo and setCursor, which notify responder
 * and IMBlockerCompat, and keys and typed characters are handled only while isInteractable()
 * holds.
 */
package com.pribevo.rfm.widget;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.SharedConstants;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

import com.pribevo.rfm.compat.IMBlockerCompat;
import com.pribevo.rfm.screen.WidgetFactory;

@ParametersAreNonnullByDefault
public class SuitEditBox extends AbstractWidget implements Renderable {
    private final Font font;
    private String value = "";
    private int maxLength = 200;
    /**
     * Counted by tick(); render shows the cursor while frameTick / 6 is even, so it is on for six
     * ticks and off for six.
     */
    private int frameTick;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private boolean editable = true;
    /**
     * When set, moveCursorTo leaves highlightPos alone, so a cursor move grows the selection;
     * m_7933_ refreshes it from Screen.m_96638_() on each key.
     */
    private boolean shiftHeld;
    private int displayPos;
    private int cursorPos;
    /**
     * The selection is the range between this and cursorPos, in either order; equal values mean no
     * selection.
     */
    private int highlightPos;
    private int textColor = 14737632;
    private int uneditableTextColor = 7368816;
    @Nullable
    private String suggestion;
    @Nullable
    private Consumer<String> responder;
    /**
     * Every new value must pass this; the default accepts any string.
     */
    private Predicate<String> filter = s -> true;
    /**
     * Turns a visible piece of text and its start index in value into what is drawn; the default
     * adds no styling.
     */
    private BiFunction<String, Integer, FormattedCharSequence> formatter = (s, i) -> FormattedCharSequence.m_13714_(s, Style.f_131099_);
    @Nullable
    private Component hint;
    /**
     * Factor for padding, text size and mouse positions; font widths are in unscaled units and are
     * multiplied or divided by it when compared with screen pixels.
     */
    protected float scale;

    public SuitEditBox(Font font, int x, int y, int width, int height, float scale) {
        super(x, y, width, height, Component.m_237113_("suit_edit_box"));
        this.font = font;
        this.scale = scale;
    }

    public void setResponder(@Nullable Consumer<String> responder) {
        this.responder = responder;
    }

    public void setFormatter(BiFunction<String, Integer, FormattedCharSequence> formatter) {
        this.formatter = formatter;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // A longer value is cut to the new limit, with cursor and selection kept inside it.
        if (this.value.length() > maxLength) {
            this.value = this.value.substring(0, maxLength);
            // The highlight is set first; moveCursorTo then also collapses the selection onto the
            // cursor unless shiftHeld is set, and notifies responder.
            this.setHighlightPos(this.highlightPos);
            this.moveCursorTo(this.cursorPos);
        }
    }

    public void tick() {
        ++this.frameTick;
    }

    @NotNull
    protected MutableComponent m_5646_() {
        Component component = this.m_6035_();
        return Component.m_237110_("gui.narrate.editBox", component, this.value);
    }

    private boolean isValidValue(@Nullable String value) {
        return Objects.nonNull(value) && this.filter.test(value);
    }

    public void setValue(String value) {
        // A null value, or one the filter rejects, is ignored entirely, leaving value, cursor and
        // responder untouched.
        if (this.isValidValue(value)) {
            if (value.length() > this.maxLength) {
                this.value = value.substring(0, this.maxLength);
            } else {
                this.value = value;
            }
            // The cursor goes to the end and the selection is collapsed onto it.
            this.moveToEnd();
            this.setHighlightPos(this.cursorPos);
            notifyResponder(this.value);
        }
    }

    public String getValue() {
        return this.value;
    }


    //返回高亮文本
    public String getSelectedText() {
        // Returns an empty string when cursor and highlight are equal.
        int i = Math.min(this.cursorPos, this.highlightPos);
        int j = Math.max(this.cursorPos, this.highlightPos);
        return this.value.substring(i, j);
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    //替换高亮文本
    public void insertText(String text) {
        int i = Math.min(this.cursorPos, this.highlightPos);
        int j = Math.max(this.cursorPos, this.highlightPos);
        // k is the room left once the selection is removed: maxLength - length + selection size.
        // With maxLength 10, an 8-character value and 3 characters selected, k is 5, so pasting
        // seven characters keeps only the first five.
        int k = this.maxLength - this.value.length() - (i - j);
        // The text passes through SharedConstants.m_136190_ before its length is counted.
        String s = SharedConstants.m_136190_(text);
        int l = s.length();
        if (k < l) {
            s = s.substring(0, k);
            l = k;
        }

        String s1 = new StringBuilder(this.value).replace(i, j, s).toString();
        // If the filter rejects the result, nothing changes, not even the selection.
        if (this.isValidValue(s1)) {
            this.value = s1;
            // The cursor lands just after the inserted text, and the selection is collapsed there.
            this.setCursor(i + l);
            this.setHighlightPos(this.cursorPos);
            this.notifyResponder(this.value);
        }
    }

    private void notifyResponder(String text) {
        if (this.responder != null) {
            this.responder.accept(text);
        }
    }

    /**
     * Screen.m_96637_() selects whole-word deletion; otherwise the deletion steps by characters.
     */
    private void deleteByKey(int amount) {
        if (Screen.m_96637_()) {
            deleteWords(amount);
        } else {
            deleteChars(amount);
        }
    }

    public void deleteWords(int wordOffset) {
        if (!this.value.isEmpty()) {
            // With a selection present, only the selection is deleted, whatever the word offset.
            if (this.highlightPos != this.cursorPos) {
                insertText("");
            } else {
                // Deletes from the cursor up to the word boundary that getWordPosition finds.
                deleteChars(getWordPosition(wordOffset) - this.cursorPos);
            }
        }
    }

    public void deleteChars(int charOffset) {
        if (!this.value.isEmpty()) {
            if (this.highlightPos != this.cursorPos) {
                insertText("");
            } else {
                // The other end of the deletion comes from Util.m_137479_ via cursorOffset, and
                // the two ends are ordered so negative offsets delete before the cursor.
                int i = cursorOffset(charOffset);
                int j = Math.min(i, this.cursorPos);
                int k = Math.max(i, this.cursorPos);
                if (j != k) {
                    String s = new StringBuilder(this.value).delete(j, k).toString();
                    // A result the filter rejects leaves value as it was.
                    if (isValidValue(s)) {
                        this.value = s;
                        // Moving the cursor to the start of the removed range also rescrolls the
                        // view and notifies responder.
                        this.moveCursorTo(j);
                    }
                }

            }
        }
    }

    public int getWordPosition(int n) {
        return getWordPositionFrom(n, getCursor());
    }

    private int getWordPositionFrom(int numWords, int pos) {
        return this.findWordBoundary(numWords, pos, true);
    }

    /**
     * Positive numWords walks forward and negative walks backward, one word per pass; zero returns
     * pos. Forward from 0 in "foo bar baz", indexOf finds 3 and the space skip ends at 4; when no
     * match is left, the result is the length. Backward from 7 in "foo bar", spaces just before
     * the position are skipped, then characters back to the previous space, giving 4. The only
     * caller passes skipSpaces as true.
     */
    private int findWordBoundary(int numWords, int pos, boolean skipSpaces) {
        int i = pos;
        boolean flag = numWords < 0;
        int j = Math.abs(numWords);

        for (int k = 0; k < j; ++k) {
            if (!flag) {
                int l = this.value.length();
                i = this.value.indexOf(32, i);
                if (i == -1) {
                    i = l;
                } else {
                    for (; skipSpaces && i < l && this.value.charAt(i) == ' '; ++i) {
                    }
                }
            } else {
                for (; skipSpaces && i > 0 && this.value.charAt(i - 1) == ' '; --i) {
                }

                while (i > 0 && this.value.charAt(i - 1) != ' ') {
                    --i;
                }
            }
        }

        return i;
    }

    public void moveCursorBy(int offset) {
        this.moveCursorTo(this.cursorOffset(offset));
    }

    private int cursorOffset(int offset) {
        return Util.m_137479_(this.value, this.cursorPos, offset);
    }

    /**
     * Always notifies responder, even though value itself has not changed.
     */
    public void moveCursorTo(int pos) {
        setCursor(pos);
        if (!this.shiftHeld) {
            this.setHighlightPos(this.cursorPos);
        }
        this.notifyResponder(this.value);
    }

    public void setCursor(int pos) {
        // The position passes through Mth.m_14045_ with bounds 0 and value.length() before
        // IMBlockerCompat is told.
        this.cursorPos = Mth.m_14045_(pos, 0, this.value.length());
        IMBlockerCompat.updateCompositionWindow();
    }

    public void moveToStart() {
        this.moveCursorTo(0);
    }

    public void moveToEnd() {
        this.moveCursorTo(this.value.length());
    }

    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        if (!this.isInteractable()) {
            return false;
        } else {
            // Read before any handling, so the cursor moves below extend the selection while
            // Screen.m_96638_() is true.
            this.shiftHeld = Screen.m_96638_();
            if (Screen.m_96634_(pKeyCode)) {
                // With the cursor at the end and the highlight at 0, the whole value is selected.
                this.moveToEnd();
                this.setHighlightPos(0);
                return true;
            } else if (Screen.m_96632_(pKeyCode)) {
                // Copies the selection through f_91068_.m_90911_ without changing value; with no
                // selection, an empty string is passed.
                Minecraft.m_91087_().f_91068_.m_90911_(this.getSelectedText());
                return true;
            } else if (Screen.m_96630_(pKeyCode)) {
                if (this.editable) {
                    this.insertText(Minecraft.m_91087_().f_91068_.m_90876_());
                }

                return true;
            } else if (Screen.m_96628_(pKeyCode)) {
                // Same copy as above, after which the selection is deleted only if the box is
                // editable.
                Minecraft.m_91087_().f_91068_.m_90911_(this.getSelectedText());
                if (this.editable) {
                    this.insertText("");
                }
                return true;
            } else {
                switch (pKeyCode) {
                    case 259:
                        if (this.editable) {
                            // shiftHeld is cleared around the deletion so moveCursorTo inside it
                            // collapses the selection, then it is read again.
                            this.shiftHeld = false;
                            this.deleteByKey(-1);
                            this.shiftHeld = Screen.m_96638_();
                        }
                        return true;
                    case 260:
                    case 264:
                    case 265:
                    case 266:
                    case 267:
                    case 270:
                    case 271:
                    default:
                        // Keys not handled here return false.
                        return false;
                    case 261:
                        if (this.editable) {
                            this.shiftHeld = false;
                            this.deleteByKey(1);
                            this.shiftHeld = Screen.m_96638_();
                        }
                        return true;
                    case 262:
                        // Screen.m_96637_() switches the move from one step to one word; shiftHeld
                        // decides whether the selection grows.
                        if (Screen.m_96637_()) {
                            this.moveCursorTo(this.getWordPosition(1));
                        } else {
                            this.moveCursorBy(1);
                        }
                        return true;
                    case 263:
                        if (Screen.m_96637_()) {
                            this.moveCursorTo(this.getWordPosition(-1));
                        } else {
                            this.moveCursorBy(-1);
                        }
                        return true;
                    case 268:
                        this.moveToStart();
                        return true;
                    case 269:
                        this.moveToEnd();
                        return true;
                }
            }
        }
    }

    public boolean isInteractable() {
        return this.isWidgetVisible() && this.m_93696_() && this.isEditable();
    }

    public boolean m_5534_(char pCodePoint, int pModifiers) {
        // A non-null answer from IMBlockerCompat.setFocus ends handling with that result before
        // any other check.
        Boolean b = IMBlockerCompat.setFocus(this, this.m_93696_());
        if (b != null) {
            return b;
        }
        if (!this.isInteractable()) {
            return false;
        } else if (SharedConstants.m_136188_(pCodePoint)) {
            if (this.editable) {
                this.insertText(Character.toString(pCodePoint));
            }

            return true;
        } else {
            return false;
        }
    }

    public void m_5716_(double pMouseX, double pMouseY) {
        // Pointer x relative to the start of the text, in screen pixels.
        int i = Mth.m_14107_(pMouseX) - this.m_252754_();
        if (this.bordered) {
            i -= this.getInnerPadding();
        }

        String s = this.font.m_92834_(this.value.substring(this.displayPos), this.getInnerWidth());
        // Dividing by scale puts the offset in the same unscaled units as getInnerWidth. With
        // scale 2, a bordered box at x 100 (padding 8) and a click at 140, the offset is 32
        // pixels, or 16 font units. The cursor then goes to displayPos plus the length of what
        // m_92834_ returns for that width.
        this.moveCursorTo(this.font.m_92834_(s, (int) (i / scale)).length() + this.displayPos);
    }

    public void m_7435_(SoundManager pHandler) {
    }

    public int getInnerPadding() {
        // Truncated to whole pixels: scale 1.5 gives 6.
        return (int) (4 * scale);
    }

    public void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        if (this.isWidgetVisible()) {
            if (this.isBordered()) {
                // An outer rectangle 1 pixel larger on each side is filled in a colour chosen by
                // m_93696_(), then the inner one is filled over it, leaving a 1-pixel frame.
                int i = this.m_93696_() ? -1 : -6250336;
                pGuiGraphics.m_280509_(this.m_252754_() - 1, this.m_252907_() - 1, this.m_252754_() + this.f_93618_ + 1, this.m_252907_() + this.f_93619_ + 1, i);
                pGuiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, -16777216);
            }

            int j = this.editable ? this.textColor : this.uneditableTextColor;
            // Cursor and highlight become offsets into the visible text s; a k outside
            // 0..s.length() means the cursor is scrolled out of view.
            int k = this.cursorPos - this.displayPos;
            int l = this.highlightPos - this.displayPos;
            String s = this.font.m_92834_(this.value.substring(this.displayPos), this.getInnerWidth());
            boolean flag = k >= 0 && k <= s.length();
            boolean flag1 = this.m_93696_() && this.frameTick / 6 % 2 == 0 && flag;
            int textX = this.bordered ? this.m_252754_() + this.getInnerPadding() : this.m_252754_();
            // Centres text 9 × scale tall: a height of 20 at scale 1 gives y + 5.5, truncated to y
            // + 5.
            int textY = this.bordered ? (int) (this.m_252907_() + (this.f_93619_ - 9.0f * scale) / 2.0F) : this.m_252907_();
            int i1 = textX;
            if (l > s.length()) {
                l = s.length();
            }

            if (!s.isEmpty()) {
                String s1 = flag ? s.substring(0, k) : s;

                pGuiGraphics.m_280168_().m_85836_();
                pGuiGraphics.m_280168_().m_252880_(textX, textY, 0.0F);
                pGuiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
                // i1 comes back in the scaled pose's own units; it is converted to screen x by
                // scaling and adding textX, then used as the start for the text after the cursor.
                i1 = pGuiGraphics.m_280648_(this.font, this.formatter.apply(s1, this.displayPos), 0, 0, j);
                pGuiGraphics.m_280168_().m_85849_();
                i1 = (int) (i1 * scale) + textX;
            }

            // flag2 holds when the cursor is before the end or the value is full; then a thin bar
            // is drawn at the cursor, otherwise an underscore and the suggestion follow the text.
            boolean flag2 = this.cursorPos < this.value.length() || this.value.length() >= this.getMaxLength();
            int k1 = i1;
            if (!flag) {
                // A cursor out of view is placed at the right edge when it is past the visible
                // text, or at the text start when it is before it.
                k1 = k > 0 ? textX + this.f_93618_ : textX;
            } else if (flag2) {
                k1 = i1 - 1;
                --i1;
            }

            // The text after the cursor is drawn separately, so the formatter gets its real start
            // index, cursorPos.
            if (!s.isEmpty() && flag && k < s.length()) {
                pGuiGraphics.m_280168_().m_85836_();
                pGuiGraphics.m_280168_().m_252880_(i1, textY, 0.0F);
                pGuiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
                pGuiGraphics.m_280648_(this.font, this.formatter.apply(s.substring(k), this.cursorPos), 0, 0, j);
                pGuiGraphics.m_280168_().m_85849_();
            }

            // The hint shows only when no text is visible and m_93696_() is false.
            if (this.hint != null && s.isEmpty() && !m_93696_()) {
                pGuiGraphics.m_280168_().m_85836_();
                pGuiGraphics.m_280168_().m_252880_(i1, textY, 0.0F);
                pGuiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
                pGuiGraphics.m_280430_(this.font, this.hint, 0, 0, j);
                pGuiGraphics.m_280168_().m_85849_();
            }

            if (!flag2 && this.suggestion != null) {
                pGuiGraphics.m_280168_().m_85836_();
                pGuiGraphics.m_280168_().m_252880_(k1 - 1, textY, 0.0F);
                pGuiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
                pGuiGraphics.m_280488_(this.font, this.suggestion, 0, 0, -8355712);
                pGuiGraphics.m_280168_().m_85849_();
            }

            if (flag1) {
                if (flag2) {
                    pGuiGraphics.m_285944_(RenderType.m_286086_(), k1, textY - 1, k1 + 1, (int) (textY + 1 + 9.0f * scale), -3092272);
                } else {
                    pGuiGraphics.m_280168_().m_85836_();
                    pGuiGraphics.m_280168_().m_252880_(k1, textY, 0.0F);
                    pGuiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
                    pGuiGraphics.m_280488_(this.font, "_", 0, 0, j);
                    pGuiGraphics.m_280168_().m_85849_();
                }
            }

            if (l != k) {
                // l1 is the x where the highlight end falls, measured with the unscaled font and
                // then scaled; the selection spans from the cursor x, k1, to it.
                int l1 = textX + (int) (this.font.m_92895_(s.substring(0, l)) * scale) - 1;
                this.drawSelection(pGuiGraphics, k1, textY - 1, l1, (int) (textY + 1 + 9.0f * scale));
            }

        }
    }

    /**
     * Sorts the corners so start holds the larger value on each axis, then limits both x values to
     * the widget's right edge before filling.
     */
    private void drawSelection(GuiGraphics pGuiGraphics, int pStartX, int pStartY, int pEndX, int pEndY) {
        if (pStartX < pEndX) {
            int i = pStartX;
            pStartX = pEndX;
            pEndX = i;
        }

        if (pStartY < pEndY) {
            int j = pStartY;
            pStartY = pEndY;
            pEndY = j;
        }

        if (pEndX > this.m_252754_() + this.f_93618_) {
            pEndX = this.m_252754_() + this.f_93618_;
        }

        if (pStartX > this.m_252754_() + this.f_93618_) {
            pStartX = this.m_252754_() + this.f_93618_;
        }

        pGuiGraphics.m_285944_(RenderType.m_285783_(), pStartX, pStartY, pEndX, pEndY, -16776961);
    }

    private int getMaxLength() {
        return this.maxLength;
    }

    //返回cursorPos
    public int getCursor() {
        return this.cursorPos;
    }

    public int getSelectionStart() {
        return this.highlightPos;
    }

    /**
     * Distance from the top of the box to the top of the text, as drawn in m_87963_.
     */
    public int getVerticalOffset() {
        return this.bordered ? (int) ((this.f_93619_ - 9.0f * scale) / 2.0F) : 0;
    }

    public boolean isBordered() {
        return this.bordered;
    }

    @Nullable
    public ComponentPath m_264064_(FocusNavigationEvent pEvent) {
        // Returns null instead of the superclass result while f_93624_ is false or the box is not
        // editable.
        return !this.f_93624_ || !this.editable ? null : super.m_264064_(pEvent);
    }

    public boolean m_5953_(double pMouseX, double pMouseY) {
        // The bounds are half-open: a pointer exactly at x + width is outside.
        return f_93624_ && pMouseX >= this.m_252754_() && pMouseX < this.m_252754_() + this.f_93618_ && pMouseY >= this.m_252907_() && pMouseY < this.m_252907_() + this.f_93619_;
    }

    public void m_93692_(boolean pFocused) {
        // With canLoseFocus false, a request to drop focus is ignored; IMBlockerCompat is still
        // told the current state below.
        if (this.canLoseFocus || pFocused) {
            super.m_93692_(pFocused);
            if (pFocused) {
                // Restarting the count at 0 shows the cursor at once, since 0 / 6 is even.
                this.frameTick = 0;
            }
        }
        IMBlockerCompat.notifyFocusChanged(this, this.m_93696_());
    }

    private boolean isEditable() {
        return this.editable;
    }

    //获取内容绘制区域的宽度
    public int getInnerWidth() {
        // The division by scale happens before the int cast: width 100 at scale 2 has padding 8
        // and gives (100 - 16) / 2 = 42 font units.
        return (int) ((this.isBordered() ? this.f_93618_ - this.getInnerPadding() * 2 : this.f_93618_) / scale);
    }

    /**
     * Besides placing the highlight, scrolls displayPos so the highlight stays visible;
     * moveCursorTo calls it with the cursor position, which is how the view follows the cursor.
     */
    public void setHighlightPos(int pos) {
        int i = this.value.length();
        this.highlightPos = Mth.m_14045_(pos, 0, i);
        if (this.font != null) {
            if (this.displayPos > i) {
                this.displayPos = i;
            }

            int j = this.getInnerWidth();
            String s = this.font.m_92834_(this.value.substring(this.displayPos), j);
            // k is the index just past the last character that fits from displayPos.
            int k = s.length() + this.displayPos;
            if (this.highlightPos == this.displayPos) {
                // When the highlight sits right at the first visible character, displayPos first
                // steps back by the length that font.m_92837_ gives for the whole value and the
                // inner width.
                this.displayPos -= this.font.m_92837_(this.value, j, true).length();
            }

            // Past the visible end, the view shifts right by the overshoot: displayPos 0, ten
            // visible characters and highlight 15 give displayPos 5. At or before the start,
            // displayPos becomes the highlight.
            if (this.highlightPos > k) {
                this.displayPos += this.highlightPos - k;
            } else if (this.highlightPos <= this.displayPos) {
                this.displayPos -= this.displayPos - this.highlightPos;
            }

            // The final Mth.m_14045_ pass keeps displayPos within 0..length after the steps above.
            this.displayPos = Mth.m_14045_(this.displayPos, 0, i);
        }

    }

    public boolean isWidgetVisible() {
        return this.f_93624_;
    }

    public void setWidgetVisible(boolean isVisible) {
        this.f_93624_ = isVisible;
    }

    public void setSuggestion(@Nullable String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void m_168797_(NarrationElementOutput pNarrationElementOutput) {
        pNarrationElementOutput.m_169146_(NarratedElementType.TITLE, this.m_5646_());
    }

    public int getDisplayPos() {
        return this.displayPos;
    }

    public SuitEditBox setHint(@Nullable Component hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Places the box at an offset from the factory's left and top, then replaces the value, which
     * moves the cursor to its end.
     */
    public void placeAt(WidgetFactory factory, int x, int y, String t) {
        m_252865_(factory.getLeft() + x);
        m_253211_(factory.getTop() + y);
        setValue(t);
    }
}
