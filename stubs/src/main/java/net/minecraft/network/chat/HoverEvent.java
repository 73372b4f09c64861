// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

/** What a piece of text shows when the mouse rests on it. */
public class HoverEvent {
    private final Action action;
    private final Object value;

    public <T> HoverEvent(Action action, T value) {
        this.action = action;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public static class Action {
        /** Shows a text. */
        public static final Action f_130831_ = new Action();
    }
}
