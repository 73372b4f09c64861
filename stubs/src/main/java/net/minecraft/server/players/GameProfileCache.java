// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.server.players;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;

/** The profiles of players who have joined, by name (any case). */
public class GameProfileCache {
    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();

    /** add */
    public void m_10991_(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(), profile);
    }

    /** get */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase()));
    }

    /** Every cached profile; the host saves them. */
    public java.util.Collection<GameProfile> all() {
        return byName.values();
    }
}
