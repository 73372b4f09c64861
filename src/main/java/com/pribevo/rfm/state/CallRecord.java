/*
 * Holds one live call between a caller phone and an answerer phone on the server. A call rings
 * while answererId is null and is connected once setAnswererId stores the answering player. The
 * start time is set on creation and set again on answer, so elapsed time measures ringing first
 * and then talk time, and only ringing calls can time out. The availability checks look at the
 * online player list, the inventory cache and the NO_SIGNAL effect, while connect, hang-up and
 * group calls go to the CallDebugger registries. The nested CallResult enum names call outcomes
 * and builds their toast messages.
 */
package com.pribevo.rfm.state;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.call2.CallDebugger;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.picture.TimeSyncManager;
import com.pribevo.rfm.storage.PlayerInventoryCache;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.INBTSerializable;

import org.jetbrains.annotations.NotNull;

public class CallRecord implements INBTSerializable<CompoundTag> {
    private UUID callerPhoneId; //拨号手机号
    private UUID answererPhoneId; //接听手机号
    private UUID callerId; //拨号玩家ID
    @Nullable
    private UUID answererId; //接听玩家ID，可空
    /**
     * Groups the call in CallDebugger.CallGroupManager; it is random for a new call and kept
     * across NBT saves.
     */
    private UUID groupId;
    private long startTime; //记录发起时间

    public CallRecord(UUID callerPhoneId, UUID callerId, UUID answererPhoneId,
                      @Nullable UUID answererId, UUID groupId, long startTime) {
        this.callerPhoneId = callerPhoneId;
        this.callerId = callerId;
        this.answererPhoneId = answererPhoneId;
        this.answererId = answererId;
        this.groupId = groupId;
        this.startTime = startTime; //毫秒
    }

    public CallRecord(UUID callerPhoneId, UUID callerId, UUID answererPhoneId) {
        // A new call starts ringing: no answerer, a fresh random group id and the current time.
        this(callerPhoneId, callerId, answererPhoneId, null, UUID.randomUUID(), System.currentTimeMillis());
    }

    public CallRecord(CompoundTag tag) {
        // The current time is only a placeholder; fromNbt replaces every field, including the
        // start time.
        this(null, null, null, null, null, System.currentTimeMillis());
        this.fromNbt(tag);
    }

    public UUID getCallerPhoneId() { return callerPhoneId; }

    public UUID getAnswererPhoneId() { return answererPhoneId; }

    public UUID getCallerId() { return callerId; }

    public @Nullable UUID getAnswererId() { return answererId; }

    public UUID getGroupId() { return groupId; }

    public long getStartTime() { return startTime; }

    //服务器侧：已拨打时长（毫秒）
    public long getElapsedMs() { return System.currentTimeMillis() - startTime; }

    @OnlyIn(Dist.CLIENT)
    public long getClientElapsedMs() {
        // Uses the synced clock, so the elapsed time shown on the client follows the server's
        // start time and not the local clock.
        return TimeSyncManager.currentSyncedTime() - startTime;
    }

    public boolean isTimedOut(ServerLevel level) {
        // A connected call gets Long.MAX_VALUE, which elapsed time cannot reach, so only a ringing
        // call can time out; with a waiting limit of 30,000 ms, a call ringing for 30,000 ms or
        // more returns true.
        long maxDuration = isUnanswered() ? ModConfigs.GeneralConfig.getCallWaitingMaxDurationMillis() : Long.MAX_VALUE;
        return getElapsedMs() >= maxDuration;
    }

