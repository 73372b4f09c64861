/*
 * Keeps a player's scores for three mini-games and saves them to NBT as one int per game. Loading
 * only overwrites the scores whose keys are present, so absent games keep their current values,
 * which are zero for a fresh object.
 */
package com.pribevo.rfm.state;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * 玩家游戏分数记忆类
 */
public class GameScores implements INBTSerializable<CompoundTag> {
    private int snakeScore;
    private int tetrisScore;
    private int pacManScore;
    
    /**
     * Protected so outside code builds scores from zeros or from a tag; copy uses it to duplicate
     * all three values.
     */
    protected GameScores(int snakeScore, int tetrisScore, int pacManScore) {
        this.snakeScore = snakeScore;
        this.tetrisScore = tetrisScore;
        this.pacManScore = pacManScore;
    }
    
    public GameScores() {
        // All scores start at zero.
        this(0, 0, 0);
    }

    /**
     * 从NBT加载分数
     */
    public GameScores(CompoundTag nbt) {
        // Starts from zeros so any game missing from the tag stays at 0.
        this();
        fromNbt(nbt);
    }
    
    // Snake
    public int getSnakeScore() {
        return snakeScore;
    }
    
    /**
     * Stores the value as given, without comparing it to the current score, and returns this for
     * chaining.
     */
    public GameScores setSnakeScore(int snakeScore) {
        this.snakeScore = snakeScore;
        return this;
    }
    
    // Tetris
    public int getTetrisScore() {
        return tetrisScore;
    }
    
    public GameScores setTetrisScore(int tetrisScore) {
        this.tetrisScore = tetrisScore;
        return this;
    }
    
    // Pac-Man
    public int getPacManScore() {
        return pacManScore;
    }
    
    public GameScores setPacManScore(int pacManScore) {
        this.pacManScore = pacManScore;
        return this;
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("snake", snakeScore);
        nbt.m_128405_("tetris", tetrisScore);
        nbt.m_128405_("pacMan", pacManScore);
        return nbt;
    }
    
    public void fromNbt(CompoundTag nbt) {
        if (nbt.m_128441_("snake")) {
            snakeScore = nbt.m_128451_("snake");
        }
        if (nbt.m_128441_("tetris")) {
            tetrisScore = nbt.m_128451_("tetris");
        }
        if (nbt.m_128441_("pacMan")) {
            pacManScore = nbt.m_128451_("pacMan");
        }
    }

    /**
     * 复制分数
     */
    public GameScores copy() {
        // A new object, so later setter calls on the copy leave this one unchanged.
        return new GameScores(snakeScore, tetrisScore, pacManScore);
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
