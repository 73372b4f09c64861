/*
 * Triggers a client-side effect named by a PhoneAction: a chat test line, a ring sound at an
 * entity or block position, a hang-up sound, or a message toast. Unlike the sibling packets, the
 * action travels as its name string. A constructor without a tag supplies an empty CompoundTag for
 * actions that need no arguments. handle queues the effect on the network context's work queue.
 */
package com.pribevo.rfm.network2;

import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.picture.ClientSoundPlayer;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class PhoneActionPacket extends NetPacket {
    public enum PhoneAction {
        action_test(tag -> {
            // The test line is shown only when f_91074_ is non-null; otherwise the action does
            // nothing.
            if (Minecraft.m_91087_().f_91074_ != null)
                Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("action_test"));
        }),
        /**
         * The two ring actions read arg0 with different getters, the second decoding it into a
         * BlockPos; the other actions ignore the tag.
         */
        soundEntity_phoneRing(tag -> ClientSoundPlayer.playEntitySound(tag.m_128451_("arg0"))),
        soundPos_phoneRing(tag -> ClientSoundPlayer.playBlockSound(BlockPos.m_122022_(tag.m_128454_("arg0")))),
        sound_hangUp(tag -> ClientSoundPlayer.playPlayerSound()),
        msgToast_msg(tag -> com.pribevo.rfm.hud.MessageToast.INSTANCE.show());
        private final Consumer<CompoundTag> handler;

        PhoneAction(Consumer<CompoundTag> handler) {
            this.handler = handler;
        }

        @OnlyIn(Dist.CLIENT)
        public void apply(CompoundTag tag) {
            handler.accept(tag);
        }
    }

    private final PhoneAction action;
    private final CompoundTag tag;

    public PhoneActionPacket(PhoneAction action) {
        this.action = action;
        // A fresh empty tag means write always has a tag to encode, even for argument-free
        // actions.
        this.tag = new CompoundTag();
    }

    public PhoneActionPacket(PhoneAction action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    public PhoneActionPacket(FriendlyByteBuf buffer) {
        // valueOf throws IllegalArgumentException for a name this side's enum lacks, so renaming a
        // constant breaks decoding between mismatched sides. The name is read before the tag,
        // matching write.
        this.action = PhoneAction.valueOf(buffer.m_130277_());
        this.tag = buffer.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(action.name());
        buffer.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ModLog.LOGGER.debug("Received Packet {} from SERVER", this.getTypeName());
            // Runs the chosen effect on the queued work.
            action.apply(tag);
        });
        ctx.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        return this.getClass().getName() + "{" + action.name() + "}";
    }
}
