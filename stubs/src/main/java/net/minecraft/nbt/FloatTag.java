// Stand-in for the Minecraft host (NBT), written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 5; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeFloat(value); }
}
