// Stand-in for the Brigadier library of the Minecraft host, written for this mod's calls; not the real Brigadier class.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/**
 * A literal (argumentType null) or an argument node. Registering a second tree under the same name
 * merges the children into the first, as each of the mod's command files adds its branch to
 * "maophone".
 */
public class CommandNode<S> {
    final String name;
    final ArgumentType<?> argumentType;
    final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    Predicate<S> requirement;
    Command<S> command;

    public CommandNode(String name, ArgumentType<?> argumentType, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.argumentType = argumentType;
        this.requirement = requirement;
        this.command = command;
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> child : node.children.values()) existing.addChild(child);
    }

    public String getName() {
        return name;
    }

    public Map<String, CommandNode<S>> getChildrenMap() {
        return children;
    }

    public ArgumentType<?> getArgumentType() {
        return argumentType;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }
}
