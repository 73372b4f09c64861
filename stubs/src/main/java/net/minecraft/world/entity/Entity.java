// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    protected UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
    private int id = NEXT_ID.incrementAndGet();
    private Level level;
    private double x, y, z;
    private boolean removed;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capabilitiesValid = true;

    /** getId: the entity's number in this process. */
    public int m_19879_() {
        return id;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** The host puts the entity into a level. */
    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getOnPos: the block under the entity. */
    public BlockPos m_20097_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z));
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20275_(other.x, other.y, other.z));
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** isSilent */
    public boolean m_20067_() {
        return false;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237113_(getClass().getSimpleName());
    }

    /** sendSystemMessage: an entity that is not a player ignores it. */
    public void m_213846_(Component message) {
    }

    /** The host attaches the providers gathered for the entity. */
    public void attachCapability(ResourceLocation key, ICapabilityProvider provider) {
        capabilities.put(key, provider);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** invalidateCaps: as Forge does when the entity is removed (a dead player before his respawn); its capabilities answer empty. */
    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    /** reviveCaps: the capabilities answer again. */
    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** displayName: the name as shown. */
    public Component m_5446_() {
        return m_7755_();
    }

    private float yRot;

    /** getYRot: the yaw, 0 facing south, 90 west. */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** gameEvent: nothing listens for game events here. */
    public void m_146850_(net.minecraft.world.level.gameevent.GameEvent event) {
    }

    /** setId: a client's copy takes the server's number. */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** Each attached capability provider with its key; the host saves and loads them. */
    public void forEachCapability(java.util.function.BiConsumer<ResourceLocation, ICapabilityProvider> action) {
        capabilities.forEach(action);
    }
}
