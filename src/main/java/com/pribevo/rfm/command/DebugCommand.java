/*
 * Registers debugging subcommands under maophone debug: a dump of the server's photo records, a
 * voice-call diagnosis, a mode flag toggle, adding and removing players in MonitorBroadcaster, and
 * switching a test ringing state. Every branch sits behind one requires check that passes 2 to
 * m_6761_, and each leaf returns 1 after acting. The state changed here lives elsewhere: the
 * static CallDebugger.debugEnabled flag, the monitors held by MonitorBroadcaster, and the
 * DebugRingingState of the source's level.
 */
package com.pribevo.rfm.command;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.call2.CallDebugger;
import com.pribevo.rfm.invite.DebugRingingState;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.phone4.MonitorBroadcaster;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.client.ModLogger;
import com.mojang.brigadier.CommandDispatcher;

import java.util.TreeSet;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class DebugCommand {
    /**
     * 注册调试命令。<br>
     * {@code /maophone debug photosList} — 输出服务器端照片列表<br>
     * {@code /maophone debug voicechat connection} — 执行语音聊天连接诊断<br>
     * {@code /maophone debug voicechat toggle} — 切换 SVC 电话功能模式<br>
     * {@code /maophone debug listener add [targets]} — 为玩家添加调试监听器<br>
     * {@code /maophone debug listener remove [targets]} — 移除玩家调试监听器<br>
     * {@code /maophone debug testRing enable|disable} — 开启或关闭测试铃声<br>
     * 
     * @param dispatcher 命令调度器
     */
    public static void registerDebugCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("maophone")
                        .then(Commands.m_82127_("debug")
                                .requires(source -> {
                                    return source.m_6761_(2);
                                })
                                .then(Commands.m_82127_("photosList")
                                        .executes(ctx -> {
                                            // The same text goes to the log and, when the source
                                            // is a player, to that player, so it is built once
                                            // here.
                                            final StringBuilder builder = new StringBuilder();
                                            builder.append("[").append(ModLogger.MOD_NAME).append("] DEBUG: Server-side Photos List: \n");
                                            // The records arrive as a TreeSet, so formatPhotos
                                            // lists them in that set's sort order; with no photos,
                                            // only the header line is printed.
                                            builder.append(formatPhotos(PhotoInfoData.getInstance(ctx.getSource().m_81372_()).allPhotos()));
                                            ModLogger.ModLog.debug(builder.toString());
                                            // m_230896_ can return null for a source that is not a
                                            // player; the log entry and the final feedback are
                                            // still produced in that case.
                                            if (ctx.getSource().m_230896_() != null) {
                                                ctx.getSource().m_230896_().m_213846_(Component.m_237113_(builder.toString()));
                                            }
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("Photos Debug Finished!"), true);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82127_("voicechat")
                                        .then(Commands.m_82127_("connection")
                                                .executes(ctx -> {
                                                     // The diagnosis takes the player's m_20148_ value,
                                                     // so a non-player source gets only the finished
                                                     // message and no report.
                                                     if (ctx.getSource().m_230896_() != null) {
                                                         String res = CallDebugger.diagnose(ctx.getSource().m_230896_().m_20148_());
                                                         ctx.getSource().m_230896_().m_213846_(Component.m_237113_(res));
                                                     }
                                                     ctx.getSource().m_288197_(() -> Component.m_237113_("debug finished!"), true);
                                                     return 1;
                                                })
                                        )
                                        .then(Commands.m_82127_("toggle")
                                                .executes(ctx -> {
                                                    // The flag is one static field, so flipping it
                                                    // changes the mode for the whole server, not only
                                                    // for the sender; running toggle twice restores the
                                                    // starting value.
                                                    CallDebugger.debugEnabled = !CallDebugger.debugEnabled;
                                                    ctx.getSource().m_288197_(() ->
                                                            Component.m_237113_("SVC电话功能模式已切换为：" + (CallDebugger.debugEnabled ? "聊天组" : "语音转发")), true);
                                                return 1;
                                        })
                            )
                         )
                                .then(Commands.m_82127_("listener")
                                        .then(Commands.m_82127_("add")
                                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                            .executes(ctx -> {
                                                                // Each player selected by the targets argument is
                                                                // registered by its m_20148_ value; the confirmation
                                                                // is sent once after the loop, not once per player.
                                                                for (ServerPlayer target : EntityArgument.m_91477_(ctx, "targets")) {
                                                                    MonitorBroadcaster.addMonitor(target.m_20148_());
                                                                }
                                                                // m_243053_ takes a ready Component, unlike the
                                                                // supplier that this file passes to m_288197_.
                                                                ctx.getSource().m_243053_(Component.m_237113_(ModLogger.MOD_NAME + " Debug Listener Added!"));
                                                                return 1;
                                                            })
                                                )
                                        )
                                        .then(Commands.m_82127_("remove")
                                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                        .executes(ctx -> {
                                                            for (ServerPlayer target : EntityArgument.m_91477_(ctx, "targets")) {
                                                                // Mirrors the add branch and passes the same
                                                                // m_20148_ values to removeMonitor.
                                                                MonitorBroadcaster.removeMonitor(target.m_20148_());
                                                            }
                                                            ctx.getSource().m_243053_(Component.m_237113_(ModLogger.MOD_NAME + " Debug Listener Removed!"));
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                                .then(Commands.m_82127_("testRing")
                                        .then(Commands.m_82127_("enable")
                                                .executes(ctx -> {
                                                    final MinecraftServer server = ctx.getSource().m_81377_();
                                                    final ServerLevel level = ctx.getSource().m_81372_();
                                                    // The ringing state is looked up for the source's
                                                    // level, and that level is passed again to
                                                    // setRinging, so only that level's state changes.
                                                    DebugRingingState.getInstance(level).setRinging(level, true);
                                                    // Every player in the server's m_6846_ list is told,
                                                    // not just the sender, and the source gets no
                                                    // separate feedback.
                                                    for (ServerPlayer player : server.m_6846_().m_11314_()) {
                                                        player.m_213846_(Translator.translate(MessageType.COMMAND, "debug.test_ring.enable"));
                                                    }
                                                    return 1;
                                                })
                                        )
                                        .then(Commands.m_82127_("disable")
                                                .executes(ctx -> {
                                                    final MinecraftServer server = ctx.getSource().m_81377_();
                                                    final ServerLevel level = ctx.getSource().m_81372_();
                                                    // Same as enable, but passes false and uses the
                                                    // disable message key.
                                                    DebugRingingState.getInstance(level).setRinging(level, false);
                                                    for (ServerPlayer player : server.m_6846_().m_11314_()) {
                                                        player.m_213846_(Translator.translate(MessageType.COMMAND, "debug.test_ring.disable"));
                                                    }
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }

    /**
     * Joins the records into one string with one line per record, each prefixed " - " and ending
     * in a newline; an empty set gives an empty string.
     */
    private static String formatPhotos(TreeSet<PhotoRecord> photos) {
        final StringBuilder builder = new StringBuilder();
        for (final PhotoRecord photoInfo : photos) {
            builder.append(" - ").append(photoInfo).append("\n");
        }
        return builder.toString();
    }
}
