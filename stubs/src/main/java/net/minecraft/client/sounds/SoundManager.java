// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.sounds;

/** Plays nothing: the console prints each sound. */
public class SoundManager {
    /** Plays a sound that belongs to no place in the world (a GUI sound). */
    public void playUi(String soundId) {
        System.out.println("[sound] " + soundId);
    }

    /** Plays the sound: the console prints it. */
    public void m_120367_(net.minecraft.client.resources.sounds.SoundInstance sound) {
        System.out.println("[sound] " + sound.m_7904_());
    }

    /** Stops every sound playing. */
    public void m_120405_() {
        System.out.println("[sound] stop all");
    }
}
