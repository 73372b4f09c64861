/*
 * Defines the fixed set of sixteen emojis that messages can carry, each tied to one GUI icon.
 * Messages store an emoji by its constant name, fromName turns that name back into a constant, and
 * getTranslatedName builds the language key from the same name.
 */
package com.pribevo.rfm.state;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum Emoji {
    /**
     * Constant names are what gets saved in message NBT, so renaming one makes stored messages
     * with that emoji read back as having none.
     */
    SING(GuiTextures.emojiCell1),
    CATCH_YOU(GuiTextures.emojiCell2),
    SWEAT(GuiTextures.emojiCell3),
    CRY(GuiTextures.emojiCell4),
    RIP(GuiTextures.emojiCell5),
    TOUCH_HEAD(GuiTextures.emojiCell6),
    SCARED(GuiTextures.emojiCell7),
    CONFUSED(GuiTextures.emojiCell8),
    SHOUT_OUT(GuiTextures.emojiCell9),
    DRINK_TEA(GuiTextures.emojiCell10),
    SAY_OI(GuiTextures.emojiCell11),
    SHOCK(GuiTextures.emojiCell12),
    WRONGED(GuiTextures.emojiCell13),
    SPEECHLESS(GuiTextures.emojiCell14),
    SMILE(GuiTextures.emojiCell15),
    GIVE_LIKE(GuiTextures.emojiCell16);

    @NotNull
    private final Icon icon;

    Emoji(@NotNull Icon icon) {
        this.icon = icon;
    }

    @Nullable
    public static Emoji fromName(@NotNull String emojiName) {
        try {
            // valueOf is case-sensitive and an unknown name gives null instead of throwing, but a
            // null name still throws NullPointerException, which is not caught.
            return Emoji.valueOf(emojiName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @NotNull
    public Icon getIcon() {
        return icon;
    }

    public MutableComponent getTranslatedName() {
        // The key comes from the lowercased constant name, so TOUCH_HEAD gives emoji.touch_head.
        return Translator.translate(MessageType.DATA, "emoji." + name().toLowerCase());
    }
}
