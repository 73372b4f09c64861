/*
 * Subscribes to the Forge event bus for the player and server lifecycle. When a player entity is
 * created, the mod's capabilities are attached to it. When a player is cloned, each capability's
 * NBT is copied from the old entity to the new one. Commands are registered through
 * ModRegistration. On server start, data setup and legacy migration are queued onto the server
 * thread. On server stop, every managed saved data is saved.
 */
package com.pribevo.rfm.event;

import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.common.CommonRegistry;
import com.pribevo.rfm.common.SavedDataManager;
import com.pribevo.rfm.common.SavedDataMigrator;
import com.pribevo.rfm.phone3.DataSync;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.storage.WallpaperStorage;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.setup.WorldSync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "maophone_trial", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEventHandlers {

    @SubscribeEvent
    public static void attachPlayerCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get the capabilities. The isPresent check skips any capability the
        // player already has, so the same one is not attached twice.
        if (event.getObject() instanceof Player player) {
            CommonRegistry.CapabilityHelper.registerCapabilities((capability, name, provider) -> {
                if (!player.getCapability(capability).isPresent()) {
                    event.addCapability(Translator.location(name), provider);
                }
            });
        }
    }

    @SubscribeEvent
    public static void copyPlayerCapabilities(PlayerEvent.Clone event) {
        // A dead player's capabilities were invalidated: revive them to read, invalidate after.
        event.getOriginal().reviveCaps();
        // For each capability, its state is serialized from the old entity and handed to a
        // consumer tied to the new entity. The casts require the instance to implement
        // INBTSerializable and to serialize to a CompoundTag; otherwise a ClassCastException is
        // thrown.
        CommonRegistry.CapabilityHelper.registerCapabilitySerializers(event.getEntity(), (capability, consumer) -> {
            event.getOriginal().getCapability(capability).ifPresent(instance -> {
                Tag nbt = ((INBTSerializable<?>) instance).serializeNBT();
                consumer.accept((CompoundTag) nbt);
            });
        });
        // Returns the old entity's capabilities to the invalidated state once their data has been
        // copied.
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        ModRegistration.registerCommands(event);
    }

    /**
     * Work is queued onto the server thread and the order matters. SavedDataManager is created
     * before the migrator, whose last step reads configs through it. The player records are
     * flagged for saving before the level data.
     */
    @SubscribeEvent
    public static void onServerStarted(final ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // server.execute queues the runnable onto the server thread, so the steps run there one
        // after another and not inside the event call.
        server.execute(() -> {
            ModLogger.ModLog.info("{} server start to init data", "MaoPhone");
            SavedDataManager.getInstance(server);//初始化全局数据容器
            WorldSync.saveRecordData(server.m_129783_());
            DataSync.saveLevelData(server.m_129783_());
            SavedDataMigrator.migrateLegacyData(server);//处理旧版本数据转换迁移。
            WallpaperStorage.initDirectories(server);//初始化壁纸文件夹
        });
    }

    @SubscribeEvent
    public static void onServerStopping(final ServerStoppingEvent event) {
        MinecraftServer server = event.getServer();
        // Queued onto the server thread like the start-up work. It saves through the same
        // SavedDataManager instance for this server.
        server.execute(() -> {
            ModLogger.ModLog.info("{} server stopping to save data", "MaoPhone");
            SavedDataManager.getInstance(server).saveAll();
        });
    }
}
