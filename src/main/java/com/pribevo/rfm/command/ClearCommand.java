/*
 * Registers four subcommands under maophone clearData. Each one wipes one kind of stored phone
 * data for the command source's level and reports what it did. Brigadier merges literal nodes that
 * share a name, so this maophone tree joins the trees built by the other command classes instead
 * of replacing them. Each leaf fetches its store from m_81372_ on the source, calls one clear
 * method, sends a translated COMMAND message through m_288197_ with true, and returns 1.
 */
package com.pribevo.rfm.command;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class ClearCommand {
    /**
     * 注册清除数据命令。<br>
     * {@code /maophone clearData msg} — 清除消息数据<br>
     * {@code /maophone clearData chat} — 清除聊天记录数据<br>
     * {@code /maophone clearData callLog} — 清除通话记录<br>
     * {@code /maophone clearData photo} — 清除相册数据<br>
     *
     * @param dispatcher 命令调度器
     */
    public static void registerClearCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("maophone")
                        .then(Commands.m_82127_("clearData")
                                .requires(source -> {
                                    return source.m_6761_(2);
                                })
                                .then(Commands.m_82127_("msg")
                                        .executes(ctx -> {
                                            MessageData.get(ctx.getSource().m_81372_()).clearMessages();
                                            // The msg branch also clears unread state in
                                            // PhoneMiscData, while the chat branch leaves that
                                            // state untouched.
                                            PhoneMiscData.getInstance(ctx.getSource().m_81372_()).clearUnread();
                                            // The feedback is given as a supplier, so
                                            // Translator.translate runs only when m_288197_
                                            // invokes it.
                                            ctx.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "clear.msg"), true);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82127_("chat")
                                        .executes(ctx -> {
                                            MessageData.get(ctx.getSource().m_81372_()).clearChats();
                                            ctx.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "clear.chat"), true);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82127_("callLog")
                                        .executes(ctx -> {
                                            CallLogData.get(ctx.getSource().m_81372_()).clearLogs();
                                            ctx.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "clear.call_log"), true);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82127_("photo")
                                        .executes(ctx -> {
                                            PhotoInfoData.getInstance(ctx.getSource().m_81372_()).clearAll();
                                            ctx.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "clear.photo"), true);
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
