/*
 * Manages a MaoPhone folder under the server's m_129843_(LevelResource.f_78182_) path, with photo
 * and wallpaper subfolders, and the picture files inside it that PicLink values address by a path
 * relative to that folder. initDirectories creates the folders and rewrites an English and Chinese
 * instruction file in the wallpaper folder. picExists, sendPic, savePic and deletePic first reject
 * empty or online links and any link that resolves outside the folder. Writes and deletions are
 * queued with the server as executor, while sendPic reads on the common pool and sends the
 * PicDataPacket back through the server.
 */
package com.pribevo.rfm.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.picture.PicDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.NotNull;

public class WallpaperStorage {
    /**
     * Name of the instruction file that writeIntroFiles puts in the wallpaper folder.
     */
    private final static String INTRO_FILE_NAME = "[README] MaoPhone Wallpaper Function Instruction.txt";
    /**
     * Text of that file, English first and then Chinese, written as UTF-8 with one entry per line;
     * the empty entry separates the two halves.
     */
    private final static List<String> INTRO_LINES = Arrays.asList(
            "MaoPhone Wallpaper Function Instruction",
            "Please save the wallpaper image as a PNG file with player's game ID as the file name, and place it in the current folder.",
            "e.g.: \"PlayerOne.png\" or \"Blue_Fox.png\"",
            "Wallpaper files can be of any size, but it is best to have an aspect ratio of 17:26 and a minimum of 136 x 210 pixels. Recommended size is 710x1080 pixels.",
            "If the wallpaper file is modified or added during the operation of the server, the player needs to login to the server again or use the \"Refresh Wallpaper\" function in Settings app to obtain changes.",
            "Wallpapers will only be displayed on the player's own phone, regardless of who is using them.",
            "If the wallpaper is not displayed correctly, please confirm whether the file name is the same as the player's game ID, and confirm whether the wallpaper file size meets the requirements.",
            "If it still doesn't display, please try refreshing the wallpaper or logging back into the server.",
            "",
            "MaoPhone壁纸功能使用说明",
            "请以“玩家游戏ID”为文件名，将壁纸图片保存为PNG文件，放置于当前文件夹中。",
            "例如：“PlayerOne.png”或“Blue_Fox.png”",
            "壁纸文件可以为任意尺寸，但最好符合宽高比为17:26，最小为136x210像素。推荐尺寸为710x1080像素。",
            "服务器运行过程中修改或添加壁纸文件，玩家需要重新登录服务器，或使用设置APP的“刷新壁纸”功能，才能获取更改。",
            "玩家壁纸只有在玩家自己的手机上才会显示，无论正在由谁使用。",
            "若玩家壁纸未正确显示，请确认文件名是否与玩家游戏ID相同，并确认壁纸文件尺寸是否符合要求。",
            "如果仍未显示，请尝试刷新壁纸，或重进服务器。"
    );

