// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
