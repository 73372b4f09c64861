/*
 * Holds one boolean ringing flag in two static copies, one for the server and one for the client,
 * and round-trips it through an NBT tag under a single key. getInstance picks the copy from the
 * level. syncFromServer loads a received tag into the copy chosen by the client's level and stamps
 * lastSyncTime, which isStale compares against. setRinging and toggleRinging pass their level to
 * syncIfRemote after changing the flag.
 */
package com.pribevo.rfm.invite;

import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.SyncDataPacket;
import com.pribevo.rfm.sync.SyncedData;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class DebugRingingState extends SyncedData {

	/**
	 * 抽象器(服务端全局实例)<br>
	 * 提供全局唯一实例<br>
	 * 在服务端触发器读写时(原生实例)应使用它
	 */
	protected static DebugRingingState SERVER_INSTANCE = new DebugRingingState(false);

	/**
	 * 抽象器(客户端全局实例)<br>
	 * 提供全局唯一实例<br>
	 * 客户端触发器与GUI的读写时(代理实例)应使用它
	 */
	protected static DebugRingingState CLIENT_INSTANCE = new DebugRingingState(true);

	/**
	 * Wall-clock milliseconds of the last syncFromServer. It stays 0 until the first sync, so
	 * isStale returns false for any non-negative time before then.
	 */
	private static long lastSyncTime = 0;

	/**
	 * 获取单例对象
	 *
	 * @param pLevel 所在维度, 方块所在的维度
	 * @return 单例对象
	 */
	public static DebugRingingState getInstance(@Nullable Level pLevel) {
		// A null level falls through to the client copy, so callers without a level always read
		// client data.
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
		// Stamped after loading, so a copy received at exactly this millisecond is not stale while
		// any earlier one is.
		lastSyncTime = System.currentTimeMillis();
	}

	private boolean ringing = false;

	/**
	 * 构造方法
	 *
	 * @param remote 是否在客户端
	 */
	public DebugRingingState(boolean remote) {
		super(remote);
	}

	/**
	 * 写出NBTTag
	 *
	 * @return {@link #ringing} 标志位为{@link Boolean}
	 */
	public CompoundTag writeTag() {
		CompoundTag tag = new CompoundTag();
		tag.m_128379_("isDebugRinging", this.ringing);
		return tag;
	}

	/**
	 * 读入NBTTag
	 *
	 * @param tag {@link #ringing} 标志位为{@link Boolean}
	 */
	public void readTag(CompoundTag tag) {
		// A tag without the key leaves the current flag unchanged instead of resetting it to
		// false.
		if (tag.m_128441_("isDebugRinging")) {
			this.ringing = tag.m_128471_("isDebugRinging");
		}
	}

	/**
	 * 获得客户端同步数据包(从服务器同步最新数据到客户端)
	 *
	 * @return 服务端同步数据包
	 */
	protected SyncDataPacket createPacket() {
		return new SyncDataPacket(this.writeTag());
	}

	public boolean isRinging() {
		return ringing;
	}

	public void setRinging(ServerLevel level, boolean ringing) {
		// Only a real change reaches syncIfRemote, so setting the same value twice sends nothing.
		if (this.ringing != ringing) {
			this.ringing = ringing;
			syncIfRemote(level);
		}
	}

	public void toggleRinging(ServerLevel level) {
		// Unlike setRinging, this always flips the flag and always calls syncIfRemote.
		this.ringing = !this.ringing;
		syncIfRemote(level);
	}

	@Override
	protected NetPacket getPacket() {
		return createPacket();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		readTag(nbt);
	}

	@Override
	public CompoundTag serializeNBT() {
		return writeTag();
	}
}
