/*
 * Picks a player's wallpaper on the client, preferring a local picture and falling back to an
 * online one, and can force both to reload. Both links are rebuilt on each call from the name
 * stored in PlayerRecordData.
 */
package com.pribevo.rfm.helper;

import java.util.UUID;

import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.picture.ClientPicManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WallpaperHelper {
    /**
     * 壁纸的本地地址
     */
    private static PicLink localWallpaper(UUID uuid) {
        final String playerName = PlayerRecordData.getClientInstance().getRecord(uuid).getName();
        // The key and the path use the player's name, not the uuid, so uuids whose records share a
        // name share one wallpaper.
        return new PicLink("wallpaper_local" + "_" + playerName, false,
                "wallpaper/" + playerName + ".png");
    }

    /**
     * 壁纸的在线链接
     */
    private static PicLink onlineWallpaper(UUID uuid) {
        final String playerName = PlayerRecordData.getClientInstance().getRecord(uuid).getName();
        return new PicLink("wallpaper_online" + "_" + playerName, true,
                "https://images.example/raw/master/wallpaper/" + playerName + ".png");
    }

    /**
     * 获取图片，优先本地壁纸，然后在线壁纸
     */
    public static PicLink getWallpaper(UUID uuid) {
        final PicLink localPic = localWallpaper(uuid);
        final PicLink onlinePic = onlineWallpaper(uuid);
        // The local picture is requested first and is returned only if isLoaded already reports it
        // as loaded.
        ClientPicManager.getPicture(localPic);
        if (ClientPicManager.isLoaded(localPic)) {
            return localPic;
        }
        ClientPicManager.getPicture(onlinePic);
        // Otherwise the online link is requested and returned, whether or not it has loaded yet;
        // the next call checks the local picture again.
        return onlinePic;
    }

    /**
     * 立即刷新本地壁纸与在线壁纸
     */
    public static void removeWallpaper(UUID uuid) {
        ClientPicManager.reloadPic(localWallpaper(uuid));
        ClientPicManager.reloadPic(onlineWallpaper(uuid));
    }
}
