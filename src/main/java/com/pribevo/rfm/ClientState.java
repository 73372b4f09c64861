/*
 * Holds one client-side static flag, pending, which resetPending sets back to false whenever it is
 * true.
 */
package com.pribevo.rfm;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientState {
    public static boolean pending = false;

    @OnlyIn(Dist.CLIENT)
    public static void resetPending() {
        if (pending) {
            pending = false;
        }
    }
}
