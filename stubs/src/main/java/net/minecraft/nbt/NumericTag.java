// Stand-in for the Minecraft host (NBT), written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public long m_7046_() { return getAsNumber().longValue(); }

    public int m_7047_() { return getAsNumber().intValue(); }

    public double m_7061_() { return getAsNumber().doubleValue(); }

    @Override
    public String m_7916_() { return getAsNumber().toString(); }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber()); }

    @Override
    public int hashCode() { return getAsNumber().hashCode(); }

    @Override
    public String toString() { return m_7916_(); }
}
