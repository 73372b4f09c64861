// Stand-in for the Brigadier library of the Minecraft host, written for this mod's calls; not the real Brigadier class.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Holds the command tree and runs a command line against it. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree one space-separated token at a time: a literal must match its name, an
     * argument must parse; a node whose requirement fails is skipped. Runs the command of the
     * last node reached.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            CommandNode<S> next = null;
            int start = reader.getCursor();
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : node.getChildrenMap().values()) {
                reader.setCursor(start);
                if (!child.canUse(source)) continue;
                try {
                    if (child.getArgumentType() == null) {
                        if (!reader.readUnquotedString().equals(child.getName())) continue;
                    } else {
                        arguments.put(child.getName(), child.getArgumentType().parse(reader));
                    }
                } catch (CommandSyntaxException e) {
                    failure = e;
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') continue;
                next = child;
                break;
            }
            if (next == null) {
                throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
            if (reader.canRead()) reader.setCursor(reader.getCursor() + 1);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
