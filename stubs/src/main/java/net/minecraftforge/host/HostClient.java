// Stand-in for the game client of the Minecraft host, part of the example host; not the real Minecraft code.
package net.minecraftforge.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game client of one player: joins a server over loopback, keeps its view of the world in step
 * with what the server sends, ticks 20 times a second, and takes the player's input one action a
 * line from standard input, printing what the player would see.
 */
public class HostClient {
    private final Minecraft mc = Minecraft.m_91087_();
    private final String name;
    private final List<KeyMapping> keyMappings;
    private final Map<String, IGuiOverlay> overlays;
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private final Map<Integer, Player> others = new HashMap<>();
    /** The items lying near the player, as the server last told. */
    private List<Tag> items = List.of();
    private SocketConnection connection;
    private ClientPacketListener listener;
    private int waitTicks;
    private boolean quit;
    private final Map<String, List<String>> lastToasts = new HashMap<>();
    /** Where the pointer rests: the last click, drag end or scroll. */
    private int mouseX = -1, mouseY = -1;

    public HostClient(String name, List<KeyMapping> keyMappings, Map<String, IGuiOverlay> overlays) {
        this.name = name;
        this.keyMappings = keyMappings;
        this.overlays = overlays;
    }

    /** Joins the server at the port and runs until "quit" or the end of the input. */
    public void run(int port) throws IOException, InterruptedException {
        mc.setRunningThread(Thread.currentThread());
        listener = new ClientPacketListener();
        connection = new SocketConnection(false, mc, new Socket(InetAddress.getLoopbackAddress(), port), this::handle);
        listener.setConnection(connection);
        connection.sendHost("login", name.getBytes(StandardCharsets.UTF_8));
        Thread reader = new Thread(this::readInput, "Console input");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (!quit) {
            tick();
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            else next = System.nanoTime();
        }
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        connection.disconnect();
    }

