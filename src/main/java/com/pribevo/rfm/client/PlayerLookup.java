/*
 * Client-side lookups that resolve players by name or UUID. They check the local player's own
 * profile first and then the player list reached through the local player's f_108617_; the file
 * also builds skin-texture icons for a profile's head and hat. Every lookup reads the current
 * Minecraft instance on each call. With no local player it returns null, or false in the case of
 * isOnline.
 */
package com.pribevo.rfm.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerLookup {
    @Nullable
    public static Player getPlayerByName(String playerName) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return null;
        }
        // The name is resolved to a UUID first, and only then is the client level asked for that
        // UUID. The method returns null when either the level or the UUID is missing.
        var uuid = getUuidByName(playerName);
        if (uuid == null) {
            return null;
        }
        return level.m_46003_(uuid);
    }

    @Nullable
    public static UUID getUuidByName(String playerName) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return null;
        }
        // The local player is matched directly by profile name, so it is found without consulting
        // the list lookup.
        if (player.m_36316_().getName().equals(playerName)) {
            return player.m_36316_().getId();
        }
        var pi = player.f_108617_.m_104938_(playerName);
        if (pi == null) {
            return null;
        }
        return pi.m_105312_().getId();
    }

    @Nullable
    public static String getNameByUuid(UUID uuid) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return null;
        }
        if (player.m_36316_().getId().equals(uuid)) {
            return player.m_36316_().getName();
        }
        var pi = player.f_108617_.m_104949_(uuid);
        if (pi == null) {
            return null;
        }
        return pi.m_105312_().getName();
    }

    public static boolean isOnline(UUID uuid) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return false;
        }
        // Unlike getNameByUuid, there is no separate check against the local player's own profile,
        // so only the list lookup decides the result.
        var pi = player.f_108617_.m_104949_(uuid);
        return pi != null;
    }

    @Nullable
    public static GameType getGameType(UUID uuid) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return null;
        }
        // Scans every entry for a matching profile id rather than doing a keyed lookup, and
        // returns the first match's m_105325_ value.
        return player.f_108617_.m_246170_().stream()
                .filter(pi -> pi.m_105312_().getId().equals(uuid))
                .findFirst()
                .map(PlayerInfo::m_105325_)
                .orElse(null);
    }

    protected static ResourceLocation getSkinLocation(GameProfile profile) {
        return Minecraft.m_91087_().m_91109_().m_240306_(profile);
    }

    public static Icon getHeadModel(GameProfile profile) {
        ResourceLocation skin = getSkinLocation(profile);
        // Both icons wrap the skin as a 64 by 64 TextureRef and pass 8, 8, 8, 8 to Icon. The hat
        // icon changes only the first of those values, to 40.
        return new Icon(new TextureRef(skin, 64, 64), 8, 8, 8, 8);
    }

    public static Icon getHatModel(GameProfile profile) {
        ResourceLocation skin = getSkinLocation(profile);
        return new Icon(new TextureRef(skin, 64, 64), 40, 8, 8, 8);
    }
}
