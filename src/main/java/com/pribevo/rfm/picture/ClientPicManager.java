/*
 * Keeps a client-side table of picture textures keyed by a PicLink's name, and tracks each key as
 * cached, failed or pending in three shared static collections. getPicture is the entry point: for
 * an unknown key it starts a request, either through RecordSender or by fetching an https link in
 * receiveOnline, and returns placeholder icons until a result arrives. decodeTexture turns results
 * into registered textures; server results come in through receivePic and online results through
 * execute callbacks. Downloaded pictures are also written deflated to a disk cache, whose
 * Properties index maps each link to a random file name, so later requests read them back before
 * going to the network.
 */
package com.pribevo.rfm.picture;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TextureRef;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.request.RecordSender;
import com.pribevo.rfm.storage.DeflateUtil;
import com.pribevo.rfm.client.ModLogger;
import com.google.common.collect.Sets;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.zip.DataFormatException;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(value = Dist.CLIENT)
public class ClientPicManager {

    /**
     * Decoded icons keyed by PicLink name; a key here counts as loaded, and this outranks
     * failedKeys in isUnloaded and isFailed.
     */
    private static final Map<String, @NotNull Icon> cache = new Hashtable<>();

    /**
     * Names whose request ended without a usable picture; markFailed adds to it from the download
     * task as well as from the caller's thread.
     */
    private static final Set<String> failedKeys = Collections.synchronizedSet(Sets.newHashSet());

    /**
     * Names with a request in flight; getPicture checks it so that it does not start a second
     * request for the same key.
     */
    private static final List<String> pendingKeys = new Vector<>();

    /**
     * Time in milliseconds of the last request started by requestPic; getPicture uses it to keep
     * new requests at least 400 ms apart.
     */
    private static long lastRequestTime = 0;

    /**
     * Disk cache folder, computed once when the class is initialised; it holds the index file and
     * the deflated picture files.
     */
    private static final Path cacheDir = Minecraft.m_91087_().f_91069_.toPath()
            .resolve("maophone_trial_data").resolve("cache");

    /**
     * Debug dump of the three collection sizes plus the pending names; toArray takes a snapshot of
     * the Vector before the names are joined.
     */
    private static void logStats() {
        ModLogger.ModLog.debug("ClientPicManager DEBUG: CACHE[{}], NULL_CACHE[{}], ON_REQUESTS[{}({})]",
                cache.size(), failedKeys.size(),
                pendingKeys.size(), String.join(",", pendingKeys.toArray(new String[0])));
    }

    /**
     * True when the name is neither cached nor failed; a pending key still counts as unloaded, and
     * getPicture then separates the two with isPending.
     */
    public static boolean isUnloaded(PicLink pl) {
        return !cache.containsKey(pl.getName()) && !failedKeys.contains(pl.getName());
    }

    public static boolean isFailed(PicLink pl) {
        return !cache.containsKey(pl.getName()) && failedKeys.contains(pl.getName());
    }

    public static boolean isPending(PicLink pl) {
        return pendingKeys.contains(pl.getName());
    }

    public static boolean hasPending() {
        return !pendingKeys.isEmpty();
    }

    /**
     * Blank names, links without a target, pending keys and failed keys are all reported as not
     * loaded before the cache is checked.
     */
    public static boolean isLoaded(PicLink pl) {
        if (pl.getName().isBlank() || pl.hasNoLink() || isPending(pl) || isFailed(pl))
            return false;
        return cache.containsKey(pl.getName());
    }

    /**
     * Chooses an icon by state: a blank name or failed key gives pictureUtilsPage3, an unloaded
     * key with a request in flight gives pictureUtilsPage2, and a cached key gives its cached
     * icon.
     */
    public static Icon getPicture(PicLink pl) {
        if (pl.getName().isBlank())
            return GuiTextures.pictureUtilsPage3;
        if (isUnloaded(pl)) {
            if (!isPending(pl)) {
                // Throttle: with the last request at 1000 ms, a call at 1300 ms only returns the
                // placeholder, while a call at 1401 ms starts a request; either way this call
                // returns pictureUtilsPage1.
                if (System.currentTimeMillis() - lastRequestTime > 400) {
                    requestPic(pl);
                }
                return GuiTextures.pictureUtilsPage1;
            } else
                return GuiTextures.pictureUtilsPage2;
        } else if (isFailed(pl))
            return GuiTextures.pictureUtilsPage3;
        return cache.get(pl.getName());
    }

