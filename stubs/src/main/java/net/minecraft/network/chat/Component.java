// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** A copy that can be changed. */
    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The style of this text. */
    default Style m_7383_() {
        return Style.f_131099_;
    }
}
