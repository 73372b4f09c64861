package com.pribevo.rfm.voice;

import java.util.UUID;

import com.pribevo.rfm.call2.CallDebugger;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The voice chat plugin: keeps the server API once the voice chat server has started, and
 * forwards each player's microphone packets to the players on a call with them.
 */
@ForgeVoicechatPlugin
public class MaoPhoneVoicePlugin implements VoicechatPlugin {
    @Nullable
    private static VoicechatServerApi serverApi;

    @Override
    public String getPluginId() {
        return "maophone_trial";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(VoicechatServerStartedEvent.class, event -> serverApi = event.getVoicechat());
        registration.registerEvent(MicrophonePacketEvent.class, MaoPhoneVoicePlugin::forwardVoice);
    }

    /**
     * Sends the packet to the sender's peers in CallDebugger.CallConnectionRegistry (forwarding mode;
     * in group mode nobody has peers).
     */
    private static void forwardVoice(MicrophonePacketEvent event) {
        VoicechatConnection sender = event.getSenderConnection();
        if (sender == null) return;
        for (UUID peer : CallDebugger.CallConnectionRegistry.INSTANCE.getPeers(sender.getPlayerId())) {
            VoicechatConnection connection = serverApi.getConnectionOf(peer);
            if (connection != null) serverApi.sendStaticSoundPacketTo(connection, event.getPacket().toStaticSoundPacket());
        }
    }

    @Nullable
    public static VoicechatServerApi getServerApi() {
        return serverApi;
    }

    /**
     * Whether the player is on the voice chat with the voice chat installed in their game.
     */
    public static boolean isPlayerInstalled(UUID playerId) {
        VoicechatConnection connection = serverApi == null ? null : serverApi.getConnectionOf(playerId);
        return connection != null && connection.isInstalled();
    }
}
