// Stand-in for the Minecraft host (NBT), written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    public static ByteTag m_128266_(byte value) { return new ByteTag(value); }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 1; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
