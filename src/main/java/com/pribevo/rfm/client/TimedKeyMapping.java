/*
 * Key binding that turns the repeated down/up updates arriving through m_7249_ into one onPress
 * call per press. Each release produces one onRelease call carrying the hold time in milliseconds.
 * It tracks the last seen state and the press timestamp in two fields.
 */
package com.pribevo.rfm.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

@OnlyIn(Dist.CLIENT)
public abstract class TimedKeyMapping extends KeyMapping {
    private long pressTime;
    private boolean pressed;

    public TimedKeyMapping(String name, IKeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        super(name, keyConflictContext, inputType, keyCode, category);
        this.pressTime = 0L;
        this.pressed = false;
    }

    public TimedKeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public TimedKeyMapping(String name, String category) {
        this(name, -1, category);
    }

    @Override
    public void m_7249_(boolean down) {
        super.m_7249_(down);
        // An update that repeats the current state is ignored, so the callbacks fire only on a
        // real change.
        if (this.pressed == down) {
            return;
        }

        if (down) {
            this.onPress();
            // The timestamp is taken after onPress returns, so any time spent inside onPress is
            // not counted in the duration.
            this.pressTime = System.currentTimeMillis();
        } else {
            // For example, a press at 1000 and a release at 1350 give 350. The int cast wraps for
            // holds longer than about 24.8 days.
            int duration = (int) (System.currentTimeMillis() - this.pressTime);
            this.onRelease(duration);
        }

        this.pressed = down;
    }

    protected abstract void onPress();

    /**
     * @param duration how long the key was held, in milliseconds
     */
    protected abstract void onRelease(int duration);

    public Component getKeyComponent() {
        return this.m_90863_();
    }
}
