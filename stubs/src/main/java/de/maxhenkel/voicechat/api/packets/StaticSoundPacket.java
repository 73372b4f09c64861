// Stand-in for the Simple Voice Chat API, written for this mod's calls; not the real API. Connections and groups only, no audio.
package de.maxhenkel.voicechat.api.packets;

/** A sound packet played to its receiver as it is, wherever the receiver stands. */
public interface StaticSoundPacket {
}
