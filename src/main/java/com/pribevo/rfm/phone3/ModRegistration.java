/*
 * Central Forge registration. Nested holders own deferred registers for items, blocks, block
 * entities, menus, effects, potions, entities and sounds, all under the namespace maophone_trial.
 * Their static RegistryObject fields can be resolved with get() only after those registers have
 * fired. The outer static methods take lifecycle events or run client-side wiring: the item
 * property, the block entity renderer, overlays and server commands. The client methods call get()
 * on registered entries, so they must run after registration.
 */
package com.pribevo.rfm.phone3;

import com.pribevo.rfm.block.ChargingStationBlock;
import com.pribevo.rfm.charger.ChargerBlockEntity;
import com.pribevo.rfm.renderer.ChargerRenderer;
import com.pribevo.rfm.shortcut.CameraShootShortcut;
import com.pribevo.rfm.shortcut.CameraZoomShortcut;
import com.pribevo.rfm.shortcut.CloseFunctionShortcut;
import com.pribevo.rfm.shortcut.SpectatorPhoneShortcut;
import com.pribevo.rfm.hud.CallToast;
import com.pribevo.rfm.hud.MessageToast;
import com.pribevo.rfm.hud.PhoneOverlay;
import com.pribevo.rfm.command.ClearCommand;
import com.pribevo.rfm.command.DebugCommand;
import com.pribevo.rfm.command.GivePhoneCommand;
import com.pribevo.rfm.command.PhoneCommands;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.effect.NoSignalEffect;
import com.pribevo.rfm.item.NumberCardItem;
import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.command2.MaophoneCommands;
import com.pribevo.rfm.client.ModLogger;

import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
public class ModRegistration {
    /**
     * Lowercased mod name, used to build the key-mapping category; the phone item's path computes
     * the same value separately.
     */
    public static final String lowerModName = ModLogger.MOD_NAME.toLowerCase();

    //Items
    public static class ItemRegistry {
        /**
         * The namespace is the literal maophone_trial here and in every register below, not
         * derived from lowerModName.
         */
        public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "maophone_trial");

        /**
         * Registers a BlockItem under the block's own registry path (m_135815_ of its id), so
         * block and item share a name. requireNonNull fails at once if the block entry has no id,
         * and the block itself is fetched only when the supplier runs during item registration.
         */
        public static RegistryObject<Item> registerBlockItem(@NotNull RegistryObject<Block> block) {
            return ITEMS.register(Objects.requireNonNull(block.getId()).m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
        }

        /**
         * The phone item's registry path is the lowercased mod name.
         */
        public static final RegistryObject<Item> PHONE_ITEM = ITEMS.register(
                ModLogger.MOD_NAME.toLowerCase(), PhoneItem::new);
        public static final RegistryObject<Item> SIM_CARD_ITEM = ITEMS.register(
                "sim_card", NumberCardItem::new);
        /**
         * Reading BlockRegistry.CHARGING_STATION here initialises BlockRegistry, which adds the
         * block to BLOCKS before this item's supplier needs it.
         */
        public static final RegistryObject<Item> CHARGING_STATION_ITEM = registerBlockItem(BlockRegistry.CHARGING_STATION);
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerItemProperties() {
        // The client property phone_icon_state is 1 when the phone's owner has a ringing call, or
        // has a call with the entity holding the phone, and 0 otherwise, so models can switch
        // icons on it.
        ItemProperties.register(ItemRegistry.PHONE_ITEM.get(), Translator.location("phone_icon_state"), (itemStack, level, holder, t) -> {
            CompoundTag tag = itemStack.m_41784_();
            // A phone with no Owner UUID in its tag skips both checks and reads 0.
            if (tag.m_128441_("Owner")) {
                UUID owner = tag.m_128342_("Owner");
                PhoneCallManager manager = PhoneCallManager.getInstance(level);
                if (manager.findRingingCall(owner) != null) {
                    return 1f;
                }
                // Example: a phone owned by A and held by player B reads 1 if findCall(A, B's
                // UUID) finds a call, even with nothing ringing; a holder that is not a Player
                // gets only the ringing check.
                if ((holder instanceof Player player) && manager.findCall(owner, player.m_20148_()) != null) {
                    return 1f;
                }
            }
            return 0f;
        });
    }

    //Blocks
    public static class BlockRegistry {
        public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "maophone_trial");

        public static final RegistryObject<Block> CHARGING_STATION = BLOCKS.register("charging_station",
                ChargingStationBlock::new);
    }

