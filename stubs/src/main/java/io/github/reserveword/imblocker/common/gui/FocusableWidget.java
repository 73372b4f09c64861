// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** A widget the input method can follow. */
public interface FocusableWidget {
}
