// Stand-in for the Simple Voice Chat API, written for this mod's calls; not the real API. Connections and groups only, no audio.
package de.maxhenkel.voicechat.api;

import java.util.Collection;
import java.util.UUID;

import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

import org.jetbrains.annotations.Nullable;

public interface VoicechatServerApi extends VoicechatApi {
    /** The player's connection, or null while the player is not on the server. */
    @Nullable
    VoicechatConnection getConnectionOf(UUID player);

    /** The group with that id, created when it does not exist yet. */
    Group getOrCreateGroup(UUID id, String name);

    @Nullable
    Group getGroup(UUID id);

    void removeGroup(UUID id);

    Collection<VoicechatConnection> getConnections();

    /** Plays the packet to that connection's player. */
    void sendStaticSoundPacketTo(VoicechatConnection connection, StaticSoundPacket packet);
}
