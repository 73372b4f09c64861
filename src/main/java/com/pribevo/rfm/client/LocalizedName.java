/*
 * Holds one translation key and a per-language table of texts for it, filled by chained setters
 * and read back with fallbacks. Every constructor funnels into the key-only one: the game-object
 * constructors take the key from the object, and the suffix forms add suf to that key.
 * getTranslation returns the stored text for a language, else the ENUS text, else the key itself.
 */
package com.pribevo.rfm.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class LocalizedName {
    private final String key;
    /**
     * Holds at most one text per language, because a later put for the same language replaces the
     * earlier one.
     */
    private final Map<Language, String> translations;

    public LocalizedName(String key) {
        this.key = key;
        this.translations = new HashMap<>();
    }

    public LocalizedName(MessageType type, String name) {
        this(Translator.translationKey(type, name));
    }

    public LocalizedName(Block block) {
        this(block.m_7705_());
    }

    /**
     * The suffix is joined straight onto the object's key with no separator added.
     */
    public LocalizedName(Block block, String suf) {
        this(block.m_7705_() + suf);
    }

    public LocalizedName(Item item) {
        this(item.m_5524_());
    }

    public LocalizedName(Item item, String suf) {
        this(item.m_5524_() + suf);
    }

    public LocalizedName(Enchantment enchantment) {
        this(enchantment.m_44704_());
    }

    public LocalizedName(MobEffect effect) {
        this(effect.m_19481_());
    }

    public LocalizedName(EntityType<?> et) {
        this(et.m_20675_());
    }

    public LocalizedName(KeyMapping km) {
        this(km.m_90860_());
    }

    /**
     * Returns this so calls can chain, as in new LocalizedName(key).setEnUs(a).setZhCn(b), and
     * each named setter below goes through here.
     */
    public LocalizedName putTranslation(Language language, String translation) {
        this.translations.put(language, translation);
        return this;
    }

    public LocalizedName setEnUs(String translation) {
        return putTranslation(Language.ENUS, translation);
    }

    public LocalizedName setZhCn(String translation) {
        return putTranslation(Language.ZHCN, translation);
    }

    public LocalizedName setZhTw(String translation) {
        return putTranslation(Language.ZHTW, translation);
    }

    public LocalizedName setJaJp(String translation) {
        return putTranslation(Language.JAJP, translation);
    }

    public String getKey() {
        return this.key;
    }

    @NotNull
    public String getTranslation(Language language) {
        // A language put with a null text still passes containsKey, so requireNonNull throws here
        // instead of falling back to ENUS or the key.
        if (this.translations.containsKey(language)) {
            return Objects.requireNonNull(this.translations.get(language));
        }
        // Any language with no entry falls back to the ENUS text, and with no ENUS text to the key.
        return this.translations.getOrDefault(Language.ENUS, this.key);
    }
}
