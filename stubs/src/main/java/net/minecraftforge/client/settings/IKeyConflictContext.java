// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
