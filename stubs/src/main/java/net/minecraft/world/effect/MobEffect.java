// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.effect;

import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, Double> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, amount);
        return this;
    }
    /** "effect.NAMESPACE.PATH" from the registry name the host gave it. */
    public String m_19481_() {
        return ForgeRegistries.descriptionId("effect", ForgeRegistries.MOB_EFFECTS, this);
    }


    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    /** addAttributeModifiers: the effect starts on the entity. */
    public void m_6385_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap attributes, int amplifier) {
    }

    /** removeAttributeModifiers: the effect has ended on the entity. */
    public void m_6386_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.ai.attributes.AttributeMap attributes, int amplifier) {
    }

    /** Forge: the items that cure the effect (milk). */
    public java.util.List<net.minecraft.world.item.ItemStack> getCurativeItems() {
        return new java.util.ArrayList<>();
    }
}
