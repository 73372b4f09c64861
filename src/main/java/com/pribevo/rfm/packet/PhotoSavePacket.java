/*
 * Uploads a photo taken on the client: the packet carries the photo's record as NBT along with the
 * image bytes. On the server, handle writes the bytes to a file whose path the record builds for
 * the sender's level. It then adds the record as temporary in PhotoInfoData, marks the phone's
 * camera as saved, and tells the player.
 */
package com.pribevo.rfm.packet;

import java.util.Objects;
import java.util.function.Supplier;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.storage.WallpaperStorage;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PhotoSavePacket extends NetPacket {
    private final PhotoRecord info;
    private final byte[] data;

    public PhotoSavePacket(PhotoRecord info, byte[] data) {
        this.info = info;
        this.data = data;
    }

    public PhotoSavePacket(FriendlyByteBuf buf) {
        // A missing tag fails here with a NullPointerException instead of later inside
        // PhotoRecord.
        this.info = new PhotoRecord(Objects.requireNonNull(buf.m_130260_()));
        this.data = buf.m_130052_();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130079_(info.toNbt());
        buf.m_130087_(data);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            // The steps run in order: first the file is written, then the record is added, then
            // the phone state and the chat message are updated.
            WallpaperStorage.savePic(player.m_20194_(), info.buildPhotoFile(player.m_9236_()), data);
            PhotoInfoData.getInstance(player.m_9236_()).addTemporary(info);
            PhoneCapabilityProvider.updatePhone(player, s -> s.markCameraSaved());
            player.m_213846_(Translator.translate(MessageType.INFO, "camera.saved"));
        });
        c.setPacketHandled(true);
        return true;
    }
}
