// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.sounds;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Plays nothing: the console prints each sound as it starts and stops. A sound plays for
 * PLAY_TICKS ticks, a looping one until it is stopped.
 */
public class SoundManager {
    private static final int PLAY_TICKS = 40;
    /** Each sound with the ticks before it starts (negative) or that it has played. */
    private final Map<SoundInstance, Integer> sounds = new LinkedHashMap<>();

    /** Plays a sound that belongs to no place in the world (a GUI sound). */
    public void playUi(String soundId) {
        System.out.println("[sound] " + soundId);
    }

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (!sound.m_7767_()) return;
        System.out.println("[sound] " + sound);
        sounds.put(sound, 0);
    }

    /** playDelayed */
    public void m_120369_(SoundInstance sound, int delay) {
        if (delay <= 0) m_120367_(sound);
        else sounds.put(sound, -delay);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        Integer t = sounds.get(sound);
        return t != null && t >= 0;
    }

    /** stop */
    public void m_120399_(SoundInstance sound) {
        if (sounds.remove(sound) != null) System.out.println("[sound] stop " + sound.m_7904_());
    }

    /** stop all */
    public void m_120405_() {
        for (SoundInstance s : sounds.keySet()) System.out.println("[sound] stop " + s.m_7904_());
        sounds.clear();
    }

    /** The host calls this each client tick. */
    public void tick() {
        for (Map.Entry<SoundInstance, Integer> e : new LinkedHashMap<>(sounds).entrySet()) {
            SoundInstance s = e.getKey();
            int t = e.getValue() + 1;
            if (t == 0) {
                m_120367_(s);
                continue;
            }
            if (s instanceof AbstractTickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) {
                    sounds.remove(s);
                    continue;
                }
            }
            if (t > PLAY_TICKS && !s.m_7775_()) sounds.remove(s);
            else sounds.put(s, t);
        }
    }
}
