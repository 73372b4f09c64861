// Stand-in for the Simple Voice Chat server, written for this mod's calls; not the real one. Connections and groups only, no audio.
package de.maxhenkel.voicechat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import de.maxhenkel.voicechat.api.packets.StaticSoundPacket;

/**
 * The voice chat side of the game server: one connection per joined player (whose game has the
 * voice chat installed), and the groups players are put in. The example host starts it with the
 * game server and loads the plugins. A player's microphone packet goes to the plugins; each
 * connection keeps the packets sent to it (no audio).
 */
public class VoiceServer implements VoicechatServerApi {
    private final Map<UUID, Connection> connections = new LinkedHashMap<>();
    private final Map<UUID, Group> groups = new LinkedHashMap<>();
    private final List<Consumer<VoicechatServerStartedEvent>> startedListeners = new ArrayList<>();
    private final List<Consumer<MicrophonePacketEvent>> microphoneListeners = new ArrayList<>();

    public void load(VoicechatPlugin plugin) {
        plugin.initialize(this);
        plugin.registerEvents(new EventRegistration() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> void registerEvent(Class<T> type, Consumer<T> listener) {
                if (type == VoicechatServerStartedEvent.class) startedListeners.add((Consumer<VoicechatServerStartedEvent>) listener);
                if (type == MicrophonePacketEvent.class) microphoneListeners.add((Consumer<MicrophonePacketEvent>) listener);
            }
        });
    }

    public void start() {
        for (Consumer<VoicechatServerStartedEvent> l : startedListeners) l.accept(() -> this);
    }

    public void connect(UUID player, boolean installed) {
        connections.put(player, new Connection(player, installed));
    }

    public void disconnect(UUID player) {
        connections.remove(player);
    }

    /** The player speaks: one microphone packet from the player's connection goes to the plugins. */
    public void microphone(UUID player) {
        MicrophonePacket packet = () -> new StaticSoundPacket() {
        };
        MicrophonePacketEvent event = new MicrophonePacketEvent() {
            @Override
            public MicrophonePacket getPacket() {
                return packet;
            }

            @Override
            public VoicechatConnection getSenderConnection() {
                return connections.get(player);
            }
        };
        for (Consumer<MicrophonePacketEvent> l : microphoneListeners) l.accept(event);
    }

    /** The packets sent to the player's connection so far. */
    public List<StaticSoundPacket> getSent(UUID player) {
        Connection connection = connections.get(player);
        return connection == null ? List.of() : List.copyOf(connection.sent);
    }

    @Override
    public VoicechatConnection getConnectionOf(UUID player) {
        return connections.get(player);
    }

    @Override
    public Group getOrCreateGroup(UUID id, String name) {
        return groups.computeIfAbsent(id, i -> new Group() {
            @Override
            public UUID getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        });
    }

    @Override
    public Group getGroup(UUID id) {
        return groups.get(id);
    }

    @Override
    public void removeGroup(UUID id) {
        Group group = groups.remove(id);
        for (Connection c : connections.values()) {
            if (c.group == group) c.group = null;
        }
    }

    @Override
    public Collection<VoicechatConnection> getConnections() {
        return new ArrayList<>(connections.values());
    }

    @Override
    public void sendStaticSoundPacketTo(VoicechatConnection connection, StaticSoundPacket packet) {
        ((Connection) connection).sent.add(packet);
    }

    private static class Connection implements VoicechatConnection {
        private final UUID player;
        private final boolean installed;
        private final List<StaticSoundPacket> sent = new ArrayList<>();
        private Group group;

        Connection(UUID player, boolean installed) {
            this.player = player;
            this.installed = installed;
        }

        @Override
        public UUID getPlayerId() {
            return player;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }

        @Override
        public boolean isConnected() {
            return installed;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        @Override
        public Group getGroup() {
            return group;
        }

        @Override
        public void setGroup(Group group) {
            this.group = group;
        }
    }
}
