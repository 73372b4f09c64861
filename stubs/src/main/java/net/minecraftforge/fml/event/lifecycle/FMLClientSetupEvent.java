// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Work to run on the main thread once every mod has had the event; the host runs it. */
    public final List<Runnable> queuedWork = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queuedWork.add(work);
        return new CompletableFuture<>();
    }
}
