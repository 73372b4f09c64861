// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.common.util.LazyOptional;

/** A count of an item with an optional tag. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    /** How items are named on the wire; the host sets it from its item registry. */
    public static ItemIds itemIds = new ItemIds() {
        @Override
        public ResourceLocation idOf(Item item) {
            throw new IllegalStateException("No item registry");
        }

        @Override
        public Item itemOf(ResourceLocation id) {
            throw new IllegalStateException("No item registry");
        }
    };

    private final Item item;
    private int count;
    private CompoundTag tag;
    private ICapabilityProvider capabilities;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** getTag: null when the stack has none. */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** The capabilities the item gave this stack when first asked. */
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (capabilities == null && item instanceof IForgeItem forgeItem) {
            capabilities = forgeItem.initCapabilities(this, null);
        }
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(capability, null);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (item == null ? "air" : item.m_5524_());
    }

    public interface ItemIds {
        ResourceLocation idOf(Item item);

        Item itemOf(ResourceLocation id);
    }
}
