/*
 * Base for non-instant mob effects whose attribute modifiers are added through chained builder
 * calls, each registered under a freshly generated UUID string. Its client extension shows the
 * effect in the inventory screen but hides it from the in-game GUI.
 */
package com.pribevo.rfm.client;

import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import org.jetbrains.annotations.NotNull;

public abstract class AttributeMobEffect extends MobEffect {
    protected AttributeMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    public boolean isInstant() {
        return false;
    }


    @ParametersAreNonnullByDefault
    public @NotNull MobEffect addMultiplierModifier(Attribute pAttribute, double pAmount) {
        // Each call makes a new random UUID string, so two calls on the same attribute register
        // two separate modifiers instead of replacing one. The only difference from
        // addAdditionModifier is MULTIPLY_TOTAL here versus ADDITION there.
        this.m_19472_(pAttribute, String.valueOf(UUID.randomUUID()), pAmount, AttributeModifier.Operation.MULTIPLY_TOTAL);
        return this;
    }


    @ParametersAreNonnullByDefault
    public @NotNull MobEffect addAdditionModifier(Attribute pAttribute, double pAmount) {
        this.m_19472_(pAttribute, String.valueOf(UUID.randomUUID()), pAmount, AttributeModifier.Operation.ADDITION);
        return this;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effectInstance) {
                return true;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effectInstance) {
                return false;
            }
        });
    }
}
