// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER(true),
    PLAY_TO_CLIENT(false);

    private final boolean toServer;

    NetworkDirection(boolean toServer) {
        this.toServer = toServer;
    }

    /** Whether the server receives packets of this direction. */
    public boolean isToServer() {
        return toServer;
    }
}