    /**
     * Marks the key pending and sends the request; a link with no target is marked failed at once
     * and never becomes pending.
     */
    private static void requestPic(PicLink pl) {
        if (isPending(pl)) {
            return;
        }
        if (pl.hasNoLink()) {
            failedKeys.add(pl.getName());
            return;
        }
        // The timestamp and the pending mark are set before the request goes out, so getPicture
        // calls made in the meantime see the key as pending and return the waiting icon.
        lastRequestTime = System.currentTimeMillis();
        pendingKeys.add(pl.getName());
        if (pl.isOnline()) {
            ModLogger.ModLog.debug("ClientPicManager Request Pic[{}] from net", pl.getName());
            receiveOnline(pl);
        } else {
            ModLogger.ModLog.debug("ClientPicManager Request Pic[{}] from server", pl.getName());
            // On this path, only receivePic, reloadPic and releaseCache clear the pending mark
            // within this class.
            RecordSender.requestPicture(pl);
        }
        logStats();
    }

    /**
     * Forgets the picture so the next getPicture starts a new request; for https links it also
     * removes the disk-cache file and index entry, so that request downloads again instead of
     * reading from disk.
     */
    public static void reloadPic(PicLink pl) {
        ModLogger.ModLog.debug("ClientPicManager doing reloadPic[{}]", pl.getName());
        // A cached key has its texture location passed to m_118513_ before it is removed; the
        // failed and pending marks are cleared only when the key was not cached.
        if (cache.containsKey(pl.getName())) {
            var value = cache.get(pl.getName());
            if (value != null)
                Minecraft.m_91087_().m_91097_().m_118513_(value.getTexture().getLocation());
            cache.remove(pl.getName());
        } else {
            failedKeys.remove(pl.getName());
            pendingKeys.remove(pl.getName());
        }
        var url = pl.getLink();
        if (!pl.hasNoLink() && url.startsWith("https://")) {
            try {
                Files.createDirectories(cacheDir);
                var dIndexPath = cacheDir.resolve("index");
                if (!Files.exists(dIndexPath)) {
                    Files.createFile(dIndexPath);
                }
                var dDataProperties = new Properties();
                // If the index cannot be read, the error is logged and the empty Properties is
                // used, so no file is deleted.
                try (var in = Files.newInputStream(dIndexPath, StandardOpenOption.CREATE)) {
                    dDataProperties.load(in);
                } catch (IOException e) {
                    ModLogger.ModLog.error("ClientPicManager reloadPic[{}] read index failed: {}", pl.getName(),
                            e.getMessage(), e);
                }
                if (dDataProperties.containsKey(url)) {
                    Files.deleteIfExists(cacheDir.resolve(dDataProperties.getProperty(url)));
                    dDataProperties.remove(url);
                    // TRUNCATE_EXISTING makes the rewritten index replace the old one, so a
                    // shorter write leaves no leftover tail.
                    try (var out = Files.newBufferedWriter(dIndexPath, StandardOpenOption.CREATE,
                            StandardOpenOption.TRUNCATE_EXISTING)) {
                        dDataProperties.store(out, null);
                    }
                }
            } catch (IOException e) {
                ModLogger.ModLog.error("ClientPicManager reloadPic[{}] failed: {}", pl.getName(), e.getMessage(), e);
            }
        }
        logStats();
    }