    //Block Entities
    public static class BlockEntityRegistry {
        public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "maophone_trial");

        /**
         * The builder runs inside the supplier, so CHARGING_STATION.get() is called only once
         * blocks are registered; the block entity type is valid only on that block.
         */
        public static final RegistryObject<BlockEntityType<ChargerBlockEntity>> CHARGING_STATION_BLOCK_ENTITY =
                BLOCK_ENTITY_TYPES.register("charging_station", () -> BlockEntityType.Builder
                        .m_155273_(ChargerBlockEntity::new, BlockRegistry.CHARGING_STATION.get())
                        .m_58966_(null));
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerBlockEntityRenderers() {
        // Binds ChargerRenderer to the charger block entity type; it calls get(), so that type
        // must already be registered.
        BlockEntityRenderers.m_173590_(BlockEntityRegistry.CHARGING_STATION_BLOCK_ENTITY.get(), ChargerRenderer::new);
    }

    //ContainerMenu
    public static class MenuRegistry {
        /**
         * No menu types are added to this register.
         */
        public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "maophone_trial");
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerClientHandlers() {
    }

    //Effects && Potions
    //No Signal Effect has no potion instance
    public static class EffectRegistry {
        public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(
                ForgeRegistries.MOB_EFFECTS, "maophone_trial");
        public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(
                ForgeRegistries.POTIONS, "maophone_trial");
        /**
         * NoSignalEffect.createEffectInstance and its removal check both resolve this entry, so
         * that effect code depends on this registration having fired.
         */
        public static final RegistryObject<MobEffect> NO_SIGNAL = MOB_EFFECTS.register("no_signal", NoSignalEffect::new);
    }

    //Entities
    public static class EntityRegistry {
        public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "maophone_trial");

