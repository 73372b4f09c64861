// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * A side's main thread as an executor: work from other threads waits in a queue until the loop
 * runs it; work from the loop's own thread runs at once.
 */
public class BlockableEventLoop<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private volatile Thread runningThread;

    public BlockableEventLoop(String name) {
        this.name = name;
    }

    /** isSameThread */
    public boolean m_18695_() {
        return Thread.currentThread() == runningThread;
    }

    @Override
    public void execute(Runnable task) {
        if (m_18695_()) {
            task.run();
        } else {
            tell(task);
        }
    }

    /** Queues the task even on the loop's own thread. */
    public void tell(Runnable task) {
        pending.add(task);
    }

    /** The thread that runs this loop; the host sets it when the loop starts. */
    public void setRunningThread(Thread thread) {
        this.runningThread = thread;
    }

    /** Runs the queued tasks, including those they queue. */
    public void runAllTasks() {
        Runnable task;
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