    /**
     * Writes a loaded picture's image bytes into the screenshots/MaoPhone folder and posts a chat
     * line whose underlined file name opens the saved file when clicked.
     */
    public static void downloadToClient(PicLink pl) {
        // Called first so that an unloaded key gets a request started; while the picture is not
        // loaded, the player is only sent the translated pic.download_failed message.
        var loadedPic = getPicture(pl);
        if (!isLoaded(pl)) {
            var player = Minecraft.m_91087_().f_91074_;
            if (player != null)
                player.m_213846_(Translator.translate(MessageType.INFO, "pic.download_failed"));
            return;
        }
        ModLogger.ModLog.debug("ClientPicManager downloadToClient[{}] starting", pl.getName());
        // Only a DynamicTexture exposes the NativeImage; any other texture at that location is
        // logged and nothing is written.
        if (Minecraft.m_91087_().m_91097_().m_118506_(loadedPic.getTexture().getLocation()) instanceof DynamicTexture
                dynamicTexture) {
            var nativeImage = dynamicTexture.m_117991_();
            if (nativeImage == null) {
                return;
            }
            ModLogger.ModLog.debug("ClientPicManager downloadToClient[{}] sending to execute", pl.getName());
            // The file work is queued through execute; the NativeImage captured here is used
            // directly rather than looked up again.
            Minecraft.m_91087_().execute(() -> {
                var iScreenshotPath = Minecraft.m_91087_().f_91069_.toPath().resolve("screenshots").resolve("MaoPhone");
                try {
                    Files.createDirectories(iScreenshotPath);
                    var resolve = iScreenshotPath.resolve(pl.getImageFileName());
                    // Any existing file with the same name is deleted first, so the write with
                    // CREATE replaces it completely.
                    Files.deleteIfExists(resolve);
                    Files.write(resolve, nativeImage.m_85121_(), StandardOpenOption.CREATE);
                    MutableComponent text = Component.m_237113_(pl.getImageFileName())
                            .m_130940_(ChatFormatting.UNDERLINE)
                            .m_130938_((style) -> style.m_131142_(new ClickEvent(ClickEvent.Action.OPEN_FILE, resolve.toAbsolutePath().toString())));
                    var player = Minecraft.m_91087_().f_91074_;
                    if (player != null)
                        player.m_213846_(Translator.translate(MessageType.INFO, "pic.download_success", text));
                } catch (IOException exception) {
                    ModLogger.ModLog.error("ClientPicManager downloadToClient[{}] failed 2: {}", pl.getName(),
                            exception.getMessage(), exception);
                }
            });
        } else {
            ModLogger.ModLog.error("ClientPicManager downloadToClient[{}] failed: getting no DynamicTexture",
                    pl.getName());
        }
    }

