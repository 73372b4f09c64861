/*
 * Pairs a player's game profile with an optional nickname and round-trips them through a compound
 * NBT tag. It uses the same profile and nickname keys and the same nickname encoding as the
 * contact data. loadFromTag leaves a field unchanged when its key is missing, so the tag
 * constructor falls back to a placeholder profile and no nickname.
 */
package com.pribevo.rfm.data;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.Nullable;

public class ProfileData implements INBTSerializable<CompoundTag> {
    private GameProfile gameProfile;
    @Nullable
    private String nickname;

    /**
     * Placeholder profile whose UUID is drawn at random on each class load; only the tag
     * constructor uses it, until a tag supplies a real profile.
     */
    private static final GameProfile DEFAULT_PROFILE = new GameProfile(UUID.randomUUID(), "UNKNOWN");
    public ProfileData(GameProfile gameProfile, @Nullable String nickname) {
        this.gameProfile = gameProfile;
        this.nickname = nickname;
    }

    public ProfileData(GameProfile gameProfile)
    {
        this(gameProfile, null);
    }

    public ProfileData(CompoundTag tag)
    {
        this(DEFAULT_PROFILE);
        this.loadFromTag(tag);
    }

    public String getName() {
        return gameProfile.getName();
    }

    @Nullable
    public String getNickname() {
        return nickname;
    }

    public CompoundTag saveToTag()
    {
        var tag = new CompoundTag();
        tag.m_128365_("profile", NbtUtils.m_129230_(new CompoundTag(), this.gameProfile));
        // a missing nickname is stored as a byte tag
        if (this.nickname != null) tag.m_128359_("nickname", this.nickname);
        else tag.m_128379_("nickname", false);
        return tag;
    }

    public void loadFromTag(CompoundTag tag)
    {
        if (tag.m_128441_("profile"))
        {
            this.gameProfile = NbtUtils.m_129228_(tag.m_128469_("profile"));
        }
        // A string nickname is restored and the byte marker written for a missing one clears it;
        // any other tag type leaves the field as it is.
        if (tag.m_128425_("nickname", 8))
        {
            this.nickname = tag.m_128461_("nickname");
        }
        else if (tag.m_128425_("nickname", 1))
        {
            this.nickname = null;
        }
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.loadFromTag(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return saveToTag();
    }
}
