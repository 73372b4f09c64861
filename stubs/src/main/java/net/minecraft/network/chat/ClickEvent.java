// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

/** What clicking a piece of chat text does. */
public class ClickEvent {
    public enum Action {
        OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        return action + " " + value;
    }
}
