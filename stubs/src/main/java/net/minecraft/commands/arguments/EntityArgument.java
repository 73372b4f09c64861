// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player name, or @s (the source) / @a (every player) / @p. */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public record Selector(String text, boolean single) {
        List<ServerPlayer> find(CommandSourceStack source) throws CommandSyntaxException {
            List<ServerPlayer> found = new ArrayList<>();
            switch (text) {
                // @p gives the source's own player here, while Minecraft picks the player nearest
                // the source's position.
                case "@s", "@p" -> {
                    if (source.m_230896_() != null) found.add(source.m_230896_());
                }
                case "@a" -> found.addAll(source.m_81377_().m_6846_().m_11314_());
                default -> {
                    for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_()) {
                        if (p.m_36316_().getName().equals(text)) found.add(p);
                    }
                }
            }
            if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
            if (single && found.size() > 1) throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
            return found;
        }
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).find(context.getSource()).get(0);
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).find(context.getSource());
    }

    @Override
    public Selector parse(StringReader reader) {
        // Only one unquoted word is read, so bracketed selector arguments are not parsed here,
        // unlike in Minecraft.
        return new Selector(reader.readUnquotedString(), single);
    }
}
