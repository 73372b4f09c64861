/*
 * Holds per-phone display and timing settings with built-in defaults and round-trips them through
 * a compound NBT tag under fixed keys. loadFromTag replaces a field only when its key is present,
 * so the tag constructor keeps the defaults for anything the tag lacks. The Forge hooks call save
 * and load.
 */
package com.pribevo.rfm.data;

import com.pribevo.rfm.config.ModConfigs;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public class PhoneSettings implements INBTSerializable<CompoundTag>
{
    private ModConfigs.ScreenPosition DisplayPosition = ModConfigs.ScreenPosition.DOWN_RIGHT;
    private double DisplaySizePercent = 74.0;
    private int SportSyncTime = 180;
    /**
     * These defaults stay for any key missing from a loaded tag; for example, a tag holding only
     * callCd=20 gives CallCooldown 20 while MsgSendCooldown stays 5.
     */
    private int MsgSendCooldown = 5, PhotoSendCooldown = 5, PhotoSaveCooldown = 5, CallCooldown = 10, CallWaitingMaxDuration = 30;

    public boolean DisplayInGameTime = false;

    public PhoneSettings()
    {

    }

    public PhoneSettings(CompoundTag tag)
    {
        this();
        this.loadFromTag(tag);
    }

    public CompoundTag saveToTag()
    {
        var tag = new CompoundTag();
        // The position is stored by its constant name, so renaming an enum constant makes older
        // tags unreadable.
        tag.m_128359_("phoneDisplayPosition", this.DisplayPosition.name());
        tag.m_128347_("phoneDisplaySizePercent", this.DisplaySizePercent);
        tag.m_128405_("sportAppSyncTime", this.SportSyncTime);
        tag.m_128405_("msgSendCd", this.MsgSendCooldown);
        tag.m_128405_("photoSendCd", this.PhotoSendCooldown);
        tag.m_128405_("photoSaveCd", this.PhotoSaveCooldown);
        tag.m_128405_("callCd", this.CallCooldown);
        tag.m_128405_("callWaitingMaxDuration", this.CallWaitingMaxDuration);
        tag.m_128379_("displayInGameTime", this.DisplayInGameTime);
        return tag;
    }

    public void loadFromTag(CompoundTag tag)
    {
        if (tag.m_128441_("phoneDisplayPosition"))
        {
            // valueOf throws IllegalArgumentException when the stored name matches no constant,
            // and the fields after this one then stay unloaded.
            this.DisplayPosition = ModConfigs.ScreenPosition.valueOf(tag.m_128461_("phoneDisplayPosition"));
        }
        if (tag.m_128441_("phoneDisplaySizePercent"))
        {
            this.DisplaySizePercent = tag.m_128459_("phoneDisplaySizePercent");
        }
        if (tag.m_128441_("sportAppSyncTime"))
        {
            this.SportSyncTime = tag.m_128451_("sportAppSyncTime");
        }
        if (tag.m_128441_("msgSendCd"))
        {
            this.MsgSendCooldown = tag.m_128451_("msgSendCd");
        }
        if (tag.m_128441_("photoSendCd"))
        {
            this.PhotoSendCooldown = tag.m_128451_("photoSendCd");
        }
        if (tag.m_128441_("photoSaveCd"))
        {
            this.PhotoSaveCooldown = tag.m_128451_("photoSaveCd");
        }
        if (tag.m_128441_("callCd"))
        {
            this.CallCooldown = tag.m_128451_("callCd");
        }
        if (tag.m_128441_("callWaitingMaxDuration"))
        {
            this.CallWaitingMaxDuration = tag.m_128451_("callWaitingMaxDuration");
        }
        if (tag.m_128441_("displayInGameTime"))
        {
            // Stored as a boolean, so it is read back with the boolean getter to match what
            // saveToTag wrote.
            this.DisplayInGameTime = tag.m_128471_("displayInGameTime");
        }
    }

    @Override
    public void deserializeNBT(CompoundTag nbt)
    {
        this.loadFromTag(nbt);
    }

    @Override
    public CompoundTag serializeNBT()
    {
        return this.saveToTag();
    }
}
