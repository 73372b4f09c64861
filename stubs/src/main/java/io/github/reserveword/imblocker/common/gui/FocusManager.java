// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common.gui;

/** Whether the input method follows the widget focus. */
public class FocusManager {
    public static boolean isTrackingFocus = false;
}
