package com.pribevo.rfm.network2;

import java.util.TreeSet;
import java.util.function.Supplier;

import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.ScoreEntry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SportRankPacket extends NetPacket {

    private final long last_sync_time;
    private final TreeSet<ScoreEntry> score_data;

    public SportRankPacket(SportData data) {
        this.last_sync_time = data.getLastSyncTime();
        this.score_data = data.getRankSet();
    }

    public SportRankPacket(FriendlyByteBuf buf) {
        this.last_sync_time = buf.readLong();
        this.score_data = buf.m_236838_(c -> new TreeSet<>(), b -> new ScoreEntry(b.m_130260_()));
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeLong(this.last_sync_time);
        buf.m_236828_(score_data, (b, e) -> b.m_130079_(e.toNbt()));
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> SportData.setClientInstance(this.last_sync_time, this.score_data));
        c.setPacketHandled(true);
        return true;
    }
}
