/*
 * Changes how StringSplitter's LineBreakFinder picks line breaks, so that CJK text wraps by
 * character and punctuation stays with the text before it. After each accepted code point it edits
 * the finder's shadowed break state. Three unique fields carry across calls: whether CJK was seen,
 * and the last position and style that fitted.
 */
package com.pribevo.rfm.mixin.client;

import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.StringSplitter$LineBreakFinder")
public abstract class LineBreakFinderMixin {
    @Shadow
    private int f_92466_;

    @Shadow
    private Style f_92467_;

    @Shadow
    private boolean f_92464_;

    @Shadow
    private float f_92465_;

    @Shadow
    @Final
    private float f_92461_;

    @Shadow
    private int f_92469_;
    @Shadow
    private int f_92468_;

    /**
     * Once set, rfm$isCJKLogic is never cleared for the life of this finder.
     */
    @Unique
    private boolean rfm$isCJKLogic = false;
    /**
     * Stays -1 until some code point is recorded in the else branch below, so an overflow on 》, ？
     * or ！ before that writes -1 back into f_92466_.
     */
    @Unique
    private int rfm$frontSpace = -1;
    @Unique
    private Style rfm$frontSpaceStyle = Style.f_131099_;

    // Once CJK text is seen, the pending space break is dropped. When the line overflows,
    // closing punctuation stays on the current line, while the break for 》, ？ and ！
    // falls back to the last position that still fitted.
    @Inject(
            method = "accept",
            at = @At(value = "RETURN"),
            cancellable = true
    )
    private void modifyBreakLogic(int i, Style style, int codePoint,
                                  CallbackInfoReturnable<Boolean> cir)
    {
        // Tested before the current code point is classified, so clearing starts from the call
        // after the first CJK character.
        if (rfm$isCJKLogic && this.f_92466_ != -1)
        {
            this.f_92466_ = -1;
            this.f_92467_ = Style.f_131099_;
        }
        if (rfm$isCharCJK((char) codePoint)) rfm$isCJKLogic = true;
        if (codePoint != 10)
        {
            // position is i offset by f_92469_: with i = 3 and f_92469_ = 10 it is 13, and a
            // closing mark there sets f_92468_ to 14.
            int position = i + this.f_92469_;
            if (this.f_92464_ && this.f_92465_ > this.f_92461_)
            {
                char c = (char) codePoint;
                switch (c)
                {
                    case '，', '。', '：', '”', '；', '’', '）', '】', '、' ->
                    {
                        // Character.charCount is 2 for a supplementary code point and 1 otherwise,
                        // so the break lands just past the mark; setting the return value forces
                        // accept to return true, overriding the value it was returning.
                        this.f_92468_ = position + Character.charCount(codePoint);
                        cir.setReturnValue(true);
                    }
                    case '》', '？', '！' ->
                    {
                        this.f_92466_ = rfm$frontSpace;
                        this.f_92467_ = rfm$frontSpaceStyle;
                    }
                }
            } else
            {
                // Code points are recorded only while the overflow condition is false, so this
                // holds the last position and style that fitted.
                rfm$frontSpace = position;
                rfm$frontSpaceStyle = style;
            }
        }
    }

    @Unique
    private static boolean rfm$isCharCJK(char c)
    {
        // General Punctuation counts, so ’ or ” inside Latin text also switches on the CJK logic,
        // alongside Han characters and four CJK punctuation and form blocks.
        final var block = Character.UnicodeBlock.of(c);
        final var script = Character.UnicodeScript.of(c);
        return block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
               block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
               block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
               block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
               block == Character.UnicodeBlock.VERTICAL_FORMS ||
               script == Character.UnicodeScript.HAN;
    }
}
