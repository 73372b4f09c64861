/*
 * Carries one call-log change to the client as an action constant plus an NBT tag, which the
 * buffer constructor decodes in the same order write encodes them. Each CallLogAction holds a
 * handler that turns the tag into a CallLogData update. handle defers that handler onto the
 * network context's work queue, so the update runs there and not on the network thread.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.CallLog;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class CallLogPacket extends NetPacket {
    public enum CallLogAction {
        init(tag -> CallLogData.setClientInstance(new CallLogData(tag))),
        /**
         * add reads its entry from the compound under key arg0, while init builds the whole client
         * instance from the tag itself and clear ignores the tag.
         */
        add(tag -> CallLogData.addLogClient(new CallLog(tag.m_128469_("arg0")))),
        clear(tag -> CallLogData.clearLogsClient());
        private final Consumer<CompoundTag> handler;

        CallLogAction(Consumer<CompoundTag> handler) {
            this.handler = handler;
        }

        /**
         * Client-dist only, which lets the handlers call the client-side CallLogData statics.
         */
        @OnlyIn(Dist.CLIENT)
        public void apply(CompoundTag tag) {
            handler.accept(tag);
        }
    }

    private final CallLogAction action;
    private final CompoundTag tag;

    public CallLogPacket(CallLogAction action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    public CallLogPacket(FriendlyByteBuf buffer) {
        // The read order must mirror write: action first, then tag.
        this.action = buffer.m_130066_(CallLogAction.class);
        this.tag = buffer.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130068_(action);
        buffer.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            action.apply(tag);
        });
        // Marked handled at once; the queued work runs afterwards.
        ctx.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        // For example com.pribevo.rfm.network2.CallLogPacket{add}, which is the text in the debug
        // log line.
        return this.getClass().getName() + "{" + action.name() + "}";
    }
}
