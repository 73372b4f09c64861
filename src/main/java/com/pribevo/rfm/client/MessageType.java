package com.pribevo.rfm.client;

/**
 * The category of a translation key. It picks the key's prefix, so every key reads
 * "&lt;prefix&gt;.maophone_trial.&lt;name&gt;".
 */
public enum MessageType {
    GUI("gui"),
    TOAST("toast"),
    DATA("data"),
    COMMAND("command"),
    INFO("info"),
    KEY("key"),
    MESSAGE("message"),
    OVERLAY("overlay"),
    SOUND("subtitles"),
    TAB("itemGroup");

    private final String prefix;

    MessageType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
