/*
 * Tracks ringing and active phone calls as a list of CallRecord objects, with one server copy and
 * one client copy chosen by level. On the server, startCall, answerCall and hangUp change the list
 * after checkCall or checkAnswer passes, notify other managers and call syncIfRemote. tick hangs
 * up calls that time out or lose a party. The list round-trips through NBT under one key, and
 * syncFromServer loads it into the client copy. On the client, playRingtone reads that copy to
 * repeat a waiting sound while the local player's call goes unanswered.
 */
package com.pribevo.rfm.invite;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.PhoneActionPacket;
import com.pribevo.rfm.network2.PhoneCallSyncPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.phone4.MonitorBroadcaster;
import com.pribevo.rfm.phone4.PhoneStateManager;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.sync.SyncedData;
import com.pribevo.rfm.voice.MaoPhoneVoicePlugin;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class PhoneCallManager extends SyncedData {

	/**
	 * 抽象器(服务端全局实例)<br>
	 * 提供全局唯一实例<br>
	 * 在服务端触发器读写时(原生实例)应使用它
	 */
	protected static PhoneCallManager SERVER_INSTANCE = new PhoneCallManager(false);

	/**
	 * 抽象器(客户端全局实例)<br>
	 * 提供全局唯一实例<br>
	 * 客户端触发器与GUI的读写时(代理实例)应使用它
	 */
	protected static PhoneCallManager CLIENT_INSTANCE = new PhoneCallManager(true);

	/**
	 * Wall-clock milliseconds of the last syncFromServer, compared by isStale; it stays 0 until
	 * the first sync.
	 */
	private static long lastSyncTime = 0;

	/**
	 * 获取单例对象
	 *
	 * @param pLevel 所在维度, 方块所在的维度
	 * @return 单例对象
	 */
	public static PhoneCallManager getInstance(@Nullable Level pLevel) {
		// A null level falls through to the client copy.
		if (pLevel != null && !pLevel.m_5776_()) {
			return SERVER_INSTANCE;
		} else {
			return CLIENT_INSTANCE;
		}
	}

	/**
	 * 判断判断数据副本的接收时间是否过期(从服务器同步最新数据到客户端)
	 *
	 * @param time 数据副本的接收时间
	 * @return 是否在最后一次数据同步前
	 */
	@OnlyIn(Dist.CLIENT)
	public static boolean isStale(long time) {
		return time < lastSyncTime;
	}

	@OnlyIn(Dist.CLIENT)
	public static void syncFromServer(CompoundTag compoundTag) {
		getInstance(Minecraft.m_91087_().f_91073_).loadFromTag(compoundTag);
		lastSyncTime = System.currentTimeMillis();
	}

	/**
	 * Client-side flag set through setClientCallActive. It gates both playRingtone and the client
	 * branch of isCallEnabled.
	 */
	private static boolean clientCallActive = false;

	@OnlyIn(Dist.CLIENT)
	public static void setClientCallActive(boolean active) {
		clientCallActive = active;
	}

	/**
	 * readTag replaces this whole list with a new Vector rather than editing it, so references
	 * held elsewhere can go out of date.
	 */
	private List<CallRecord> calls = new Vector<>();

	// ========== 客户端音效 ==========

	private static int ringTicks = 22;
	/**
	 * One random seed per class load, reused for every ring sound instance.
	 */
	private static final long ringSeed = new Random().nextLong();
	/**
	 * Kept so the sound can be stopped once the call is answered.
	 */
	private static EntityBoundSoundInstance ringback = null;

	/**
	 * 播放来电铃声音效(客户端调用)<br>
	 * 本地玩家的通话未接听时, 每 30 次调用重新播放一次铃声<br>
	 * 已接听时停止铃声
	 */
	@OnlyIn(Dist.CLIENT)
	public static void playRingtone() {
		if (!clientCallActive) return;

		LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
		if (localPlayer == null) return;

		// 查找本地玩家参与的通话(服务端已同步到客户端的数据)
		CallRecord call = CLIENT_INSTANCE.findCallOfPlayer(localPlayer.m_20148_());
		if (call == null) return;

		SoundManager soundManager = Minecraft.m_91087_().m_91106_();

		// 未接听时计数, 已接听时停止铃声
		if (call.isUnanswered()) {
			// The counter starts at 22, so the first ring plays on the 8th unanswered call (23
			// through 29 return early, 30 plays). After that it resets to 0 and plays again every
			// 30th call.
			ringTicks++;
		} else {
			// Answering resets the counter to 22 and stops the ring only if it is still playing.
			ringTicks = 22;
			if (ringback != null && soundManager.m_120403_(ringback)) soundManager.m_120399_(ringback);
			return;
		}
		if (ringTicks < 30) return;
		ringTicks = 0;

		ringback = new EntityBoundSoundInstance(
				ModRegistration.SoundRegistry.CALL_WAITING.get(),
				SoundSource.PLAYERS, 1, 1,
				localPlayer, ringSeed);
		soundManager.m_120367_(ringback);
	}

	// ========== 服务端呼叫查询 ==========

	/**
	 * 服务端检查呼叫状态变化, 每 4 tick 执行一次<br>
	 * 超时或任一方不可用时自动挂断
	 *
	 * @param server 服务器对象
	 */
	public static void tick(MinecraftServer server) {
		if (server.m_129921_() % 4 != 0) return;

		if (SERVER_INSTANCE.calls.isEmpty()) return;

		// Calls are collected first and hung up after the loop, because hangUp removes from calls,
		// and removing inside forEach would modify the list being iterated.
		Set<CallRecord> timeoutCalls = new HashSet<>();
		ServerLevel serverLevel = server.m_129783_();

		// 检测超时与有人下线的通话
		SERVER_INSTANCE.calls.forEach(c -> {
			if (c.isTimedOut(serverLevel) ||
					c.isCallerUnavailable(server) ||
					c.isAnswererUnavailable(server)) {
				timeoutCalls.add(c);
			}
		});

		// 结束通话
		if (!timeoutCalls.isEmpty())
			timeoutCalls.forEach(c -> SERVER_INSTANCE.hangUp(serverLevel, c.getCallerPhoneId(), c.getCallerId()));
	}

	/**
	 * 构造方法
	 *
	 * @param remote 是否在客户端
	 */
	public PhoneCallManager(boolean remote) {
		super(remote);
	}

	/**
	 * 写出NBTTag
	 *
	 * @return {@link #calls} 标志位为{@link List}
	 */
	public CompoundTag writeTag() {
		CompoundTag tag = new CompoundTag();
		tag.m_128365_("callInfos", NbtUtil.serializeCollection(this.calls));
		return tag;
	}

	/**
	 * 读入NBTTag
	 *
	 * @param tag {@link #calls} 标志位为{@link List}
	 */
	public void readTag(CompoundTag tag) {
		if (tag.m_128441_("callInfos")) {
			// A tag without the key leaves the current list unchanged.
			this.calls = NbtUtil.readCollection(tag.m_128469_("callInfos"), CallRecord::new, Vector::new);
		}
	}

	/**
	 * 获得客户端同步数据包(从服务器同步最新数据到客户端)
	 *
	 * @return 服务端同步数据包
	 */
	protected PhoneCallSyncPacket createPacket() {
		return new PhoneCallSyncPacket(this.writeTag());
	}

	// ========== 语音权限检查 ==========

	/**
	 * 检查玩家是否可以拨打电话<br>
	 * <p>
	 * 服务端：需开启 devMode 且玩家安装了语音插件
	 * 客户端：使用 clientCallActive（从服务器同步）
	 *
	 * @param level      所在维度
	 * @param callerId   拨出者 UUID
	 */
	public boolean isCallEnabled(@Nullable Level level, UUID callerId) {
		// 客户端：使用服务器同步的权限状态
		if (level == null || level.m_5776_()) {
			// On the client, or with a null level, the answer comes from clientCallActive and
			// callerId is not consulted.
			return clientCallActive;
		}

		// 服务端：检查权限
		return MaoPhoneMod.devMode && MaoPhoneVoicePlugin.isPlayerInstalled(callerId);
	}

	// ========== 查询 ==========

	/**
	 * 根据任意相关的 Device 找通话<br>
	 * 即通话中包含此 Device
	 */
	@Nullable
	public CallRecord findCallInvolving(UUID deviceId) {
		for (CallRecord c : this.calls) {
			if (c.getAnswererPhoneId().equals(deviceId) || c.getCallerPhoneId().equals(deviceId)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 根据任意相关的 玩家ID 找来电/通话
	 */
	@Nullable
	public CallRecord findCallOfPlayer(UUID playerId) {
		for (CallRecord c : this.calls) {
			// The answerer id can be null, so it is checked before comparing.
			if (c.getCallerId().equals(playerId) || (c.getAnswererId() != null && c.getAnswererId().equals(playerId))) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 根据两个 Device 找通话(通过来电主动方与被呼叫方确定通话)
	 */
	@Nullable
	public CallRecord findCall(UUID anyDeviceId, UUID playerId) {
		for (CallRecord c : calls) {
			if (c.involves(anyDeviceId, playerId)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 根据被呼叫方的 Device 找正在等待接听的通话(尚未被应答)
	 */
	@Nullable
	public CallRecord findRingingCall(UUID deviceId) {
		for (CallRecord c : calls) {
			if (c.getAnswererPhoneId().equals(deviceId) && c.isUnanswered()) {
				return c;
			}
		}
		return null;
	}

	// ========== 核心操作 ==========

	/**
	 * 检查是否允许打电话<br>
	 * 来电方和被呼叫方都不在通话中且不是自己，拨出者允许语音<br>
	 */
	public CallRecord.CallResult checkCall(Level level, UUID fromDevice, UUID callerId, UUID toDevice) {
		// Checks run in order and the first failure wins. For example, a caller whose phone is
		// cooling down gets COOLDOWN even if the target is also busy.
		if (!isCallEnabled(level, callerId)) return CallRecord.CallResult.CONNECT_FAILED;
		// 拨出设备冷却中不可再打
		if (!CallLogData.get(level).canCall(fromDevice)) return CallRecord.CallResult.COOLDOWN;
		if (this.findCallInvolving(fromDevice) != null) return CallRecord.CallResult.SELF_PHONE_BUSY;
		if (this.findCallOfPlayer(callerId) != null) return CallRecord.CallResult.SELF_PLAYER_BUSY;
		// Calling one's own device is checked after the busy checks, so a phone already in a call
		// reports SELF_PHONE_BUSY rather than CALL_SELF.
		if (fromDevice.equals(toDevice)) return CallRecord.CallResult.CALL_SELF;
		if (this.findCallInvolving(toDevice) != null) return CallRecord.CallResult.ANSWERER_BUSY;
		if (this.findCallInvolving(toDevice) != null) return CallRecord.CallResult.ANSWERER_BUSY;
		return CallRecord.CallResult.SUCCESS;
	}

	/**
	 * 检查是否允许接听电话<br>
	 * 接听方不在通话中<br>
	 * 通话记录并不处于&通话中&的状态
	 */
	public CallRecord.CallResult checkAnswer(Level level, UUID fromDevice, UUID callerId) {
		if (!isCallEnabled(level, callerId)) return CallRecord.CallResult.CONNECT_FAILED;
		// Here callerId is the player who is answering. They count as busy if findCallOfPlayer
		// matches them as the caller or as a set answerer.
		if (this.findCallOfPlayer(callerId) != null) return CallRecord.CallResult.SELF_PLAYER_BUSY;
		CallRecord c = this.findRingingCall(fromDevice);
		if (c == null) return CallRecord.CallResult.CANCELED;
		if (!c.isUnanswered()) return CallRecord.CallResult.OTHER_ANSWERED;
		return CallRecord.CallResult.SUCCESS;
	}

	/**
	 * 拨号<br>
	 * 检查失败时直接返回<br>
	 * 成功时创建新通话<br>
	 * <p>
	 * 实际上，使用此方法的第二步应等待接听方应答，若被手动拒绝，则直接结束通话(参考{@link #hangUp}方法)<br>
	 *
	 * @param levelN     拨出通话的维度<br>
	 * @param callerId   拨出方ID
	 * @param fromDevice 拨出者任一关联设备,即拨出设备<br>
	 * @param toDevice   被呼叫方设备ID<br>
	 */
	@ParametersAreNonnullByDefault
	public void startCall(ServerLevel levelN, UUID fromDevice, UUID callerId, UUID toDevice) {
		// A failed check returns silently with no result. Callers that need a reason must run
		// checkCall themselves.
		if (this.checkCall(levelN, fromDevice, callerId, toDevice) != CallRecord.CallResult.SUCCESS) return;
		CallRecord newCall = new CallRecord(fromDevice, callerId, toDevice);
		this.calls.add(newCall);
		newCall.createCallGroup();
		// The ring start is recorded against the target device; answerCall and hangUp record its
		// end.
		PhoneStateManager.instance.recordRingStart(toDevice);
		ModLogger.ModLog.debug("PhoneCall start: [{}]({}) -> [{}]", fromDevice, callerId, toDevice);
		MonitorBroadcaster.broadcastCallStart(levelN, newCall);
		syncIfRemote(levelN);
	}


	/**
	 * 被呼叫方应答电话<br>
	 * 至此呼叫方连上，正式通话，接听方收到<br>
	 * 应答后，双方都可以通话<br>
	 * <p>
	 * 此时查看被呼叫方是否可以接电话
	 *
	 * @param levelN   拨出通话的维度<br>
	 * @param toDevice 被呼叫方设备ID
	 * @param answerer 应答者ID
	 */
	public void answerCall(ServerLevel levelN, UUID toDevice, UUID answerer) {
		// checkAnswer and this loop both take the first unanswered call on the device, so they
		// settle on the same call. Only that one is answered and synced.
		if (this.checkAnswer(levelN, toDevice, answerer) != CallRecord.CallResult.SUCCESS) return;
		for (CallRecord c : calls) {
			if (c.getAnswererPhoneId().equals(toDevice) && c.isUnanswered()) {
				PhoneStateManager.instance.recordRingEnd(toDevice);
				c.setAnswererId(answerer);
				ModLogger.ModLog.debug("PhoneCall answer: [{}]({})", toDevice, answerer);
				syncIfRemote(levelN);
				break;
			}
		}
	}

	/**
	 * 挂电话<br>
	 * 先按设备与玩家查找通话, 找不到时查找该设备正在等待接听的通话
	 * <br>
	 * <p>
	 * 结束后通话从列表移除, 并写入通话记录
	 *
	 * @param levelN          拨出/通话的维度<br>
	 * @param anyRelatedDevice 任意一台相关通话设备<br>
	 * @param playerId        挂断玩家ID
	 */
	public void hangUp(ServerLevel levelN, UUID anyRelatedDevice, UUID playerId) {
		CallRecord c = this.findCall(anyRelatedDevice, playerId);
		// If no call matches the device together with this player, any unanswered call ringing on
		// that device is ended instead.
		if (c == null) c = this.findRingingCall(anyRelatedDevice);
		if (c == null) return;
		// The ring end is recorded even for a call that was already answered, where answerCall
		// recorded it before.
		PhoneStateManager.instance.recordRingEnd(c.getAnswererPhoneId());
		// 通知双方各自播放挂断音效
		ServerPlayer caller = (ServerPlayer) levelN.m_46003_(c.getCallerId());
		if (caller != null) {
			PacketHandler.sendToPlayer(new PhoneActionPacket(PhoneActionPacket.PhoneAction.sound_hangUp), caller);
		}
		if (c.getAnswererId() != null) {
			ServerPlayer answerer = (ServerPlayer) levelN.m_46003_(c.getAnswererId());
			if (answerer != null) {
				PacketHandler.sendToPlayer(new PhoneActionPacket(PhoneActionPacket.PhoneAction.sound_hangUp), answerer);
			}
		}
		// The call is ended, removed and logged before the sync, so the log entry is built from
		// the finished record.
		c.endCall(levelN);
		calls.remove(c);
		CallLogData.get(levelN).addLog(new CallLog(c));
		ModLogger.ModLog.debug("PhoneCall hang up: [{}]({})", anyRelatedDevice, playerId);
		syncIfRemote(levelN);
	}

	@Override
	protected NetPacket getPacket() {
		return createPacket();
	}

	/**
	 * deserializeNBT and serializeNBT reuse the same tag format as the sync packet.
	 */
	@Override
	public void deserializeNBT(CompoundTag nbt) {
		readTag(nbt);
	}

	@Override
	public CompoundTag serializeNBT() {
		return writeTag();
	}
}
