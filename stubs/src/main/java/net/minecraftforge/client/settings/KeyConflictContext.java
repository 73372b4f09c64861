// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME;

    @Override
    public boolean isActive() {
        return true;
    }
}
