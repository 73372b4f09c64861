/*
 * Registers the mod's creative tab and gives static hooks that pass phone capability pieces,
 * renderer lookups, key mappings and client setup steps to callers or to ModRegistration. The tab
 * is queued in a static initializer, so it is added to the deferred register when this class is
 * first initialized. The capability helpers take callbacks and hand them the
 * PhoneCapabilityProvider class, its capability with a key and a fresh provider, and a loader
 * bound to one player. Client-only members are marked for the client side, and renderers live in
 * one shared static map that registerRenderer fills and getRenderer reads.
 */
package com.pribevo.rfm.common;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone3.ModRegistration;
import com.google.common.collect.Maps;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.registries.DeferredRegister;

import org.apache.logging.log4j.util.TriConsumer;

public class CommonRegistry {
    @SuppressWarnings("removal")
    public static final DeferredRegister<CreativeModeTab> creativeTabs = DeferredRegister.create(Registries.f_279569_, "maophone_trial");

    static {
        // The supplier defers building the tab until the deferred register asks for it, so the
        // item suppliers it reads are only called once the tab is built.
        creativeTabs.register(
                "rfm_common_tab",
                () -> CreativeModeTab.builder()
                        .m_257941_(Translator.translate(MessageType.TAB, "common_tab"))
                        .m_257737_(() -> ModRegistration.ItemRegistry.PHONE_ITEM.get().m_7968_())
                        .m_257501_((params, output) -> {
                            // The tab lists exactly three items in this order: phone, SIM card,
                            // charging station; adding an item to the tab means adding a line
                            // here.
                            output.m_246326_(ModRegistration.ItemRegistry.PHONE_ITEM.get());
                            output.m_246326_(ModRegistration.ItemRegistry.SIM_CARD_ITEM.get());
                            output.m_246326_(ModRegistration.ItemRegistry.CHARGING_STATION_ITEM.get());
                        })
                        .m_257652_()
        );
    }

    public static class CapabilityHelper {
        /**
         * Hands only the provider class to the callback; what the caller does with it is up to the
         * registry passed in.
         */
        public static void registerCapabilityClasses(Consumer<Class<? extends ICapabilityProvider>> registry) {
            registry.accept(PhoneCapabilityProvider.class);
        }

        /**
         * Each call creates a new PhoneCapabilityProvider, so callers must not expect a shared
         * instance.
         */
        public static void registerCapabilities(TriConsumer<Capability<?>, String, ICapabilityProvider> registry) {
            // The capability, the key "function_state" and the new provider are passed together,
            // so the caller attaches the provider under that key.
            registry.accept(
                    PhoneCapabilityProvider.CAPABILITY,
                    "function_state",
                    new PhoneCapabilityProvider()
            );
        }

        /**
         * Loading applies the tag to the player captured by this call.
         */
        @SuppressWarnings("unchecked")
        public static void registerCapabilitySerializers(Player player, BiConsumer<Capability<? extends INBTSerializable<CompoundTag>>, Consumer<CompoundTag>> registry) {
            registry.accept(PhoneCapabilityProvider.CAPABILITY, tag -> PhoneCapabilityProvider.loadPhone(player, tag));
        }
    }

    @Nullable
    public static CompoundTag getStateData(ItemStack stack) {
        // Returns null both when the stack has no tag and when "StateData" fails the type check
        // with id 10; otherwise the nested compound is returned.
        CompoundTag nbt = stack.m_41783_();
        return nbt != null && nbt.m_128425_("StateData", 10) ? nbt.m_128469_("StateData") : null;
    }

    public static class EntityRendererRegistry {
        @OnlyIn(Dist.CLIENT)
        public static Map<EntityType<?>, EntityRendererProvider<?>> renderers = Maps.newHashMap();

        @OnlyIn(Dist.CLIENT)
        public static void initClientEntities() {
            // Only delegates key-mapping registration to ModRegistration; nothing is put into the
            // renderers map here.
            ModRegistration.registerKeyMappings();
        }

        @OnlyIn(Dist.CLIENT)
        @SuppressWarnings("unchecked")
        public static <T extends Entity> EntityRendererProvider<T> getRenderer(EntityType<? extends T> type) {
            // The unchecked cast holds only because registerRenderer stored a provider typed for
            // that entity; an unregistered type gives null.
            return (EntityRendererProvider<T>) renderers.get(type);
        }

        @OnlyIn(Dist.CLIENT)
        public static <T extends Entity> void registerRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static Set<TimedKeyMapping> collectKeyMappings() {
        // Copies into a new HashSet, so the caller gets its own set and any duplicate mappings
        // collapse into one entry.
        Set<TimedKeyMapping> keyMappings = new HashSet<>();
        keyMappings.addAll(ModRegistration.KeyMappingRegistry.getKeyMappings());
        return keyMappings;
    }

    public static class ClientHooks {
        @OnlyIn(Dist.CLIENT)
        public static void initClientAssets() {
            // Delegates client handler registration to ModRegistration.
            ModRegistration.registerClientHandlers();
        }

        @OnlyIn(Dist.CLIENT)
        public static void initClientEvents() {
            // Delegates block entity renderer registration to ModRegistration.
            ModRegistration.registerBlockEntityRenderers();
        }
    }
}
