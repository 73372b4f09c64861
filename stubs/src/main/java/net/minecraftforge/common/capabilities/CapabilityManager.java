// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> capabilities = new ConcurrentHashMap<>();

    /** The one capability of the token's type. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) capabilities.computeIfAbsent(token.getType(), Capability::new);
    }
}
