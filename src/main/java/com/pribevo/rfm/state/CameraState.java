/*
 * Holds per-player camera-related state: the active camera id, when a photo was last saved,
 * whether the compass tool is on, a hearing-protection toggle and when a no-signal condition
 * starts. The state is written to and read from an NBT compound so it can be saved and restored.
 * The save cooldown checks compare the stored save time with the synced client time and the
 * configured cooldown.
 */
package com.pribevo.rfm.state;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.INBTSerializable;

import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.data.Duration;
import com.pribevo.rfm.picture.TimeSyncManager;

/**
 * 玩家相机状态
 */
public class CameraState implements INBTSerializable<CompoundTag> {
    @Nullable
    private UUID cameraId = null;
    private long lastCameraSaveTime = 0;
    
    private long compassStartTime = 0;
    private boolean hearingProtection = false;
    /**
     * -1 marks no pending no-signal time; isNoSignalAt treats any value of 0 or below as none.
     */
    private long noSignalStartTime = -1;
    
    public CameraState() {}
    
    public CameraState(CompoundTag nbt) {
        this();
        fromNbt(nbt);
    }
    
    /**
     * 获取相机 ID
     */
    @Nullable
    public UUID getActivePhoneId() {
        return cameraId;
    }

    /**
     * 设置相机 ID
     */
    public void setCameraId(@Nullable UUID cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * 获取最后保存记忆时间
     */
    public long getLastCameraSaveTime() {
        return lastCameraSaveTime;
    }
    
    /**
     * 检查记忆保存冷却是否结束
     */
    @OnlyIn(Dist.CLIENT)
    public boolean isSaveCooldownOver() {
        // True only once the elapsed time is strictly beyond the configured cooldown.
        return TimeSyncManager.currentSyncedTime() - lastCameraSaveTime > ModConfigs.GeneralConfig.getPhotoSaveCdMillis();
    }
    
    /**
     * 获取距离下次能保存记忆还需的时间
     */
    @OnlyIn(Dist.CLIENT)
    public Duration getRemainingSaveCooldown() {
        // Cooldown minus elapsed time, clamped at zero, e.g. a 60000 ms cooldown with 45000 ms
        // elapsed leaves 15000 ms, and 70000 ms elapsed gives 0.
        long remaining = ModConfigs.GeneralConfig.getPhotoSaveCdMillis() - (TimeSyncManager.currentSyncedTime() - lastCameraSaveTime);
        return new Duration(Math.max(0, remaining));
    }
    
    /**
     * 标记记忆已保存
     */
    public void markCameraSaved() {
        this.lastCameraSaveTime = System.currentTimeMillis();
    }

    /**
     * 检查指南针工具是否正在使用
     */
    @OnlyIn(Dist.CLIENT)
    public boolean isCompassEnabled() {
        // A start time of zero means the tool is off; any other value is the time it was turned
        // on.
        return this.compassStartTime != 0;
    }

    /**
     * 设置指南针工具是否正在使用
     */
    public void setCompassActive(boolean isActive) {
        if (isActive) {
            // Stores the activation time rather than a flag, so zero must stay reserved for the
            // off state.
            this.compassStartTime = System.currentTimeMillis();
        }else{
            this.compassStartTime = 0;
        }
    }

    /**
     * 检查听觉保护是否启用
     */
    public boolean isSilenced() {
        return hearingProtection;
    }
    
    /**
     * 切换听觉保护状态
     */
    public void toggleHearingProtection() {
        this.hearingProtection = !this.hearingProtection;
    }

    public long getNoSignalStartTime() {
        return noSignalStartTime;
    }
    
    /**
     * 检查无信号状态是否过期
     */
    public boolean isNoSignalAt(long currentTime) {
        // True once a positive start time has been reached, e.g. a start of 5000 is reported at
        // 5000 and later but not at 4999.
        if (noSignalStartTime <= 0) return false;
        return noSignalStartTime <= currentTime;
    }

    public void setNoSignalStartTime(long noSignalStartTime) {
        this.noSignalStartTime = noSignalStartTime;
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        
        // 相机信息
        if (cameraId != null) {
            nbt.m_128362_("cameraId", cameraId);
        } else {
            // A false boolean is written instead of leaving the key out, so loading can tell an
            // explicitly cleared camera from a tag that never had one.
            nbt.m_128379_("cameraId", false);
        }
        nbt.m_128356_("lastCameraSaveTime", lastCameraSaveTime);
        
        nbt.m_128356_("compassStartTime", compassStartTime);
        
        // 听觉保护
        nbt.m_128379_("hearingProtection", hearingProtection);

        // 无信号状态
        nbt.m_128356_("noSignalStartTime", noSignalStartTime);
        
        return nbt;
    }
    
    public void fromNbt(CompoundTag nbt) {
        // 11: UUID 以整型数组存储；1: 未设置相机时写入的布尔值
        if (nbt.m_128425_("cameraId", 11)) {
            this.cameraId = nbt.m_128342_("cameraId");
        } else if (nbt.m_128425_("cameraId", 1)) {
            this.cameraId = null;
        }
        // Each field below is only overwritten when its key exists, so loading a partial tag keeps
        // the current values for the rest.
        if(nbt.m_128441_("lastCameraSaveTime")) {
            this.lastCameraSaveTime = nbt.m_128454_("lastCameraSaveTime");
        }

        if(nbt.m_128441_("compassStartTime")) {
            this.compassStartTime = nbt.m_128454_("compassStartTime");
        }

        if(nbt.m_128441_("hearingProtection")) {
            this.hearingProtection = nbt.m_128471_("hearingProtection");
        }

        if(nbt.m_128441_("noSignalStartTime")) {
            this.noSignalStartTime = nbt.m_128454_("noSignalStartTime");
        }

    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return toNbt();
    }
}
