/*
 * Carries a client-side photo update as an action plus an NBT tag. The server builds it from an
 * Action and an argument, write and the buffer constructor move that pair across in the same
 * order, and handle runs the action on the game thread. Each Action wraps a handler that turns the
 * tag into a call on PhotoInfoData's client copy. init rebuilds the whole copy from the tag, add,
 * setSent and delete read a PhotoRecord from the arg0 sub-tag, and clear ignores the tag.
 */
package com.pribevo.rfm.network2;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.client.ModLogger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class PhotoInfoPacket extends NetPacket {
    private final Action action;
    private final CompoundTag arg;

    public PhotoInfoPacket(Action action, CompoundTag arg) {
        this.action = action;
        this.arg = arg;
    }

    public PhotoInfoPacket(FriendlyByteBuf buf) {
        // The read order must mirror write: the action first, then the tag.
        this.action = buf.m_130066_(Action.class);
        this.arg = buf.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(action);
        buf.m_130079_(arg);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        // The work is queued rather than run here, so the client data changes on the game thread
        // and not on the network thread.
        c.enqueueWork(() -> {
            ModLogger.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            this.action.execute(arg);
        });
        c.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        // The action name is appended so the debug log can tell the actions apart, for example the
        // class name followed by {delete}.
        return this.getClass().getName() + "{" + this.action.name() + "}";
    }

    @SuppressWarnings("unused")
    public enum Action {
        init(tag -> PhotoInfoData.setClientInstance(new PhotoInfoData(tag))),
        add(tag -> PhotoInfoData.addTemporaryClient(new PhotoRecord(tag.m_128469_("arg0")))),
        setSent(tag -> PhotoInfoData.markSentClient(new PhotoRecord(tag.m_128469_("arg0")))),
        delete(tag -> PhotoInfoData.deletePhotoClient(new PhotoRecord(tag.m_128469_("arg0")))),
        clear(tag -> PhotoInfoData.clearAllClient()),;
        private final Consumer<CompoundTag> handle;

        Action(Consumer<CompoundTag> handler) {
            this.handle = handler;
        }

        /**
         * Marked for the client distribution, and handle is its caller here, so the handlers run
         * on the receiving client.
         */
        @OnlyIn(Dist.CLIENT)
        public void execute(CompoundTag arg) {
            this.handle.accept(arg);
        }
    }
}
