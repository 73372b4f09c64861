// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** Skins are not downloaded here: every player wears the default one. */
    public ResourceLocation m_240306_(GameProfile profile) {
        return new ResourceLocation("textures/entity/player/wide/steve.png");
    }
}
