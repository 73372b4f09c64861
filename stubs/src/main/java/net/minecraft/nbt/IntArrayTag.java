// Stand-in for the Minecraft host (NBT), written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values;
    }

    public int[] getAsIntArray() { return values; }

    @Override
    public byte m_7060_() { return TAG_INT_ARRAY; }

    /**
     * Gives Java's array text, such as [1, 2, 3]; the game's tag gives [I;1,2,3].
     */
    @Override
    public String m_7916_() { return Arrays.toString(values); }

    @Override
    public Tag m_6426_() { return new IntArrayTag(values.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int v : values) out.writeInt(v);
    }

    static IntArrayTag read(DataInput in) throws IOException {
        int[] values = new int[in.readInt()];
        for (int i = 0; i < values.length; i++) values[i] = in.readInt();
        return new IntArrayTag(values);
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.values, values); }

    @Override
    public int hashCode() { return Arrays.hashCode(values); }

    @Override
    public String toString() { return m_7916_(); }
}
