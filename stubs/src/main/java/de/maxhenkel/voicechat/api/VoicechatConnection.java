// Stand-in for the Simple Voice Chat API, written for this mod's calls; not the real API. Connections and groups only, no audio.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/** A player's voice chat connection. */
public interface VoicechatConnection {
    UUID getPlayerId();

    /** Whether the player's game has the voice chat installed. */
    boolean isInstalled();

    boolean isConnected();

    boolean isDisabled();

    @Nullable
    Group getGroup();

    void setGroup(@Nullable Group group);
}
