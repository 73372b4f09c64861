// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** Where the focus lives; MINECRAFT is the game's own widgets. */
public enum FocusContainer {
    MINECRAFT;

    private FocusableWidget focused;

    public void switchFocus(FocusableWidget widget) {
        this.focused = widget;
    }
}
