// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.level.gameevent;

/** Something that happened that sculk sensors could hear; nothing listens here. */
public class GameEvent {
    /** EAT */
    public static final GameEvent f_157806_ = new GameEvent("eat");
    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
