/*
 * Records one finished or missed call between two phones, as a persistent log entry rather than a
 * live call. It is built directly, from a live CallRecord, or from NBT, and round-trips through
 * fixed NBT keys. Its natural order puts the newest call first.
 */
package com.pribevo.rfm.state;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

import com.pribevo.rfm.phone4.TimeDisplay;

/**
 * 通话记录
 */
public class CallLog implements Comparable, INBTSerializable<CompoundTag> {
    private UUID callerPhoneId;
    private UUID answererPhoneId;
    private boolean answered;

    //通话或未接听持续时间，秒
    private int duration;
    /**
     * Start time of the call in milliseconds since the epoch, taken from the record's start time.
     */
    private long callTimeMs;

    public CallLog(UUID callerPhoneId, UUID answererPhoneId, boolean answered, int duration, long callTimeMs) {
        this.callerPhoneId = callerPhoneId;
        this.answererPhoneId = answererPhoneId;
        this.answered = answered;
        this.duration = duration;
        this.callTimeMs = callTimeMs;
    }

    //从记录创建一条log
    public CallLog(CallRecord record) {
        // Duration is the record's elapsed time at the moment this constructor runs, truncated to
        // whole seconds; for example 12,999 ms gives 12. Because CallRecord restarts its clock on
        // answer, an answered call's duration covers only the connected time.
        this(
            record.getCallerPhoneId(),
            record.getAnswererPhoneId(),
            !record.isUnanswered(),
            (int) (record.getElapsedMs() / 1000),
            record.getStartTime()
        );
    }

    public CallLog(CompoundTag tag) {
        // The placeholder values are overwritten at once by fromNbt.
        this(null, null, false, 0, 0);
        this.fromNbt(tag);
    }

    public UUID getCallerPhoneId() { return callerPhoneId; }

    public UUID getAnswererPhoneId() { return answererPhoneId; }

    //是否是该电话的参与者
    public boolean isParticipant(UUID phoneId) { return phoneId.equals(answererPhoneId) || phoneId.equals(callerPhoneId); }

    public boolean isAnswered() { return answered; }

    public int getDuration() { return duration; }

    public long getCallTimeMs() { return callTimeMs; }

    //三天以内
    public boolean isRecent() { return System.currentTimeMillis() - callTimeMs <= 259200000L; }

    @OnlyIn(Dist.CLIENT)
    public String getTimeText() {
        return TimeDisplay.formatDateOrTime(callTimeMs);
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        // The caller's phone id is saved under the key phoneId, and fromNbt must read the same
        // key.
        tag.m_128362_("phoneId", callerPhoneId);
        tag.m_128362_("answererId", answererPhoneId);
        tag.m_128379_("isAnswered", answered);
        tag.m_128405_("duration", duration);
        tag.m_128356_("callTimeMs", callTimeMs);
        return tag;
    }

    public void fromNbt(CompoundTag nbt) {
        callerPhoneId = nbt.m_128342_("phoneId");
        answererPhoneId = nbt.m_128342_("answererId");
        answered = nbt.m_128471_("isAnswered");
        duration = nbt.m_128451_("duration");
        callTimeMs = nbt.m_128454_("callTimeMs");
    }

    public int compareByCallTime(@NotNull CallLog other) {
        // The arguments are swapped so a later call sorts first; with times 2,000 and 1,000 the
        // log at 2,000 compares as smaller.
        return Long.compare(other.callTimeMs, callTimeMs);
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.fromNbt(tag);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.toNbt();
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // Comparable is used raw, so comparing with anything but a CallLog throws
        // ClassCastException.
        return compareByCallTime((CallLog) o);
    }
}
