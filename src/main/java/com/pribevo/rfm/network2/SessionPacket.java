/*
 * Carries one event of a game session, keyed by sessionId. It can hold participant ids, an NBT
 * payload, a message, a mode, a timestamp and a result code, index and id. Each nullable field
 * travels behind a boolean presence flag, so write and the buffer constructor must list the fields
 * in exactly the same order. On receipt, handle queues a call to the PacmanGameBoard static that
 * matches the event type, passing only the fields that event uses.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.network.NetPacket;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SessionPacket extends NetPacket {
    /**
     * handle gives each of these except INVITE_RESULT its own PacmanGameBoard callback.
     */
    public enum SessionEventType {
        INVITE_RESULT,
        SESSION_STARTED,
        STATE,
        SWITCH,
        READY,
        RESULT,
        ENDED
    }

    private final SessionEventType eventType;
    private final java.util.UUID sessionId;
    private final java.util.UUID callerId;
    private final java.util.UUID calleeId;
    private final java.util.UUID partnerId;
    private final CompoundTag payload;
    private final String message;
    private final java.util.UUID relatedId;
    private final com.pribevo.rfm.state.SessionType mode;
    private final long timestamp;
    private final int resultCode;
    private final int resultIndex;
    private final java.util.UUID resultId;

    public SessionPacket(SessionEventType eventType, java.util.UUID sessionId,
                         java.util.UUID callerId, java.util.UUID calleeId,
                         java.util.UUID partnerId, CompoundTag payload,
                         String message) {
        // In this short form relatedId and resultId are null, mode is RELAY, and timestamp,
        // resultCode and resultIndex are 0; the receiver reads these back the same way.
        this(eventType, sessionId,
                callerId, calleeId,
                partnerId, payload,
                message,
                null,
                com.pribevo.rfm.state.SessionType.RELAY,
                0L,
                0,
                0,
                null);
    }

    public SessionPacket(SessionEventType eventType, java.util.UUID sessionId,
                         java.util.UUID callerId, java.util.UUID calleeId,
                         java.util.UUID partnerId, CompoundTag payload,
                         String message, java.util.UUID relatedId,
                         com.pribevo.rfm.state.SessionType mode, long timestamp,
                         int resultCode, int resultIndex, java.util.UUID resultId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.callerId = callerId;
        this.calleeId = calleeId;
        this.partnerId = partnerId;
        // A null payload stays null and is sent as an absent flag; a non-null one is stored as the
        // result of its m_6426_.
        this.payload = payload == null ? null : payload.m_6426_();
        // write has no presence flag for message or mode, so both get defaults here, an empty
        // string and RELAY, and every packet has a value to encode for them.
        this.message = message == null ? "" : message;
        this.relatedId = relatedId;
        this.mode = mode == null ? com.pribevo.rfm.state.SessionType.RELAY : mode;
        this.timestamp = timestamp;
        this.resultCode = resultCode;
        this.resultIndex = resultIndex;
        this.resultId = resultId;
    }

    /**
     * In this reply form the three participant ids are null, and the boolean becomes the message
     * text accepted or rejected.
     */
    public SessionPacket(SessionEventType eventType, java.util.UUID sessionId,
                         CompoundTag payload, boolean accepted) {
        this(eventType, sessionId,
                null, null,
                null, payload,
                accepted ? "accepted" : "rejected");
    }

    public SessionPacket(FriendlyByteBuf buffer) {
        this.eventType = buffer.m_130066_(SessionEventType.class);
        this.sessionId = buffer.m_130259_();
        // Each optional field reads a boolean first, then a UUID only if it was true. For example,
        // a packet built with callerId null was written as false with no UUID, so it reads back as
        // null and leaves the buffer aligned for calleeId.
        this.callerId = buffer.readBoolean() ? buffer.m_130259_() : null;
        this.calleeId = buffer.readBoolean() ? buffer.m_130259_() : null;
        this.partnerId = buffer.readBoolean() ? buffer.m_130259_() : null;
        this.payload = buffer.readBoolean() ? buffer.m_130260_() : null;
        // message and mode are always present, matching the defaults set in the full constructor.
        this.message = buffer.m_130277_();
        this.relatedId = buffer.readBoolean() ? buffer.m_130259_() : null;
        this.mode = buffer.m_130066_(com.pribevo.rfm.state.SessionType.class);
        this.timestamp = buffer.readLong();
        this.resultCode = buffer.readInt();
        this.resultIndex = buffer.readInt();
        this.resultId = buffer.readBoolean() ? buffer.m_130259_() : null;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130068_(eventType);
        buffer.m_130077_(sessionId);
        // For every nullable field the flag is written before the value, so the reader knows
        // whether to read one.
        buffer.writeBoolean(callerId != null);
        if (callerId != null) {
            buffer.m_130077_(callerId);
        }
        buffer.writeBoolean(calleeId != null);
        if (calleeId != null) {
            buffer.m_130077_(calleeId);
        }
        buffer.writeBoolean(partnerId != null);
        if (partnerId != null) {
            buffer.m_130077_(partnerId);
        }
        buffer.writeBoolean(payload != null);
        if (payload != null) {
            buffer.m_130079_(payload);
        }
        buffer.m_130070_(message);
        buffer.writeBoolean(relatedId != null);
        if (relatedId != null) {
            buffer.m_130077_(relatedId);
        }
        buffer.m_130068_(mode);
        // Primitive fields are always written, even when they are zero or unused by the event
        // type.
        buffer.writeLong(timestamp);
        buffer.writeInt(resultCode);
        buffer.writeInt(resultIndex);
        buffer.writeBoolean(resultId != null);
        if (resultId != null) {
            buffer.m_130077_(resultId);
        }
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // Events are routed by type. INVITE_RESULT matches no branch and so does nothing on
            // receipt, though the packet is still marked handled.
            if (eventType == SessionEventType.SESSION_STARTED) {
                com.pribevo.rfm.game.PacmanGameBoard.onSessionStarted(sessionId, callerId, calleeId, partnerId, mode);
            } else if (eventType == SessionEventType.STATE) {
                // STATE passes relatedId and partnerId with the payload, SWITCH only partnerId,
                // READY only the timestamp, and RESULT the caller and callee with the result
                // triple.
                com.pribevo.rfm.game.PacmanGameBoard.onState(sessionId, relatedId, partnerId, payload);
            } else if (eventType == SessionEventType.SWITCH) {
                com.pribevo.rfm.game.PacmanGameBoard.onSwitch(sessionId, partnerId, payload);
            } else if (eventType == SessionEventType.READY) {
                com.pribevo.rfm.game.PacmanGameBoard.onReady(sessionId, timestamp);
            } else if (eventType == SessionEventType.RESULT) {
                com.pribevo.rfm.game.PacmanGameBoard.onResult(sessionId, callerId, calleeId, resultCode, resultIndex, resultId);
            }
            else if (eventType == SessionEventType.ENDED) {
                com.pribevo.rfm.game.PacmanGameBoard.onEnded(sessionId);
            }
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
