/*
 * Turns phone events (call starts, finished calls, text messages and chat-room posts) into one
 * chat line each and sends it only to players registered with addMonitor. Each public method
 * resolves phone IDs to player names through PlayerRecordData, then hands broadcast its text and
 * the event's own timestamp. The subscriber set is static, so it spans every level until
 * removeMonitor is called.
 */
package com.pribevo.rfm.phone4;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.state.Message;

public class MonitorBroadcaster {
    /**
     * Holds subscriber UUIDs; adding one twice or removing one that is absent changes nothing.
     */
    private static final Set<UUID> monitorSubscribers = new HashSet<>();

    public static void addMonitor(UUID owner) {
        monitorSubscribers.add(owner);
    }

    public static void removeMonitor(UUID owner) {
        monitorSubscribers.remove(owner);
    }

    private static void broadcast(@NotNull ServerLevel serverLevel, long timestamp, String text) {
        ModLogger.LOGGER.debug("Sending debug monitor message");
        // The event time is shown as HH:mm, and the surrounding newlines set the line apart from
        // normal chat.
        var component = Component.m_237113_("\n\n[" + ModLogger.MOD_NAME + "监听器] [" + Translator.formatTime("HH:mm", timestamp) + "]" + text + "\n");
        var plist = serverLevel.m_7654_().m_6846_().m_11314_();
        // Only players in this list are reached, so an offline subscriber receives nothing but
        // stays subscribed.
        for (var ply : plist) {
            var pUUID = ply.m_20148_();
            if (monitorSubscribers.contains(pUUID)) {
                ply.m_213846_(component);
            }
        }
    }

    private static String nameOf(@NotNull ServerLevel serverLevel, @Nullable UUID id) {
        // The id is passed through as given, so a null or unknown id yields whatever getPlayerName
        // returns for it.
        return PlayerRecordData.getInstance(serverLevel.m_7654_()).getPlayerName(id);
    }

    public static void broadcastCallStart(@NotNull ServerLevel serverLevel, CallRecord record) {
        var l = "正在呼叫：\n" +
                "{" + nameOf(serverLevel, record.getCallerPhoneId()) + "->" +
                nameOf(serverLevel, record.getAnswererPhoneId()) + "}";
        broadcast(serverLevel, record.getStartTime(), l);
    }

    public static void broadcastCallLog(@NotNull ServerLevel serverLevel, CallLog log) {
        // Answered calls get the first label and unanswered ones the ringing label; the duration
        // is appended directly, so a 12-second answered call reads {A->B} 通话12秒.
        var l = "通话记录：\n" +
                "{" + nameOf(serverLevel, log.getCallerPhoneId()) + "->" +
                nameOf(serverLevel, log.getAnswererPhoneId()) + "} " +
                (log.isAnswered() ? "通话" :
                        "响铃") +
                log.getDuration() + "秒";
        broadcast(serverLevel, log.getCallTimeMs(), l);
    }

    public static void broadcastMessage(@NotNull ServerLevel serverLevel, Message msg) {
        var l = "发送短信：\n" +
                "{" + nameOf(serverLevel, msg.getSenderId()) + "->" +
                nameOf(serverLevel, msg.getReceiverId()) + "}\n" +
                msg.getDisplayText();
        broadcast(serverLevel, msg.getTime(), l);
    }

    public static void broadcastChat(@NotNull ServerLevel serverLevel, Message msg) {
        var l = "聊天室消息：\n" +
                "{" + nameOf(serverLevel, msg.getSenderId()) + "} " +
                msg.getDisplayText();
        broadcast(serverLevel, msg.getTime(), l);
    }
}
