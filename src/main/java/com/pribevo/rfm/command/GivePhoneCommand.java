/*
 * Registers maophone givephone, which gives players a phone tied to an owner player. It does this
 * by calling PhoneOwners.givePhone with the owner's m_20148_ value for each receiver. The owner
 * node can run on its own, giving the phone to the command's own player, or be followed by a
 * targets selector that names the receivers. Both paths use the phone.give.one key when exactly
 * one player receives a phone, so their messages match.
 */
package com.pribevo.rfm.command;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone4.PhoneOwners;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class GivePhoneCommand {
    /**
     * 注册赠送手机命令。<br>
     * {@code /maophone givephone <owner> <targets>} — 向目标玩家赠送指定手机拥有者的手机<br>
     * {@code /maophone givephone <owner>} — 快捷命令，向自己赠送指定手机拥有者的手机<br>
     */
    public static void registerGivePhoneCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("maophone")
                        .then(Commands.m_82127_("givephone")
                                .requires(source -> {
                                    // This is the same gate as the other maophone subcommands:
                                    // unless m_6761_ accepts 2, neither form can be run.
                                    return source.m_6761_(2);
                                })
                                .then(Commands.m_82129_("owner", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(ctx -> {
                                                    final Player owner = EntityArgument.m_91474_(ctx, "owner");
                                                    final Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "targets");
                                                    // Every target gets its own phone, all with the same
                                                    // owner; the owner may also be among the targets.
                                                    for (final ServerPlayer target : targets) {
                                                        PhoneOwners.givePhone(target, owner.m_20148_());
                                                    }
                                                    // Exactly one receiver is named in the message; any
                                                    // other count, such as three, uses phone.give.multi
                                                    // with the number 3 instead of names.
                                                    if (targets.size() == 1) {
                                                        // With size 1, the stream always has an element, so
                                                        // get() below cannot fail.
                                                        final Optional<ServerPlayer> target = targets.stream().findFirst();
                                                        ctx.getSource().m_243053_(Translator.translate(MessageType.COMMAND, "phone.give.one", owner.m_5446_(), target.get().m_5446_()));
                                                    } else {
                                                        ctx.getSource().m_243053_(Translator.translate(MessageType.COMMAND, "phone.give.multi", owner.m_5446_(), targets.size()));
                                                    }
                                                    return 1;
                                                })
                                        )
                                        .executes(ctx -> {
                                            // 快捷命令，只指定手机拥有者，默认是自己
                                            final Player owner = EntityArgument.m_91474_(ctx, "owner");
                                            // This form has no targets argument, so the receiver
                                            // is the source's own player.
                                            final ServerPlayer target = ctx.getSource().m_230896_();
                                            if (target == null) {
                                                // A source without a player gets no phone and no
                                                // message, and the command result is 0 instead of 1.
                                                return 0;
                                            }
                                            PhoneOwners.givePhone(target, owner.m_20148_());
                                            ctx.getSource().m_243053_(Translator.translate(MessageType.COMMAND, "phone.give.one", owner.m_5446_(), target.m_5446_()));
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
