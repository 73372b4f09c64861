// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.nbt;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class NbtUtils {
    /** A profile from its "Id" and "Name", or null when it has neither. */
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", Tag.TAG_STRING) ? tag.m_128461_("Name") : null;
        UUID id = tag.m_128403_("Id") ? tag.m_128342_("Id") : null;
        if (name == null && id == null) return null;
        return new GameProfile(id, name);
    }

    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.m_128359_("Name", profile.getName());
        if (profile.getId() != null) tag.m_128362_("Id", profile.getId());
        return tag;
    }

    /** The "DataVersion" a saved tag was written with, or the given one when it has none. */
    public static int m_264487_(CompoundTag tag, int fallback) {
        return tag.m_128425_("DataVersion", Tag.TAG_INT) ? tag.m_128451_("DataVersion") : fallback;
    }
}
