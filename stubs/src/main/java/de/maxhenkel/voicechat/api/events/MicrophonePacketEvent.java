// Stand-in for the Simple Voice Chat API, written for this mod's calls; not the real API. Connections and groups only, no audio.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import org.jetbrains.annotations.Nullable;

/** A player's microphone packet reaching the voice chat server. */
public interface MicrophonePacketEvent {
    MicrophonePacket getPacket();

    @Nullable
    VoicechatConnection getSenderConnection();
}
