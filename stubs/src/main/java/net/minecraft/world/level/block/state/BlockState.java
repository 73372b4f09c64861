// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with a value for each of its properties. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        return (T) value;
    }

    /** setValue: the state with the property changed. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** canBeReplaced: only air is replaced by placing a block. */
    public boolean m_60629_(BlockPlaceContext context) {
        return block == null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return (block == null ? "air" : block.m_7705_()) + values;
    }

    /** The state of an empty position. */
    public static final BlockState AIR = new BlockState(null, Map.of());

    /** is */
    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    /** Each property's value by the property's name; the host sends blocks to clients this way. */
    public Map<String, String> namedValues() {
        Map<String, String> named = new LinkedHashMap<>();
        values.forEach((p, v) -> named.put(p.getName(), v.toString()));
        return named;
    }

    /** The state with the named values set, as namedValues gave them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BlockState withNamedValues(Map<String, String> named) {
        BlockState state = this;
        for (Property p : values.keySet()) {
            String v = named.get(p.getName());
            for (Object value : p.getPossibleValues()) {
                if (value.toString().equals(v)) state = state.m_61124_(p, (Comparable) value);
            }
        }
        return state;
    }
}