    private void readInput() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) input.add(line);
        } catch (IOException ignored) {
        }
        input.add("quit");
    }

    private void tick() {
        try {
            tickOnce();
        } catch (RuntimeException e) {
            System.out.println("[error] in the client tick:");
            e.printStackTrace(System.out);
        }
    }

    private void tickOnce() {
        mc.runAllTasks();
        // With no player yet the tick stops here, so no ClientTickEvent is posted before the
        // welcome arrives; the game posts its client tick events on every tick, also while no
        // world is loaded.
        if (mc.f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.f_91074_.tick();
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        mc.m_91106_().tick();
        // The client's level keeps its own clock between the server's time updates, as the game's does.
        mc.f_91073_.setTime(mc.f_91073_.m_46467_() + 1, mc.f_91073_.m_46468_() + 1);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        printToasts();
        // The game draws the open screen every frame, over the overlays; what it draws is kept only for `screen`.
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(), mouseX, mouseY, 0);
        if (waitTicks > 0) {
            waitTicks--;
            return;
        }
        String line = input.poll();
        if (line != null && !line.isBlank()) {
            System.out.println("> " + line);
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[error] " + line + ": " + e);
            }
        }
    }

    /** A frame from the server, on this client's main thread. */
    private void handle(String kind, byte[] payload) {
        switch (kind) {
            case "welcome" -> join(HostNbt.read(payload));
            case "state" -> applyState(HostNbt.read(payload));
            case "block" -> applyBlock(HostNbt.read(payload));
            case "disconnected" -> {
                System.out.println("Disconnected");
                quit = true;
            }
            default -> System.out.println("[" + kind + "] " + new String(payload, StandardCharsets.UTF_8));
        }
    }

    private void join(CompoundTag welcome) {
        ClientLevel level = new ClientLevel();
        level.f_46443_ = true;
        LocalPlayer player = new LocalPlayer(new GameProfile(welcome.m_128342_("uuid"), welcome.m_128461_("name")), listener);
        player.m_20234_(welcome.m_128451_("id"));
        HostServer.attachCapabilities(player);
        level.addEntity(player);
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        System.out.println("Joined as " + welcome.m_128461_("name"));
    }

    private void applyState(CompoundTag state) {
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        ListTag inventory = state.m_128437_("inv", Tag.TAG_COMPOUND);
        for (int i = 0; i < inventory.size(); i++) {
            ItemStack now = player.m_150109_().m_8020_(i);
            CompoundTag sent = inventory.m_128728_(i);
            if (!now.serializeNBT().equals(sent)) player.m_150109_().m_6836_(i, ItemStack.m_41712_(sent));
        }
        player.m_150109_().f_35977_ = state.m_128451_("sel");
        player.setGameMode(GameType.valueOf(state.m_128461_("mode")));
        Set<MobEffect> effects = new HashSet<>();
        for (Tag t : state.m_128437_("effects", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.m_128461_("id")));
            effects.add(effect);
            // The server's state carries no duration, so each effect is added with duration -1 and
            // never runs out on this side until a later state leaves it out; the game's effect
            // packet carries the duration.
            if (!player.m_21023_(effect)) player.m_7292_(new MobEffectInstance(effect, -1, e.m_128451_("amp"), false, false, true));
        }
        for (MobEffect effect : List.copyOf(player.getActiveEffectsMap().keySet())) {
            if (!effects.contains(effect)) player.m_21195_(effect);
        }
        if (state.m_128441_("time")) mc.f_91073_.setTime(state.m_128454_("time"), state.m_128454_("day"));
        Set<UUID> online = new HashSet<>();
        for (Tag t : state.m_128437_("players", Tag.TAG_COMPOUND)) {
            CompoundTag p = (CompoundTag) t;
            UUID id = p.m_128342_("uuid");
            online.add(id);
            GameType mode = GameType.valueOf(p.m_128461_("mode"));
            PlayerInfo info = listener.playerInfos.get(id);
            if (info == null || info.m_105325_() != mode) {
                listener.playerInfos.put(id, new PlayerInfo(new GameProfile(id, p.m_128461_("name")), mode));
            }
            Player entity = id.equals(player.m_20148_()) ? player : others.computeIfAbsent(p.m_128451_("id"), n -> {
                // Other players are plain anonymous Player objects set straight to each sent
                // position and rotation, where the game's client spawns a RemotePlayer and moves
                // it smoothly toward each new position.
                Player other = new Player(new GameProfile(id, p.m_128461_("name"))) {
                };
                other.m_20234_(n);
                mc.f_91073_.addEntity(other);
                return other;
            });
            entity.setPos(p.m_128459_("x"), p.m_128459_("y"), p.m_128459_("z"));
            entity.m_146922_(p.m_128457_("yRot"));
        }
        listener.playerInfos.keySet().retainAll(online);
        items = state.m_128437_("items", Tag.TAG_COMPOUND);
        others.values().removeIf(o -> {
            if (online.contains(o.m_20148_())) return false;
            mc.f_91073_.removeEntity(o);
            return true;
        });
    }

    private void applyBlock(CompoundTag tag) {
        BlockPos pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        ClientLevel level = mc.f_91073_;
        if (level == null) return;
        if (!tag.m_128441_("block")) {
            level.m_7731_(pos, BlockState.AIR, 0);
            return;
        }
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("block")));
        Map<String, String> values = new LinkedHashMap<>();
        CompoundTag named = tag.m_128469_("state");
        for (String k : named.m_128431_()) values.put(k, named.m_128461_(k));
        BlockState state = block.m_49966_().withNamedValues(values);
        if (!state.equals(level.m_8055_(pos))) level.m_7731_(pos, state, 0);
        BlockEntity be = level.m_7702_(pos);
        // The block entity's update tag, as a client applies it when the block comes into view.
        if (be != null && tag.m_128441_("data")) be.handleUpdateTag(tag.m_128469_("data"));
    }

    private void act(String line) {
        String[] a = line.split("\\s+");
        Screen screen = mc.f_91080_;
        switch (a[0]) {
            case "quit" -> quit = true;
            case "wait" -> waitTicks = Integer.parseInt(a[1]);
            case "give", "rename", "hold", "gamemode", "effect", "move", "look", "place", "useblock", "break" -> {
                if (a[0].equals("hold")) mc.f_91074_.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                if (a[0].equals("look")) mc.f_91074_.m_146922_(Float.parseFloat(a[1]));
                connection.sendHost("action", line.getBytes(StandardCharsets.UTF_8));
            }
            case "use" -> {
                ItemStack stack = mc.f_91074_.m_21205_();
                if (!stack.m_41619_()) stack.m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
                connection.sendHost("action", line.getBytes(StandardCharsets.UTF_8));
            }
            case "inv" -> printInventory();
            case "key" -> {
                key(keyCode(a[1]), true);
                key(keyCode(a[1]), false);
            }
            case "keydown" -> key(keyCode(a[1]), true);
            case "keyup" -> key(keyCode(a[1]), false);
            case "type" -> {
                if (screen == null) throw new IllegalStateException("no screen is open");
                // Each character goes to charTyped with modifiers 0 and without the
                // ScreenEvent.CharacterTyped events that Forge posts around it in the game.
                for (char c : line.substring(4).trim().toCharArray()) screen.m_5534_(c, 0);
            }
            case "click" -> {
                double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]);
                pointAt(x, y);
                // Only the screen's own mouseClicked runs; in the game Forge also posts
                // ScreenEvent.MouseButtonPressed before and after it, and mods listening for those
                // see nothing here.
                requireScreen().m_6375_(x, y, 0);
                release(x, y);
            }
            case "drag" -> {
                double x1 = Double.parseDouble(a[1]), y1 = Double.parseDouble(a[2]);
                double x2 = Double.parseDouble(a[3]), y2 = Double.parseDouble(a[4]);
                pointAt(x1, y1);
                requireScreen().m_6375_(x1, y1, 0);
                // The drag goes in one step from the press point to the end, with the whole
                // distance as its delta, where the game calls mouseDragged for each mouse
                // movement; Forge's ScreenEvent.MouseDragged is not posted.
                requireScreen().m_7979_(x2, y2, 0, x2 - x1, y2 - y1);
                pointAt(x2, y2);
                release(x2, y2);
            }
            case "scroll" -> {
                // The scrolling event gets only the delta here, where Forge's also carries the
                // pointer position and the button states; with a screen open only mouseScrolled
                // runs, without the ScreenEvent.MouseScrolled events Forge posts around it in the
                // game.
                pointAt(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                // With no screen open the wheel goes to the game, which posts Forge's scrolling event first.
                if (screen == null) MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(a[3])));
                else screen.m_6050_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            }
            case "close" -> {
                if (screen != null) screen.m_7379_();
            }
            case "screen" -> printScreen();
            case "hud" -> printHud();
            default -> {
                if (line.startsWith("/")) connection.sendHost("action", ("command " + line).getBytes(StandardCharsets.UTF_8));
                else System.out.println("[error] unknown action " + a[0]);
            }
        }
    }

    private void pointAt(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
    }

    private Screen requireScreen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return mc.f_91080_;
    }

    private void release(double x, double y) {
        Screen screen = requireScreen();
        screen.m_6348_(x, y, 0);
        // In the game Forge first posts ScreenEvent.MouseButtonReleased.Pre, which can cancel the
        // release; here mouseReleased always runs and only the Post event follows.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Post(screen));
    }

    /** GLFW's key numbers by name; reading them from the GLFW class would load its native library. */
    private static final Map<String, Integer> KEYS = Map.ofEntries(Map.entry("SPACE", 32), Map.entry("APOSTROPHE", 39),
            Map.entry("COMMA", 44), Map.entry("MINUS", 45), Map.entry("PERIOD", 46), Map.entry("SLASH", 47),
            Map.entry("SEMICOLON", 59), Map.entry("EQUAL", 61), Map.entry("LEFT_BRACKET", 91), Map.entry("BACKSLASH", 92),
            Map.entry("RIGHT_BRACKET", 93), Map.entry("GRAVE_ACCENT", 96), Map.entry("ESCAPE", 256), Map.entry("ENTER", 257),
            Map.entry("TAB", 258), Map.entry("BACKSPACE", 259), Map.entry("INSERT", 260), Map.entry("DELETE", 261),
            Map.entry("RIGHT", 262), Map.entry("LEFT", 263), Map.entry("DOWN", 264), Map.entry("UP", 265),
            Map.entry("PAGE_UP", 266), Map.entry("PAGE_DOWN", 267), Map.entry("HOME", 268), Map.entry("END", 269),
            Map.entry("KP_ENTER", 335), Map.entry("LEFT_SHIFT", 340), Map.entry("LEFT_CONTROL", 341), Map.entry("LEFT_ALT", 342));

    /** A GLFW key by its name (A, 0, ESCAPE, GRAVE_ACCENT, F1, …) or its number. */
    private static int keyCode(String name) {
        if (name.matches("-?\\d{2,}")) return Integer.parseInt(name);
        String n = name.toUpperCase();
        if (n.equals("GRAVE")) n = "GRAVE_ACCENT";
        if (n.length() == 1 && (Character.isLetterOrDigit(n.charAt(0)))) return n.charAt(0);
        if (n.matches("F([1-9]|1[0-2])")) return 289 + Integer.parseInt(n.substring(1));
        Integer code = KEYS.get(n);
        if (code == null) throw new IllegalArgumentException("no key " + name);
        return code;
    }

    /** To the open screen, else to the key mappings bound to the key. */
    private void key(int code, boolean down) {
        InputConstants.setKeyDown(code, down);
        Screen screen = mc.f_91080_;
        if (screen != null) {
            // Scancode and modifiers are always 0, where the game passes what GLFW reports, and
            // Forge's ScreenEvent.KeyPressed and KeyReleased events are not posted around these
            // calls.
            if (down) screen.m_7933_(code, 0, 0);
            else screen.m_7920_(code, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKeyCode() == code) mapping.m_7249_(down);
        }
    }

    private void printInventory() {
        LocalPlayer player = mc.f_91074_;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            String held = i == player.m_150109_().f_35977_ ? " (held)" : "";
            System.out.println("slot " + i + held + ": " + stack.m_41613_() + " x " + stack.m_41786_().getString()
                    + " [" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + "]" + (stack.m_41783_() != null ? " " + stack.m_41783_() : ""));
            List<Component> tooltip = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, mc.f_91073_, tooltip, TooltipFlag.f_256752_);
            for (Component c : tooltip) System.out.println("    " + c.getString());
        }
    }

    private void printScreen() {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        System.out.println("screen " + screen.getClass().getName() + " (" + mc.guiWidth + "x" + mc.guiHeight + ")");
        for (String d : graphics.drawn) System.out.println("  " + d);
        printWidgets(screen.m_6702_(), "  widget ");
    }

    private static void printWidgets(List<? extends GuiEventListener> children, String indent) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget w) {
                System.out.println(indent + w.getClass().getSimpleName() + " at " + w.m_252754_() + "," + w.m_252907_()
                        + " size " + w.m_5711_() + "x" + w.m_93694_() + (w.f_93624_ ? "" : " (hidden)") + " \"" + w.m_6035_().getString() + "\"");
            } else {
                System.out.println(indent + child.getClass().getSimpleName());
            }
        }
    }

    private List<String> drawOverlay(IGuiOverlay overlay) {
        GuiGraphics graphics = new GuiGraphics();
        overlay.render(new ForgeGui(mc), graphics, 0, mc.guiWidth, mc.guiHeight);
        return graphics.drawn;
    }

    /** The overlays, then what is written over the blocks near the player and the items lying near. */
    private void printHud() {
        for (Map.Entry<String, IGuiOverlay> e : overlays.entrySet()) {
            List<String> drawn = drawOverlay(e.getValue());
            System.out.println("overlay " + e.getKey() + (drawn.isEmpty() ? ": nothing" : ":"));
            for (String d : drawn) System.out.println("  " + d);
        }
        for (BlockEntity be : mc.f_91073_.getBlockEntities().values()) {
            // Only block entities within 16 blocks on x and z are drawn, and height is not
            // checked; the game's block entity renderers draw up to their view distance, 64 blocks
            // by default.
            if (Math.abs(be.m_58899_().m_123341_() - mc.f_91074_.m_20185_()) > 16 || Math.abs(be.m_58899_().m_123343_() - mc.f_91074_.m_20189_()) > 16) continue;
            @SuppressWarnings("unchecked")
            BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) BlockEntityRenderers.PROVIDERS.get(be.getType());
            if (provider == null) continue;
            // A renderer is made anew for each block entity on every call, where the game builds
            // each renderer once when resources load, so a renderer here keeps no state between
            // calls.
            BlockEntityRenderer<BlockEntity> renderer = provider.m_173570_(new BlockEntityRendererProvider.Context());
            Font.worldText.clear();
            renderer.m_6922_(be, 0, new com.mojang.blaze3d.vertex.PoseStack(), null, 0xF000F0, 0);
            System.out.println("block " + be.m_58899_() + ": " + (Font.worldText.isEmpty() ? "nothing written" : String.join(" | ", Font.worldText)));
        }
        for (Tag t : items) {
            CompoundTag item = (CompoundTag) t;
            ItemStack stack = ItemStack.m_41712_(item.m_128469_("item"));
            System.out.printf("item %d x %s [%s] lying at %.1f, %.1f, %.1f%n", stack.m_41613_(), stack.m_41786_().getString(),
                    ForgeRegistries.ITEMS.getKey(stack.m_41720_()), item.m_128459_("x"), item.m_128459_("y"), item.m_128459_("z"));
        }
    }

    /** The overlays, drawn as each frame draws them; each toast overlay is printed when what it shows changes. */
    private void printToasts() {
        for (Map.Entry<String, IGuiOverlay> e : overlays.entrySet()) {
            List<String> drawn = drawOverlay(e.getValue());
            if (!e.getKey().contains("call") && !e.getKey().contains("msg")) continue;
            List<String> text = new ArrayList<>();
            for (String d : drawn) {
                if (d.startsWith("text")) text.add(d);
            }
            if (!text.equals(lastToasts.get(e.getKey()))) {
                lastToasts.put(e.getKey(), text);
                if (!text.isEmpty()) System.out.println("[toast] " + e.getKey() + ": " + text);
            }
        }
    }
}