        /**
         * Each call adds one entry. The name serves both as registry path and as the argument to
         * m_20712_, which runs only when the register fires.
         */
        public static <T extends Entity> RegistryObject<EntityType<T>> registerEntity(String name, EntityType.Builder<T> builder) {
            return ENTITY_TYPES.register(name, () -> builder.m_20712_(name));
        }
    }

    //Renderers
    @OnlyIn(Dist.CLIENT)
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerKeyMappings() {
    }

    @OnlyIn(Dist.CLIENT)
    public static class KeyMappingRegistry {
        /**
         * The category key is key.categories.maophone_trial. followed by the lowercased mod name.
         */
        public static final String KEY_CATEGORY = "key.categories.maophone_trial." + ModRegistration.lowerModName;

        /**
         * Set.of throws on a null or repeated element, so each mapping listed must be a distinct,
         * initialised field, and the set's iteration order is unspecified. Class initialisation
         * sets the fields below before an outside caller can run this method.
         */
        public static Set<TimedKeyMapping> getKeyMappings() {
            return Set.of(
                    CLOSE_FUNCTION_KEY,
                    CAMERA_SHOOT_KEY,
                    CAMERA_ZOOM_KEY,
                    SPECTATOR_PHONE_KEY
            );
        }

        /**
         * Each shortcut is built once at class load with the shared category.
         */
        public static final TimedKeyMapping CLOSE_FUNCTION_KEY = new CloseFunctionShortcut(KEY_CATEGORY);
        public static final TimedKeyMapping CAMERA_SHOOT_KEY = new CameraShootShortcut(KEY_CATEGORY);
        public static final TimedKeyMapping CAMERA_ZOOM_KEY = new CameraZoomShortcut(KEY_CATEGORY);
        public static final TimedKeyMapping SPECTATOR_PHONE_KEY = new SpectatorPhoneShortcut(KEY_CATEGORY);
    }

    public static class SoundRegistry {
        /**
         * Every sound below is registered under the same path as the location it is created with,
         * so registry name and sound id match for each entry.
         */
        public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
                DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "maophone_trial");

        public static final RegistryObject<SoundEvent> PHONE_RING =
                SOUND_EVENTS.register("phone_ring", () ->
                        SoundEvent.m_262824_(Translator.location("phone_ring")));

        /**
         * The three dial-button sounds are separate entries.
         */
        public static final RegistryObject<SoundEvent> DIAL_BUTTON_1 =
                SOUND_EVENTS.register("dial_button_1", () ->
                        SoundEvent.m_262824_(Translator.location("dial_button_1")));
        public static final RegistryObject<SoundEvent> DIAL_BUTTON_2 =
                SOUND_EVENTS.register("dial_button_2", () ->
                        SoundEvent.m_262824_(Translator.location("dial_button_2")));
        public static final RegistryObject<SoundEvent> DIAL_BUTTON_3 =
                SOUND_EVENTS.register("dial_button_3", () ->
                        SoundEvent.m_262824_(Translator.location("dial_button_3")));
        public static final RegistryObject<SoundEvent> CALL_WAITING =
                SOUND_EVENTS.register("call_waiting", () ->
                        SoundEvent.m_262824_(Translator.location("call_waiting")));
        public static final RegistryObject<SoundEvent> CALL_HANG_UP =
                SOUND_EVENTS.register("call_hang_up", () ->
                        SoundEvent.m_262824_(Translator.location("call_hang_up")));

        /**
         * Sounds for the phone's pac-man game: two chomps, five sirens, and cues for death,
         * eating, extra life, fright, retreat, intermission and start.
         */
        public static final RegistryObject<SoundEvent> PACMAN_CHOMP_1 =
                SOUND_EVENTS.register("pacman_chomp_1", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_chomp_1")));
        public static final RegistryObject<SoundEvent> PACMAN_CHOMP_2 =
                SOUND_EVENTS.register("pacman_chomp_2", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_chomp_2")));
        public static final RegistryObject<SoundEvent> PACMAN_DEATH =
                SOUND_EVENTS.register("pacman_death", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_death")));
        public static final RegistryObject<SoundEvent> PACMAN_EAT_GHOST =
                SOUND_EVENTS.register("pacman_eat_ghost", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_eat_ghost")));
        public static final RegistryObject<SoundEvent> PACMAN_EAT_FRUIT =
                SOUND_EVENTS.register("pacman_eat_fruit", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_eat_fruit")));
        public static final RegistryObject<SoundEvent> PACMAN_EXTRA_LIFE =
                SOUND_EVENTS.register("pacman_extra_life", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_extra_life")));
        public static final RegistryObject<SoundEvent> PACMAN_SIREN_1 =
                SOUND_EVENTS.register("pacman_siren_1", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_siren_1")));
        public static final RegistryObject<SoundEvent> PACMAN_SIREN_2 =
                SOUND_EVENTS.register("pacman_siren_2", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_siren_2")));
        public static final RegistryObject<SoundEvent> PACMAN_SIREN_3 =
                SOUND_EVENTS.register("pacman_siren_3", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_siren_3")));
        public static final RegistryObject<SoundEvent> PACMAN_SIREN_4 =
                SOUND_EVENTS.register("pacman_siren_4", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_siren_4")));
        public static final RegistryObject<SoundEvent> PACMAN_SIREN_5 =
                SOUND_EVENTS.register("pacman_siren_5", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_siren_5")));
        public static final RegistryObject<SoundEvent> PACMAN_FRIGHT =
                SOUND_EVENTS.register("pacman_fright", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_fright")));
        public static final RegistryObject<SoundEvent> PACMAN_RETREATING =
                SOUND_EVENTS.register("pacman_retreating", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_retreating")));
        public static final RegistryObject<SoundEvent> PACMAN_INTERMISSION =
                SOUND_EVENTS.register("pacman_intermission", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_intermission")));
        public static final RegistryObject<SoundEvent> PACMAN_BEGINNING =
                SOUND_EVENTS.register("pacman_beginning", () ->
                        SoundEvent.m_262824_(Translator.location("pacman_beginning")));
    }

    /**
     * All five command sets are added to the same dispatcher in this order.
     */
    public static void registerCommands(RegisterCommandsEvent event) {
        MaophoneCommands.register(event.getDispatcher());
        GivePhoneCommand.registerGivePhoneCommand(event.getDispatcher());
        PhoneCommands.register(event.getDispatcher());
        ClearCommand.registerClearCommands(event.getDispatcher());
        DebugCommand.registerDebugCommands(event.getDispatcher());
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The three overlays are registered above all existing layers in this order: phone
        // functions, call toast, message toast.
        event.registerAboveAll("overlay_phone_functions", PhoneOverlay.INSTANCE);
        event.registerAboveAll("overlay_phone_call", CallToast.INSTANCE);
        event.registerAboveAll("overlay_phone_msg", MessageToast.INSTANCE);
    }
}
