/*
 * Holds one scoreboard row: a player id, a display name and a numeric score. Rows order from the
 * highest score down, with ties ordered by the pinyin form of the name, and each row saves its
 * three fields to NBT.
 */
package com.pribevo.rfm.state;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

import com.pribevo.rfm.client.PinyinUtil;

/**
 * 游戏分数条目
 */
public class ScoreEntry implements Comparable, INBTSerializable<CompoundTag> {
    private UUID id;
    private String name;
    private double score;
    
    public ScoreEntry(UUID id, String name, double score) {
        this.id = id;
        this.name = name;
        this.score = score;
    }

    public ScoreEntry(CompoundTag nbt) {
        // The defaults are overwritten right away, since fromNbt reads every field without
        // checking for keys.
        this(null, "UNKNOWN", 0f);
        fromNbt(nbt);
    }
    
    public UUID getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public double getScore() {
        return score;
    }
    
    public void setScore(double score) {
        this.score = score;
    }
    
    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128362_("id", id);
        nbt.m_128359_("name", name);
        nbt.m_128347_("score", score);
        return nbt;
    }

    public void fromNbt(CompoundTag nbt) {
        this.id = nbt.m_128342_("id");
        this.name = nbt.m_128461_("name");
        this.score = nbt.m_128459_("score");
    }

    /**
     * 比较分数（分数高的排前面，分数相同时按名字拼音排序）
     */
    public int compareByScore(@NotNull ScoreEntry other) {
        // Exact comparison of doubles, so only identical scores fall through to the name order.
        if (this.score != other.score) {
            // The arguments are swapped to sort descending, e.g. this at 90 and the other at 80
            // gives a negative result, so 90 comes first.
            return Double.compare(other.score, this.score); // 分数从高到低
        }
        // 分数相同时，按名字转换为拼音后进行 A-Z 排序
        return Comparator.comparing((ScoreEntry e) -> PinyinUtil.toPinyin(e.getName())).compare(this, other);
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return toNbt();
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // Delegates to compareByScore; an object that is not a ScoreEntry fails the cast.
        return compareByScore((ScoreEntry) o);
    }
}
