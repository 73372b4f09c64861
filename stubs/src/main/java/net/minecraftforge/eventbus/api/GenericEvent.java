// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event for one generic type, e.g. AttachCapabilitiesEvent&lt;Entity&gt;. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    protected GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
