// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.client.model.generators;

/** A multipart block state; this mod adds no parts to it. */
public class MultiPartBlockStateBuilder {
    String toJson() {
        return "{\n  \"multipart\": []\n}\n";
    }
}
