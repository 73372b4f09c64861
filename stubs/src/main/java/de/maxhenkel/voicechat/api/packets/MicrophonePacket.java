// Stand-in for the Simple Voice Chat API, written for this mod's calls; not the real API. Connections and groups only, no audio.
package de.maxhenkel.voicechat.api.packets;

public interface MicrophonePacket {
    StaticSoundPacket toStaticSoundPacket();
}
