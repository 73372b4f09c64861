// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /** The running server, or null. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** The host sets it when the server starts and clears it when it stops. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
