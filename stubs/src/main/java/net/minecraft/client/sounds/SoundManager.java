// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.sounds;

/** Plays nothing: the console prints each sound. */
public class SoundManager {
    /** Plays a sound that belongs to no place in the world (a GUI sound). */
    public void playUi(String soundId) {
        System.out.println("[sound] " + soundId);
    }

    private final java.util.Set<net.minecraft.client.resources.sounds.SoundInstance> playing = new java.util.HashSet<>();

    /** Plays a sound: it is printed and counts as playing until stopped. */
    public void m_120367_(net.minecraft.client.resources.sounds.SoundInstance sound) {
        playing.add(sound);
        System.out.println("[sound] " + sound.soundEvent().m_11660_());
    }

    /** Whether the sound is playing. */
    public boolean m_120403_(net.minecraft.client.resources.sounds.SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Stops the sound. */
    public void m_120399_(net.minecraft.client.resources.sounds.SoundInstance sound) {
        if (playing.remove(sound)) {
            System.out.println("[sound stopped] " + sound.soundEvent().m_11660_());
        }
    }
}
