/*
 * Client-side entry points for placing, answering and ending calls. call and answer first run the
 * matching check on this level's PhoneCallManager. They send a CallPacket only when that check
 * succeeds, and return the check's result either way. hangUp skips any local check and always
 * sends its packet.
 */
package com.pribevo.rfm.call2;

import java.util.UUID;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.CallPacket;
import com.pribevo.rfm.state.CallRecord;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The client side of a call: checks against the synced copy of the calls, then asks the server,
 * which checks again.
 */
@OnlyIn(Dist.CLIENT)
public class CallService {
    public static CallRecord.CallResult call(Level level, UUID phoneId, UUID playerId, UUID contact) {
        CallRecord.CallResult result = PhoneCallManager.getInstance(level).checkCall(level, phoneId, playerId, contact);
        if (result.isSuccess()) {
            // A failed check sends nothing, so the returned result is all the caller learns.
            PacketHandler.sendToServer(new CallPacket(CallPacket.CallAction.CALL_OUT, phoneId, playerId, contact));
        }
        return result;
    }

    public static CallRecord.CallResult answer(Level level, UUID phoneId, UUID playerId) {
        CallRecord.CallResult result = PhoneCallManager.getInstance(level).checkAnswer(level, phoneId, playerId);
        if (result.isSuccess()) {
            PacketHandler.sendToServer(new CallPacket(CallPacket.CallAction.ANSWER, phoneId, playerId));
        }
        return result;
    }

    public static void hangUp(UUID phoneId, UUID playerId) {
        // With no local check, a hang-up is forwarded even when no call is known here.
        PacketHandler.sendToServer(new CallPacket(CallPacket.CallAction.HANG_UP, phoneId, playerId));
    }
}
