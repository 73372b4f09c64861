// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.capabilities;

/** A kind of data a provider can offer, one per type. */
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
