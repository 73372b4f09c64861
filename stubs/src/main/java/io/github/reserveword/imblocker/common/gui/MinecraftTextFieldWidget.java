// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** A one-line text field, described by where its cursor is. */
@FunctionalInterface
public interface MinecraftTextFieldWidget extends FocusableWidget {
    SinglelineCursorInfo getCursorInfo();
}
