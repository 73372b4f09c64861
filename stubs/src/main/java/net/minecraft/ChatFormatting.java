// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), WHITE('f'), YELLOW('e'), BOLD('l'), ITALIC('o'), UNDERLINE('n');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