    //检查拨打者手机和信号
    public boolean isCallerUnavailable(MinecraftServer server) {
        // A caller who is not in the online player list counts as unavailable.
        ServerPlayer caller = server.m_6846_().m_11259_(callerId);
        if(caller == null) return true; //玩家不存在
        //手机不存在
        if(!PlayerInventoryCache.getOwnedUuids(caller).contains(callerPhoneId)) return true;
        //玩家被没信号
        if(caller.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get())) return true;
        return false;
    }

    //检查接听者手机和信号
    public boolean isAnswererUnavailable(MinecraftServer server) {
        //未接听时不检查
        if(answererId == null) return false;
        ServerPlayer answerer = server.m_6846_().m_11259_(answererId);
        // The answerer has answered but is no longer online.
        if(answerer == null) return true;
        //手机不存在
        if(!PlayerInventoryCache.getOwnedUuids(answerer).contains(answererPhoneId)) return true;
        //玩家被没信号
        if(answerer.m_21023_(ModRegistration.EffectRegistry.NO_SIGNAL.get())) return true;
        return false;
    }

    /**
     * Called only from setAnswererId, so getElapsedMs counts talk time from the answer onward.
     */
    private void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public boolean isUnanswered() { return answererId == null; }

    public boolean involves(UUID phoneId, UUID playerId) {
        // && binds tighter than ||, so a match needs both ids on the same side; the answerer side
        // also needs a non-null answererId, so a ringing call matches only its caller.
        return callerPhoneId.equals(phoneId) && callerId.equals(playerId)
            || answererPhoneId.equals(phoneId) && answererId != null && answererId.equals(playerId);
    }

    public void createCallGroup() {
        // The call group is created only in debug mode; otherwise the connection is made later
        // through the connection registry in setAnswererId.
        if(CallDebugger.debugEnabled) CallDebugger.CallGroupManager.createCallGroup(callerId, groupId);
    }

    public void setAnswererId(@NotNull UUID answererId) {
        // The field is set before the registry calls because they read this.answererId, and the
        // clock is reset last so the ringing time does not count toward talk time.
        this.answererId = answererId;
        if(CallDebugger.debugEnabled) CallDebugger.CallGroupManager.answerCallGroup(this.answererId, groupId);
        else CallDebugger.CallConnectionRegistry.INSTANCE.connect(callerId, this.answererId);
        this.resetStartTime();
    }

    public void endCall(ServerLevel level) {
        // Both registries are told to end the call whatever the debug flag, and answererId can
        // still be null if the call was never answered.
        CallDebugger.CallGroupManager.hangUp(level, groupId);
        CallDebugger.CallConnectionRegistry.INSTANCE.disconnect(callerId, answererId);
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("callPhone", callerPhoneId);
        tag.m_128362_("answerPhone", answererPhoneId);
        tag.m_128362_("callPlayer", callerId);
        // The answerPlayer key is left out for a ringing call, which is how fromNbt restores a
        // null answerer.
        if(answererId != null)
            tag.m_128362_("answerPlayer", answererId);
        tag.m_128362_("groupId", groupId);
        tag.m_128356_("startTimeMs", startTime);
        return tag;
    }

    public void fromNbt(CompoundTag tag) {
        callerPhoneId = tag.m_128342_("callPhone");
        answererPhoneId = tag.m_128342_("answerPhone");
        callerId = tag.m_128342_("callPlayer");
        if(tag.m_128441_("answerPlayer"))
            answererId = tag.m_128342_("answerPlayer");
        else answererId = null; //显式设null，不然可能会发生使用错误NBT的情况
        groupId = tag.m_128342_("groupId");
        // The start time is restored as saved, so elapsed time after a reload still counts from
        // the original start.
        startTime = tag.m_128454_("startTimeMs");
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.fromNbt(nbt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.toNbt();
    }

    //通话结果枚举
    public enum CallResult {
        /**
         * Every constant except SUCCESS is a failure, as isSuccess shows.
         */
        SUCCESS, CONNECT_FAILED,
        SELF_PHONE_BUSY,
        SELF_PLAYER_BUSY,
        CALL_SELF,
        ANSWERER_BUSY,
        CANCELED, OTHER_ANSWERED, COOLDOWN,
        NULL_NUMBER, PHONE_DISABLED, PLAYER_DISABLED;

        public boolean isSuccess() {
            return this.equals(SUCCESS);
        }

        public MutableComponent defaultFailedMessage() {
            return Translator.translate(MessageType.TOAST, "phone.call.failed");
        }

        public MutableComponent unknownFailedMessage() {
            return Translator.translate(MessageType.TOAST, "phone.call.failed.unknown");
        }

        public MutableComponent formatFailedMessage(Object... param) {
            // The key is built from the constant name, so ANSWERER_BUSY gives
            // phone.call.failed.answerer_busy, with param passed as the translation's arguments.
            return Translator.translate(MessageType.TOAST, "phone.call.failed." + name().toLowerCase(), param);
        }
    }
}
