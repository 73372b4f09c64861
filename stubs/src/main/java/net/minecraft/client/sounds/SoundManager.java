// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.sounds;

/** Plays nothing: the console prints each sound. */
public class SoundManager {
    /** Plays a sound that belongs to no place in the world (a GUI sound). */
    public void playUi(String soundId) {
        System.out.println("[sound] " + soundId);
    }
}
