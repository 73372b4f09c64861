// Stand-in for the Brigadier library of the Minecraft host, written for this mod's calls; not the real Brigadier class.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over a command line. */
public class StringReader {
    private final String text;
    private int cursor;

    public StringReader(String text) {
        this.text = text;
    }

    public boolean canRead() {
        return cursor < text.length();
    }

    public char peek() {
        return text.charAt(cursor);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /** Up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return text.substring(start, cursor);
    }

    /** A "quoted string" (with \ escapes) or a single word. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readUnquotedString();
        cursor++;
        StringBuilder b = new StringBuilder();
        while (canRead()) {
            char c = text.charAt(cursor++);
            if (c == '\\' && canRead()) {
                b.append(text.charAt(cursor++));
            } else if (c == '"') {
                return b.toString();
            } else {
                b.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public long readLong() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid long '" + word + "'");
        }
    }
}
