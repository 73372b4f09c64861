/*
 * Holds one phone contact: a player's game profile, a phone number, an optional nickname and game
 * scores, and writes them to or reads them from a compound NBT tag. saveToTag always writes all
 * four keys. loadFromTag only overwrites fields whose key is present, so the tag constructor
 * starts from the defaults of the profile constructor and lets the tag replace them. The Forge
 * serialization hooks call these two methods.
 */
package com.pribevo.rfm.data;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.state.GameScores;
import com.mojang.authlib.GameProfile;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhoneContact implements INBTSerializable<CompoundTag> {
    private GameProfile gameProfile;
    private long phoneNumber;
    @Nullable
    private String nickname;

    private GameScores scores;

    /**
     * Placeholder profile whose UUID is drawn at random each time the class loads, so it differs
     * between runs and cannot serve as a stable identity.
     */
    private static final GameProfile DEFAULT_PROFILE = new GameProfile(UUID.randomUUID(), "UNKNOWN");
    /**
     * Placeholder contact on the shared default profile, with number 0, no nickname and fresh
     * scores.
     */
    public static final PhoneContact EMPTY = new PhoneContact(DEFAULT_PROFILE);

    protected PhoneContact(GameProfile gameProfile, long phoneNumber, @Nullable String nickname, GameScores scores) {
        this.gameProfile = gameProfile;
        this.phoneNumber = phoneNumber;
        this.nickname = nickname;
        this.scores = scores;
    }

    public PhoneContact(GameProfile gameProfile) {
        this(gameProfile, 0, null, new GameScores());
    }

    /**
     * Keys missing from the tag keep the defaults; for example, a tag holding only phoneNumber
     * yields the default profile, that number, no nickname and empty scores.
     */
    public PhoneContact(CompoundTag tag) {
        this(DEFAULT_PROFILE);
        this.loadFromTag(tag);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getName() {
        return this.gameProfile.getName();
    }

    public void setGameProfile(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Nullable
    public String getNickname() {
        return nickname;
    }

    /**
     * @return nickname or empty
     */
    public @NotNull String getNicknameOrEmpty() {
        return Objects.requireNonNullElse(this.getNickname(), "");
    }

    /**
     * @return nickname or the translated placeholder name if none
     */
    public @NotNull String getNicknameOrDefault() {
        return Objects.requireNonNullElse(this.getNickname(), Translator.translate(MessageType.DATA, "name.none").getString());
    }

    public void setNickname(@Nullable String nickname) {
        this.nickname = nickname;
    }

    /**
     * Falls back to the profile name only when the nickname is null, so an empty nickname is
     * returned as it is.
     */
    public String getDisplayName() {
        if (this.nickname != null) {
            return this.nickname;
        }
        return this.getName();
    }

    public GameScores getScores() {
        return scores;
    }

    /**
     * The function gets fresh scores when none are held, and its return value replaces the field.
     */
    public void updateScores(Function<GameScores, GameScores> function) {
        this.scores = function.apply(this.scores == null ? new GameScores() : this.scores);
    }

    public CompoundTag saveToTag() {
        var tag = new CompoundTag();
        tag.m_128365_("profile", NbtUtils.m_129230_(new CompoundTag(), this.gameProfile));
        tag.m_128356_("phoneNumber", this.phoneNumber);
        // a missing nickname is stored as a byte tag
        if (this.nickname != null) tag.m_128359_("nickname", this.nickname);
        else tag.m_128379_("nickname", false);

        tag.m_128365_("scores", this.scores.toNbt());

        return tag;
    }

    public void loadFromTag(CompoundTag tag) {
        if (tag.m_128441_("profile")) {
            this.gameProfile = NbtUtils.m_129228_(tag.m_128469_("profile"));
        }
        if (tag.m_128441_("phoneNumber")) {
            this.phoneNumber = tag.m_128454_("phoneNumber");
        }
        // A string nickname is restored, and the byte marker written for a missing nickname clears
        // it. An absent key or any other tag type keeps the current value.
        if (tag.m_128425_("nickname", 8)) {
            this.nickname = tag.m_128461_("nickname");
        } else if (tag.m_128425_("nickname", 1)) {
            this.nickname = null;
        }

        if (tag.m_128441_("scores")) {
            this.scores = new GameScores(tag.m_128469_("scores"));
        }
    }

    /**
     * The copy shares the same profile and scores objects; updateScores only replaces this
     * object's reference, so it leaves the other copy's field alone.
     */
    public PhoneContact copy() {
        return new PhoneContact(this.gameProfile, this.phoneNumber, this.nickname, this.scores);
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.loadFromTag(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.saveToTag();
    }
}
