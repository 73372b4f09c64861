// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** A Minecraft widget that tells the input method when it gains or loses the focus. */
public interface MinecraftFocusableWidget extends FocusableWidget {
    void imblocker$onFocusChanged(boolean focused);
}
