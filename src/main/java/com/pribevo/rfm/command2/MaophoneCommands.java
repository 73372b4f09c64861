/*
 * Registers the phone's admin command tree under the root name from MaophoneConstants. It has four
 * leaves: set or clear a player's nickname, and set or reroll a player's phone number. Each leaf
 * resolves the target player from the "player" argument and calls the server's PlayerRecordData
 * with that player's UUID. It then reports a translated message back to the command source,
 * passing true as the final flag.
 */
package com.pribevo.rfm.command2;

import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;

public class MaophoneCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission predicate sits on the "contact" node, so it gates all four leaves below
        // it, including both nickname actions and both number actions.
        dispatcher.register(Commands.m_82127_(MaophoneConstants.COMMAND_ROOT)
                .then(Commands.m_82127_("contact").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("nickname")
                                .then(Commands.m_82127_("set").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("nickname", StringArgumentType.string())
                                                .executes(c -> {
                                                    var server = c.getSource().m_81377_();
                                                    var player = EntityArgument.m_91474_(c, "player");
                                                    // StringArgumentType.string() accepts one word or a
                                                    // quoted string, and no length cap is applied here.
                                                    // RecordSender, by contrast, cuts nicknames to 16
                                                    // characters.
                                                    PlayerRecordData.getInstance(server).setNickname(player.m_20148_(), StringArgumentType.getString(c, "nickname"));
                                                    c.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "nickname.success"), true);
                                                    return 1;
                                                }))))
                                .then(Commands.m_82127_("clear")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(c -> {
                                                    var server = c.getSource().m_81377_();
                                                    var player = EntityArgument.m_91474_(c, "player");
                                                    // Null is passed as the nickname to clear it, and
                                                    // the client path in RecordSender.setNickname also
                                                    // expresses a clear with a missing value.
                                                    PlayerRecordData.getInstance(server).setNickname(player.m_20148_(), null);
                                                    c.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "nickname.clear"), true);
                                                    return 1;
                                                }))))
                        .then(Commands.m_82127_("number")
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("newNumber", LongArgumentType.longArg(1, 999999))
                                                        .executes(c -> {
                                                            var server = c.getSource().m_81377_();
                                                            var player = EntityArgument.m_91474_(c, "player");
                                                            var result = PlayerRecordData.getInstance(server).setNumber(player.m_20148_(), LongArgumentType.getLong(c, "newNumber"));
                                                            // The boolean from setNumber picks the message key.
                                                            // For example, false yields
                                                            // "phone_number.set.failed" and true yields
                                                            // "phone_number.set.success".
                                                            c.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "phone_number.set." + (result ? "success" : "failed")), true);
                                                            // The command returns 1 whether or not setNumber
                                                            // succeeded, so only the message tells the two
                                                            // outcomes apart.
                                                            return 1;
                                                        }))))
                                .then(Commands.m_82127_("reroll")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(c -> {
                                                    var server = c.getSource().m_81377_();
                                                    var player = EntityArgument.m_91474_(c, "player");
                                                    PlayerRecordData.getInstance(server).regenerateNumber(player.m_20148_());
                                                    c.getSource().m_288197_(() -> Translator.translate(MessageType.COMMAND, "phone_number.reroll"), true);
                                                    return 1;
                                                }))))));
    }
}
