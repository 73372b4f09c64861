// Stand-in for the IMBlocker API, written for this mod's calls; not the real IMBlocker class.
package io.github.reserveword.imblocker.common;

/** Moves the input method's composition window; there is no input method here. */
public class IMManager {
    public static void updateCompositionWindowPos() {
    }
}