    public static Path getBaseDir(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78182_).resolve("MaoPhone");
    }

    public static Path getPhotoDir(MinecraftServer server) {
        return getBaseDir(server).resolve("photo");
    }

    public static Path getWallpaperDir(MinecraftServer server) {
        return getBaseDir(server).resolve("wallpaper");
    }

    public static void initDirectories(MinecraftServer server) {
        try {
            // Also creates data/maophone_trial under the same server path that holds the MaoPhone
            // folder.
            Files.createDirectories(server.m_129843_(LevelResource.f_78182_).resolve("data").resolve("maophone_trial"));
            Files.createDirectories(getBaseDir(server));
            Files.createDirectories(getPhotoDir(server));
            Files.createDirectories(getWallpaperDir(server));
        } catch (IOException e) {
            // A folder that cannot be created stops initialisation with an unchecked exception, so
            // the intro file is not written.
            throw new RuntimeException(e);
        }
        writeIntroFiles(server);
    }

    private static void writeIntroFiles(MinecraftServer server) {
        var filePath = getWallpaperDir(server).resolve(INTRO_FILE_NAME);
        // Runs with the server as executor; any IOException is only logged.
        CompletableFuture.runAsync(() -> {
            try {
                // Deleting first means each call replaces the file with the current text instead
                // of keeping an edited copy.
                Files.deleteIfExists(filePath);
                Files.createFile(filePath);
                Files.write(filePath, INTRO_LINES, StandardCharsets.UTF_8);
                ModLogger.ModLog.info("StorageManager saved intro files");
            } catch (IOException e) {
                ModLogger.ModLog.error(e.getMessage(), e);
            }
        }, server);
    }

    private static Path resolvePicPath(MinecraftServer server, PicLink picLink) {
        // Both paths are made absolute and normalized so that the prefix test below compares like
        // with like.
        Path base = getBaseDir(server).toAbsolutePath().normalize();
        Path resolved = base.resolve(picLink.getLink()).normalize();
        // Rejects links that leave the folder or name the folder itself. E.g. photo/a.png resolves
        // to MaoPhone/photo/a.png and passes; ../x.png normalizes to a sibling of MaoPhone and
        // gives null; an empty link resolves to MaoPhone itself and gives null; an absolute link
        // replaces the base in resolve, so one outside the folder fails the test.
        if (!resolved.startsWith(base) || resolved.equals(base)) {
            return null;
        }
        return resolved;
    }

    public static boolean picExists(MinecraftServer server, PicLink picLink) {
        // Empty and online links report false without touching the disk.
        if (picLink.hasNoLink() || picLink.isOnline()) return false;
        var picPath = resolvePicPath(server, picLink);
        if (picPath == null) return false;
        return Files.exists(picPath);
    }

    /**
     * Each rejection below, a missing file and a read error all answer the player with a
     * PicDataPacket carrying the link's name and null data, so the request still gets a reply.
     */
    public static void sendPic(@NotNull ServerPlayer player, PicLink picLink) {
        var server = player.m_20194_();
        if (server == null) {
            ModLogger.ModLog.error("StorageManager sendPic server is null");
            PacketHandler.sendToPlayer(new PicDataPacket(picLink.getName(), null), player);
            return;
        }
        if (picLink.hasNoLink() || picLink.isOnline()) {
            ModLogger.ModLog.error("StorageManager sendPic illegal picLink");
            PacketHandler.sendToPlayer(new PicDataPacket(picLink.getName(), null), player);
            return;
        }
        final Path picPath;
        // Path.resolve throws InvalidPathException for a link that the file system cannot
        // represent; it is caught here and treated like any other rejected link.
        try {
            picPath = resolvePicPath(server, picLink);
        } catch (InvalidPathException e) {
            ModLogger.ModLog.error("StorageManager sendPic invalid picLink path");
            PacketHandler.sendToPlayer(new PicDataPacket(picLink.getName(), null), player);
            return;
        }
        if (picPath == null) {
            ModLogger.ModLog.error("StorageManager sendPic invalid picLink path");
            PacketHandler.sendToPlayer(new PicDataPacket(picLink.getName(), null), player);
            return;
        }

        // Reads on the common pool so the server thread does not wait on the disk; a missing file
        // yields null data rather than an error, and the packet is then sent with the server as
        // executor.
        CompletableFuture.supplyAsync(() -> {
                    try {
                        if (!Files.exists(picPath)) {
                            return null;
                        }
                        return Files.readAllBytes(picPath);
                    } catch (IOException e) {
                        ModLogger.ModLog.error("StorageManager sendPic error: {}", e.getMessage(), e);
                        return null;
                    }
                })
                .thenAcceptAsync(picData -> PacketHandler.sendToPlayer(new PicDataPacket(picLink.getName(), picData), player), server);
    }

    /**
     * Writes the bytes to the link's path, creating missing parent folders and overwriting any
     * existing file; the write runs later on the server, so the call returns before the file
     * exists.
     */
    public static void savePic(MinecraftServer server, PicLink picLink, byte[] picData) {
        if (picLink.hasNoLink() || picLink.isOnline()) return;
        var picPath = resolvePicPath(server, picLink);
        if (picPath == null) {
            ModLogger.ModLog.error("StorageManager savePic invalid picLink path");
            return;
        }
        CompletableFuture.runAsync(() -> {
            try {
                Files.createDirectories(picPath.getParent());
                Files.write(picPath, picData, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                ModLogger.ModLog.info("StorageManager saved Pic[{}]", picLink.getName());
            } catch (IOException e) {
                ModLogger.ModLog.error(e.getMessage(), e);
            }
        }, server);
    }

    public static void deletePic(MinecraftServer server, PicLink picLink) {
        ModLogger.ModLog.info("StorageManager deletePic[{}] preparing", picLink.getName());
        if (picLink.hasNoLink() || picLink.isOnline()) {
            ModLogger.ModLog.error("StorageManager deletePic illegal picLink");
            return;
        }
        var picPath = resolvePicPath(server, picLink);
        if (picPath == null) {
            ModLogger.ModLog.error("StorageManager deletePic invalid picLink path");
            return;
        }

        CompletableFuture.runAsync(() -> {
            try {
                // Checks first because Files.delete throws for a missing file, which would
                // otherwise be logged as an error.
                if (Files.exists(picPath)) {
                    Files.delete(picPath);
                }
            } catch (IOException e) {
                ModLogger.ModLog.error(e.getMessage(), e);
            }
        }, server);
    }

    /**
     * Deletes the direct entries of the photo folder, with the server as executor.
     */
    public static void deleteAllPhotos(MinecraftServer server) {
        ModLogger.ModLog.info("StorageManager deleteAllPhoto preparing");
        CompletableFuture.runAsync(() -> {
            var dir = getPhotoDir(server).toFile();
            var fileList = dir.listFiles();
            // listFiles gives null when the folder is missing or cannot be read, and then nothing
            // is done.
            if (fileList == null) return;
            // File.delete returns false instead of throwing, so an entry it cannot remove, such as
            // a non-empty subfolder, stays without any log line.
            Arrays.stream(fileList).forEach(File::delete);
        }, server);
    }
}
