/*
 * Client-only enumeration of three interaction modes with no behaviour attached.
 */
package com.pribevo.rfm.interaction;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public enum InteractionMode {
    DISPLAY,
    ACTION,
    REMOTE
}
