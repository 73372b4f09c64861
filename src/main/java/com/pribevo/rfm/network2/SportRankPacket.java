/*
 * Sends the step ranking to a client. The server-side constructor copies the last sync time and
 * the ranked score set from SportData, and write sends the time and then each entry as an NBT tag.
 * The buffer constructor rebuilds these into a TreeSet, which handle installs as the client's
 * SportData on the game thread.
 */
package com.pribevo.rfm.network2;

import java.util.TreeSet;
import java.util.function.Supplier;

import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.ScoreEntry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SportRankPacket extends NetPacket {

    private final long lastSyncTime;
    private final TreeSet<ScoreEntry> rankSet;

    public SportRankPacket(SportData data) {
        this.lastSyncTime = data.getLastSyncTime();
        this.rankSet = data.getRankSet();
    }

    public SportRankPacket(FriendlyByteBuf buf) {
        this.lastSyncTime = buf.readLong();
        // Entries are re-added to a new TreeSet, so their order on the client comes from
        // ScoreEntry's comparison and not from the order they were sent in.
        this.rankSet = buf.m_236838_(c -> new TreeSet<>(), b -> new ScoreEntry(b.m_130260_()));
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeLong(this.lastSyncTime);
        buf.m_236828_(rankSet, (b, e) -> b.m_130079_(e.toNbt()));
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> SportData.setClientInstance(this.lastSyncTime, this.rankSet));
        c.setPacketHandled(true);
        return true;
    }
}
