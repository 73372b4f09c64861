// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(GameProfile profile, ClientPacketListener connection) {
        super(profile);
        this.f_108617_ = connection;
    }

    /** sendSystemMessage: on the client it goes straight to the chat; the stand-in prints it. */
    @Override
    public void m_213846_(net.minecraft.network.chat.Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
