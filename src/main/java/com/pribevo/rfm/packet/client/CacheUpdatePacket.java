/*
 * Carries an Action and an NBT compound from the server to a client, where the action's handler
 * applies the compound to the client-side PlayerRecordData. The buffer constructor and write must
 * stay in step, action first and tag second, or decoding misreads the stream. handle does not run
 * the handler on the network thread: it queues it with enqueueWork and marks the packet handled at
 * once. Each Action reads its arguments from the keys arg0, arg1 and arg2, so the sender must
 * build the tag with the same keys and value types.
 */
package com.pribevo.rfm.packet.client;

import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.data.PhoneContact;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class CacheUpdatePacket extends NetPacket {
    private final Action action;
    private final CompoundTag tag;

    public CacheUpdatePacket(Action action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    /**
     * Reads the fields in the same order write emits them.
     */
    public CacheUpdatePacket(FriendlyByteBuf buffer) {
        action = buffer.m_130066_(Action.class);
        tag = buffer.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_130068_(action);
        friendlyByteBuf.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The handler is queued rather than run here, so it touches client state on the main
        // thread; the packet counts as handled before it runs.
        context.enqueueWork(() -> action.run(tag));
        context.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        // The action name is part of the type name, so log lines tell the actions apart.
        return getClass().getName() + "{" + action.name() + "}";
    }

    public enum Action {
        init(tag -> PlayerRecordData.setClientInstance(new PlayerRecordData(tag))),
        transform(tag -> PlayerRecordData.mergeClientRecords(NbtUtil.deserializeSerializableMap(tag.m_128469_("arg0"), PhoneContact::new))),
        updateData(tag -> PlayerRecordData.updatePlayerProfileClient(tag.m_128342_("arg0"), NbtUtils.m_129228_(tag.m_128469_("arg1")), tag.m_128454_("arg2"))),
        setNumber(tag -> PlayerRecordData.setNumberClient(tag.m_128342_("arg0"), tag.m_128454_("arg1"))),
        /**
         * If arg1 is missing, the handler passes null, so a sender leaves the key out to mean "no
         * nickname".
         */
        setNickname(tag -> PlayerRecordData.setNicknameClient(tag.m_128342_("arg0"), tag.m_128441_("arg1") ? tag.m_128461_("arg1") : null)),
        delete(tag -> PlayerRecordData.removeRecordsClient(NbtUtil.deserializeUuidSet(tag.m_128469_("arg0")))),
        setSnakeScore(tag -> PlayerRecordData.setSnakeScoreClient(tag.m_128342_("arg0"), tag.m_128451_("arg1"))),
        setTetrisScore(tag -> PlayerRecordData.setTetrisScoreClient(tag.m_128342_("arg0"), tag.m_128451_("arg1"))),
        setPacManScore(tag -> PlayerRecordData.setPacManScoreClient(tag.m_128342_("arg0"), tag.m_128451_("arg1")));

        private final Consumer<CompoundTag> handler;

        Action(Consumer<CompoundTag> handler) {
            this.handler = handler;
        }

        /**
         * Exists only in the client distribution, so only client-side code such as handle may call
         * it.
         */
        @OnlyIn(Dist.CLIENT)
        public void run(CompoundTag tag) {
            handler.accept(tag);
        }
    }
}
