/*
 * Registers a command tree rooted at the literal maophone with a send branch that has two
 * subcommands. The msg form stores a private text message from one named player to another, and
 * the chat form stores a public chat message from one named player. Both resolve player names to
 * game profiles through the server, build a Message from the profile ids, save it in the level's
 * MessageData and send translated success feedback. An unknown name makes the command return 0 and
 * store nothing.
 */
package com.pribevo.rfm.command;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.state.Message;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

public class PhoneCommands {
    public static void register(CommandDispatcher<CommandSourceStack> pDispatcher) {
        pDispatcher.register(Commands.m_82127_("maophone")
            .then(Commands.m_82127_("send")
                .requires((source) -> {
                    // The check sits on the send node, so it guards both the msg and chat
                    // subcommands beneath it.
                    return source.m_6761_(2);  //权限等级至少为二
                })
                .then(Commands.m_82127_("msg")
                    .then(Commands.m_82129_("text", StringArgumentType.string())
                        .then(Commands.m_82129_("sender", StringArgumentType.word())
                            .then(Commands.m_82129_("receiver", StringArgumentType.word())
                                .executes(context -> {
                                    MinecraftServer server = context.getSource().m_81377_();
                                    // requireNonNull throws when the server's lookup object is
                                    // null, so the command fails with an exception instead of
                                    // returning 0.
                                    Optional<GameProfile> sender = Objects.requireNonNull(server.m_129927_())
                                        .m_10996_(StringArgumentType.getString(context, "sender"));
                                    Optional<GameProfile> receiver = Objects.requireNonNull(server.m_129927_())
                                        .m_10996_(StringArgumentType.getString(context, "receiver"));
                                    // Both names must resolve; if either is unknown the command
                                    // returns 0 without storing anything or sending feedback.
                                    if(sender.isPresent() && receiver.isPresent()) {
                                        // The photo is null, so the message data holds only the
                                        // text key.
                                        Message msg = new Message(
                                            StringArgumentType.getString(context, "text"),
                                            null,
                                            sender.get().getId(),
                                            receiver.get().getId()
                                        );
                                        // The message is stored in the MessageData of the command
                                        // source's level through addMessage, apart from the public
                                        // chat list.
                                        MessageData.get(context.getSource().m_81372_()).addMessage(msg);
                                        context.getSource().m_288197_(() ->
                                            Translator.translate(MessageType.COMMAND, "phone.message.success"),
                                            true
                                        );
                                        // SINGLE_SUCCESS is 1, the Brigadier result for one
                                        // successful execution.
                                        return Command.SINGLE_SUCCESS;
                                    }
                                    return 0;
                                })
                            )
                        )
                    )
                )
                .then(Commands.m_82127_("chat")
                    .then(Commands.m_82129_("text", StringArgumentType.string())
                        .then(Commands.m_82129_("sender", StringArgumentType.word())
                            .executes(context -> {
                                //必须有查得到的玩家
                                Optional<GameProfile> sender = Objects.requireNonNull(context.getSource().m_81377_()
                                    .m_129927_()).m_10996_(StringArgumentType.getString(context, "sender"));
                                if(sender.isPresent()) {
                                    // This constructor sets no receiver, and a null receiver is
                                    // what marks a message as public chat.
                                    Message msg = new Message(
                                        StringArgumentType.getString(context, "text"),
                                        sender.get().getId()
                                    );
                                    // addChat is used instead of addMessage because the message
                                    // has no receiver.
                                    MessageData.get(context.getSource().m_81372_()).addChat(msg);
                                    context.getSource().m_288197_(() ->
                                        Translator.translate(MessageType.COMMAND, "phone.chat.success"),
                                        true
                                    );
                                    return Command.SINGLE_SUCCESS;
                                }
                                // Unknown sender names return 0 with no feedback.
                                return 0;
                            })
                        )
                    )
                )
            )
        );
    }
}
