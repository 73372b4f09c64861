// Stand-in for the Brigadier library of the Minecraft host, written for this mod's calls; not the real Brigadier class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long min, max;

    private LongArgumentType(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        long value = reader.readLong();
        // Brigadier resets the cursor to the number's start before throwing a range error; this
        // stub does not.
        if (value < min) throw new CommandSyntaxException("Long must not be less than " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("Long must not be more than " + max + ", found " + value);
        return value;
    }
}