    /**
     * Loads a picture for an https link, first from the disk cache and otherwise by an HTTP
     * download on a background task; the pending mark is cleared either when the decode callback
     * runs or by markFailed.
     */
    public static void receiveOnline(PicLink pl) {
        var uniProp = pl.getName();
        var url = pl.getLink();
        if (pl.hasNoLink() || !url.startsWith("https://")) {
            ModLogger.ModLog.error("ClientPicManager receiveOnline[{}] link is illegal: {}", uniProp, url);
            markFailed(uniProp);
            return;
        }
        try {
            Files.createDirectories(cacheDir);
            var dIndexPath = cacheDir.resolve("index");
            if (!Files.exists(dIndexPath)) {
                Files.createFile(dIndexPath);
            }
            var dDataProperties = new Properties();
            try (var in = Files.newInputStream(dIndexPath, StandardOpenOption.CREATE)) {
                dDataProperties.load(in);
            } catch (IOException e) {
                ModLogger.ModLog.error("ClientPicManager receiveOnline[{}] read index failed: {}", uniProp,
                        e.getMessage(), e);
            }
            // The index maps the full link URL to a cache file name, which storeOnlineToClient
            // writes.
            if (dDataProperties.containsKey(url)) {
                var filePath = cacheDir.resolve(dDataProperties.getProperty(url));
                if (Files.exists(filePath)) {
                    // The file is read on the calling thread, but inflating and decoding happen in
                    // the execute callback; the early return skips the download.
                    var restoredData = Files.readAllBytes(filePath);
                    ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] reading restored data", uniProp);
                    Minecraft.m_91087_().execute(() -> {
                        pendingKeys.remove(uniProp);
                        try {
                            var icon = decodeTexture(uniProp, DeflateUtil.inflate(restoredData));
                            if (icon != null) {
                                cache.put(uniProp, icon);
                            } else {
                                failedKeys.add(uniProp);
                            }
                            ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] read restored data",
                                    uniProp);
                        } catch (IOException | DataFormatException e) {
                            failedKeys.add(uniProp);
                            ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] read restored data failed: {}",
                                    uniProp, e.getMessage(), e);
                        }
                    });
                    return;
                } else {
                    ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] restored data no file", uniProp);
                    // An index entry whose file is gone is removed and the index is rewritten; the
                    // code then falls through to the download.
                    dDataProperties.remove(url);
                    try (var out = Files.newBufferedWriter(dIndexPath, StandardOpenOption.CREATE,
                            StandardOpenOption.TRUNCATE_EXISTING)) {
                        dDataProperties.store(out, null);
                    }
                }
            } else {
                ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] no restored data", uniProp);
            }
        } catch (IOException e) {
            ModLogger.ModLog.error("ClientPicManager receiveOnline[{}] reading restored data failed: {}", uniProp,
                    e.getMessage(), e);
        }
        // runAsync without an executor runs on the common ForkJoinPool, so this method returns
        // before the download finishes.
        CompletableFuture.runAsync(() -> {
            ModLogger.ModLog.info("ClientPicManager receiveOnline[{}] downloading at {}", uniProp, url);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
                connection.setRequestProperty("Accept", "image/*");
                connection.setInstanceFollowRedirects(true);
                // Timeouts are 120 s to connect and 300 s to read.
                connection.setConnectTimeout(120000);
                connection.setReadTimeout(300000);
                connection.connect();
                var responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    ModLogger.ModLog.error("ClientPicManager HTTP Error: {}", responseCode);
                    markFailed(uniProp);
                    return;
                }
                var contentType = connection.getContentType();
                // The content type must start with image, matching the Accept header; for example,
                // a text/html error page is rejected.
                if (contentType == null || !contentType.startsWith("image")) {
                    ModLogger.ModLog.error("ClientPicManager Invalid content type: {}", contentType);
                    markFailed(uniProp);
                    return;
                }
                var buffer = new ByteArrayOutputStream();
                try (var inputStream = connection.getInputStream()) {
                    buffer.write(readStream(inputStream));
                }
                var imageData = buffer.toByteArray();
                // At least eight bytes are required, which also keeps the index reads in
                // isPngSignature within range; the texture is registered only later, in the
                // execute callback.
                if (imageData.length < 8 || !isPngSignature(imageData)) {
                    ModLogger.ModLog.error("ClientPicManager Invalid PNG signature");
                    markFailed(uniProp);
                    return;
                }
                Minecraft.m_91087_().execute(() -> {
                    pendingKeys.remove(uniProp);
                    var icon = decodeTexture(uniProp, imageData);
                    if (icon != null) {
                        cache.put(uniProp, icon);
                        // A disk copy is written only for a freshly downloaded picture, and it is
                        // keyed by the link rather than by the name.
                        storeOnlineToClient(pl.getLink(), icon);
                    } else {
                        failedKeys.add(uniProp);
                    }
                    ModLogger.ModLog.debug("ClientPicManager receiveOnline[{}] downloaded from {}", uniProp, url);
                });
                buffer.close();
            } catch (IOException e) {
                ModLogger.ModLog.error("ClientPicManager receiveOnline[{}] failed: {}", uniProp, e.getMessage(), e);
                markFailed(uniProp);
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    // Reads the whole stream into a single byte array, in 8 KiB chunks.
    private static byte[] readStream(InputStream inputStream) throws IOException {
        // bufs is created only once a second chunk arrives, so a stream of 8192 bytes or fewer
        // needs no list.
        List<byte[]> bufs = null;
        byte[] result = null;
        int total = 0;
        int remaining = Integer.MAX_VALUE;
        int n;
        do {
            byte[] buf = new byte[Math.min(remaining, 8192)];
            int nread = 0;
            // The inner loop fills buf until read returns 0 or -1; once the buffer is full it asks
            // for zero bytes, read returns 0, and that makes the outer loop start another chunk.
            while ((n = inputStream.read(buf, nread,
                    Math.min(buf.length - nread, remaining))) > 0) {
                nread += n;
                remaining -= n;
            }
            if (nread > 0) {
                // Throws once the total would pass Integer.MAX_VALUE - 8 bytes, so the int count
                // cannot overflow.
                if (Integer.MAX_VALUE - 8 - total < nread) {
                    throw new OutOfMemoryError("Required array size too large");
                }
                // A partly filled last chunk is trimmed, so each stored chunk's length equals the
                // number of bytes it holds.
                if (nread < buf.length) {
                    buf = Arrays.copyOfRange(buf, 0, nread);
                }
                total += nread;
                if (result == null) {
                    result = buf;
                } else {
                    if (bufs == null) {
                        bufs = new ArrayList<>();
                        bufs.add(result);
                    }
                    bufs.add(buf);
                }
            }
        } while (n == 0 && remaining > 0);
        if (bufs == null) {
            if (result == null) {
                // An empty stream returns a zero-length array, not null.
                return new byte[0];
            }
            return result.length == total ?
                    result : Arrays.copyOf(result, total);
        }
        // Example: a 20000-byte stream gives chunks of 8192, 8192 and 3616 bytes; the third
        // chunk's read ends with -1, which stops the loop, and the three chunks are copied here
        // into one 20000-byte array.
        result = new byte[total];
        int offset = 0;
        remaining = total;
        for (byte[] b : bufs) {
            int count = Math.min(b.length, remaining);
            System.arraycopy(b, 0, result, offset, count);
            offset += count;
            remaining -= count;
        }
        return result;
    }

    /**
     * Re-reads the bytes of the texture just registered for the icon, deflates them, writes them
     * to a new UUID-named file in the cache folder, and records link to file name in the index.
     * The uniProp parameter receives the link from receiveOnline, so index keys are URLs, matching
     * the lookups there and in reloadPic.
     */
    private static void storeOnlineToClient(String uniProp, Icon icon) {
        ModLogger.ModLog.debug("ClientPicManager storageOnlineToClient[{}] starting", uniProp);
        if (Minecraft.m_91087_().m_91097_().m_118506_(icon.getTexture().getLocation()) instanceof DynamicTexture
                dynamicTexture) {
            byte[] res = null;
            try {
                var nativeImage = dynamicTexture.m_117991_();
                if (nativeImage != null)
                    res = nativeImage.m_85121_();
            } catch (IOException e) {
                ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] reading failed: {}", uniProp,
                        e.getMessage(), e);
                return;
            }
            if (res == null) {
                ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] read empty data", uniProp);
                return;
            }
            ModLogger.ModLog.debug("ClientPicManager storageOnlineToClient[{}] sending to execute", uniProp);
            var finalRes = res;
            Minecraft.m_91087_().execute(() -> {
                try {
                    Files.createDirectories(cacheDir);
                    // Each store uses a fresh random UUID as the file name, so file names never
                    // depend on the link text.
                    var fileName = UUID.randomUUID().toString();
                    var filePath = cacheDir.resolve(fileName);
                    Files.deleteIfExists(filePath);
                    Files.write(filePath, DeflateUtil.deflate(finalRes), StandardOpenOption.CREATE);
                    var dIndexPath = cacheDir.resolve("index");
                    var dDataProperties = new Properties();
                    try (var in = Files.newInputStream(dIndexPath, StandardOpenOption.CREATE)) {
                        dDataProperties.load(in);
                    } catch (IOException e) {
                        ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] failed 2: {}", uniProp,
                                e.getMessage(), e);
                    }
                    // setProperty overwrites any earlier file name for the same link.
                    dDataProperties.setProperty(uniProp, fileName);
                    try (var out = Files.newOutputStream(dIndexPath, StandardOpenOption.CREATE)) {
                        dDataProperties.store(out, null);
                    } catch (IOException e) {
                        ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] failed 3: {}", uniProp,
                                e.getMessage(), e);
                    }
                    ModLogger.ModLog.debug("ClientPicManager storageOnlineToClient[{}] finish", uniProp);
                } catch (IOException e) {
                    ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] failed 1: {}", uniProp,
                            e.getMessage(), e);
                }
            });
        } else {
            ModLogger.ModLog.error("ClientPicManager storageOnlineToClient[{}] failed: getting no DynamicTexture",
                    uniProp);
        }
    }

    /**
     * Compares the first four bytes with the start of the PNG file signature; callers must supply
     * at least four bytes.
     */
    private static boolean isPngSignature(byte[] bytes) {
        return bytes[0] == (byte) 0x89 &&
                bytes[1] == 0x50 && bytes[2] == 0x4E && bytes[3] == 0x47;
    }

    /**
     * Used by the online path, including from the download task, to move a key from pending to
     * failed.
     */
    private static void markFailed(String uniProp) {
        pendingKeys.remove(uniProp);
        failedKeys.add(uniProp);
        logStats();
    }

    /**
     * Completes a request with raw image bytes: null data or a failed decode marks the key failed,
     * and otherwise the icon is cached. The pending mark is removed first in every case.
     */
    public static void receivePic(String uniProp, @Nullable byte[] data) {
        pendingKeys.remove(uniProp);
        if (data == null) {
            ModLogger.ModLog.debug("ClientPicManager Received null pic [{}]", uniProp);
            failedKeys.add(uniProp);
        } else {
            ModLogger.ModLog.debug("ClientPicManager Received pic [{}]", uniProp);
            var icon = decodeTexture(uniProp, data);
            if (icon != null) {
                cache.put(uniProp, icon);
            } else {
                failedKeys.add(uniProp);
            }
        }
        logStats();
    }

    /**
     * Decodes image bytes into a NativeImage, wraps it in a DynamicTexture and registers it under
     * piclinks/pic_ plus the lower-cased name; for example, the name Cat_1 gives
     * piclinks/pic_cat_1. The returned Icon covers the whole image from 0,0 to its width and
     * height. A null result means decoding failed, and every caller then marks the key failed.
     */
    @Nullable
    private static Icon decodeTexture(String uniProp, byte[] data) {
        try (var input = new ByteArrayInputStream(data)) {
            var nativeImage = NativeImage.m_85058_(input);
            var dynamicTexture = new DynamicTexture(nativeImage);
            var resourceLocation =
                    Translator.location("piclinks/pic_" + uniProp.toLowerCase());
            Minecraft.m_91087_().m_91097_().m_118495_(resourceLocation, dynamicTexture);
            var width = nativeImage.m_84982_();
            var height = nativeImage.m_85084_();
            var textureRef = new TextureRef(resourceLocation, width, height);
            return new Icon(textureRef, 0, 0, width, height);
        } catch (IOException e) {
            ModLogger.ModLog.error("ClientPicManager commonTransform[{}] failed: {}", uniProp,
                    e.getMessage(), e);
            return null;
        }
    }

    /**
     * Creates the screenshots/MaoPhone folder, the cache folder and an empty index file if they
     * are absent; errors are only logged.
     */
    public static void clientSetup() {
        ModLogger.ModLog.debug("ClientPicManager clientSetup");
        var iScreenshotPath =
                Minecraft.m_91087_().f_91069_.toPath().resolve("screenshots").resolve("MaoPhone");
        try {
            Files.createDirectories(iScreenshotPath);
            Files.createDirectories(cacheDir);
            var dIndexPath = cacheDir.resolve("index");
            if (!Files.exists(dIndexPath)) {
                Files.createFile(dIndexPath);
            }
            ModLogger.ModLog.info("ClientPicManager saved index files");
        } catch (IOException e) {
            ModLogger.ModLog.error("ClientPicManager clientSetup failed: {}", e.getMessage(), e);
        }
    }

    /**
     * Passes each distinct cached icon's texture location to m_118513_, then empties all three
     * collections so every picture is requested again on next use.
     */
    public static void releaseCache() {
        ModLogger.ModLog.debug("ClientPicManager releaseCache");
        // The values are copied into a set first, which also merges duplicate icon references so
        // each gets a single call.
        Sets.newHashSet(cache.values()).forEach((icon) -> {
            if (icon != null && cache.containsValue(icon)) {
                Minecraft.m_91087_().m_91097_().m_118513_(icon.getTexture().getLocation());
            }
        });
        cache.clear();
        failedKeys.clear();
        pendingKeys.clear();
    }
}
