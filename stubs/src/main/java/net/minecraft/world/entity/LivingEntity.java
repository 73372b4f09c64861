// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();

    protected LivingEntity(UUID uuid) {
        super(uuid);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** The host adds or removes an effect. */
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return ItemStack.f_41583_;
    }

    /** addEffect: true when it was not there before. */
    public boolean m_7292_(MobEffectInstance instance) {
        boolean added = !activeEffects.containsKey(instance.getEffect());
        activeEffects.put(instance.getEffect(), instance);
        if (added) instance.getEffect().m_6385_(this, attributes, instance.getAmplifier());
        return added;
    }

    /** removeEffect: the effect ends; it is gone before it is told. */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.getAmplifier());
        return true;
    }

    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
    }

    /** startUsingItem: the item in the hand is used for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** One tick of the entity: its effects run down, the item in use is used up while it stays in the hand. */
    public void tick() {
        for (MobEffectInstance e : new java.util.ArrayList<>(activeEffects.values())) {
            if (!e.tick()) m_21195_(e.getEffect());
        }
        if (m_6117_() && m_21120_(usedHand) != useItem) useItem = ItemStack.f_41583_;
        if (m_6117_() && --useItemRemaining <= 0) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            useItem = ItemStack.f_41583_;
            m_21008_(usedHand, result);
        }
    }

    /** isFallFlying */
    public boolean m_21255_() {
        return false;
    }

    /** isSwimming */
    public boolean m_6067_() {
        return false;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return false;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return false;
    }
}
