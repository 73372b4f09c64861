// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** The cursor of a one-line text field: position, line height, text top, selection start and text. */
public record SinglelineCursorInfo(int cursorPosition, int height, int verticalOffset, int selectionStart, String text) {
}
