// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its public static @SubscribeEvent methods, an object its public instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Runs the listeners of the event; true when it ends cancelled. */
    boolean post(Event event);
}
