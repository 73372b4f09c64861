/*
 * Maps four locale codes to enum constants and back, with lookups that fall back to a fixed
 * constant when a code is unknown.
 */
package com.pribevo.rfm.client;

import org.jetbrains.annotations.Nullable;

public enum Language {
    ENUS("en_us"),
    ZHCN("zh_cn"),
    ZHTW("zh_tw"),
    JAJP("ja_jp");

    private final String id;

    Language(String id) {
        this.id = id;
    }

    public String getCode() {
        return this.id;
    }

    /**
     * Scans every constant and matches its code exactly and case-sensitively, so "EN_US", an
     * unlisted code or null all give null.
     */
    @Nullable
    public static Language fromCode(String code) {
        for (var l : Language.values()) {
            if (l.getCode().equals(code)) return l;
        }

        return null;
    }

    /**
     * For example "fr_fr" gives ENUS and "zh_tw" gives ZHTW.
     */
    public static Language fromCodeOrEnUs(String code) {
        return fromCode(code) != null ? fromCode(code) : ENUS;
    }

    public static Language fromCodeOrZhCn(String code) {
        return fromCode(code) != null ? fromCode(code) : ZHCN;
    }
}
