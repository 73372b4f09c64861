// Stand-in for the Minecraft host (NBT), written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 6; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }
}
