// Stand-in for the game server of the Minecraft host, part of the example host; not the real Minecraft code.
package net.minecraftforge.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.maxhenkel.voicechat.VoiceServer;
import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatPlugin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The game server: the world in run/world, a tick loop at 20 ticks a second on its own thread,
 * players joining over loopback sockets, each player's actions, and what each client is told of
 * the world (its player's inventory, effects, game mode, the time, the players online, blocks, items
 * lying nearby).
 */
public class HostServer {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Path worldDir;
    private final ServerSocket socket;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final VoiceServer voice = new VoiceServer();
    private final Map<ServerPlayer, CompoundTag> lastState = new HashMap<>();
    /** Blocks a sprinting player covers in a tick. */
    private static final double SPRINT_SPEED = 0.28;
    /** What is left of each player's walk ("move DX DZ"). */
    private final Map<ServerPlayer, double[]> walks = new HashMap<>();
    private volatile boolean running = true;

    public HostServer(Path runDir, int port, ModLoader loader) throws IOException, ReflectiveOperationException {
        this.worldDir = runDir.resolve("world");
        Files.createDirectories(worldDir);
        this.server = new MinecraftServer(worldDir, runDir.toFile());
        this.level = server.m_129783_();
        this.socket = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        ServerLifecycleHooks.setCurrentServer(server);
        level.blockUpdateListener = this::sendBlock;
        level.soundListener = this::sendSound;
        loadProfiles();
        loadBlocks();
        for (Class<?> c : loader.classesAnnotated(ForgeVoicechatPlugin.class)) {
            voice.load((VoicechatPlugin) c.getConstructor().newInstance());
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Starts the server thread (commands, the started event, then the tick loop) and the accepting thread. */
    public void start() throws InterruptedException {
        Thread thread = new Thread(this::run, "Server thread");
        server.setRunningThread(thread);
        java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        server.tell(started::countDown);
        thread.start();
        started.await();
        Thread accept = new Thread(this::accept, "Server connections");
        accept.setDaemon(true);
        accept.start();
    }

    private void run() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        voice.start();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("Server started on port " + getPort() + ", world " + worldDir);
        long next = System.nanoTime();
        while (running) {
            try {
                server.tick(this::tick);
            } catch (RuntimeException e) {
                System.out.println("[error] in the server tick:");
                e.printStackTrace(System.out);
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        level.setTime(level.m_46467_() + 1, level.m_46468_() + 1);
        for (ServerPlayer player : server.m_6846_().m_11314_()) player.tick();
        walks.entrySet().removeIf(e -> walk(e.getKey(), e.getValue()));
        for (ServerPlayer player : server.m_6846_().m_11314_()) pickUp(player);
        level.tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        for (ServerPlayer player : server.m_6846_().m_11314_()) sendState(player);
    }

    /** One tick of a walk at sprinting speed; true once the player has arrived. */
    private boolean walk(ServerPlayer player, double[] left) {
        double length = Math.sqrt(left[0] * left[0] + left[1] * left[1]);
        double part = length <= SPRINT_SPEED ? 1 : SPRINT_SPEED / length;
        // The walk moves straight along x and z with no collision, gravity or change of height,
        // unlike the game's movement of a player.
        player.setPos(player.m_20185_() + left[0] * part, player.m_20186_(), player.m_20189_() + left[1] * part);
        left[0] -= left[0] * part;
        left[1] -= left[1] * part;
        return part == 1 || player.m_213877_();
    }

    /** A player standing on items lying in the level picks them up, as far as the inventory has room. */
    private void pickUp(ServerPlayer player) {
        // Items are taken from a box around the player's block grown by 0.5, with no pickup delay;
        // the game takes them from the player's bounding box grown by 1, 0.5 and 1 and waits out
        // each item's pickup delay.
        for (Entity e : level.m_45933_(player, new AABB(player.m_20183_()).m_82400_(0.5))) {
            if (e instanceof ItemEntity item && player.m_36356_(item.m_32055_())) level.removeEntity(item);
        }
    }

    private void accept() {
        while (running) {
            try {
                Socket s = socket.accept();
                Object[] holder = new Object[1];
                SocketConnection connection = new SocketConnection(true, server, s,
                        (kind, payload) -> handle((SocketConnection) holder[0], kind, new String(payload, StandardCharsets.UTF_8)));
                holder[0] = connection;
            } catch (IOException e) {
                if (running) System.err.println("Accept failed: " + e.getMessage());
            }
        }
    }

    /** A frame from a client, on the server thread. */
    private void handle(SocketConnection connection, String kind, String text) {
        switch (kind) {
            case "login" -> login(connection, text);
            case "action" -> {
                ServerPlayer player = connection.getPlayer();
                if (player != null) act(player, text);
            }
            case "disconnected" -> logout(connection);
            default -> System.err.println("Unknown host frame " + kind);
        }
    }

    private void login(SocketConnection connection, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // A second login under a name already online is refused here, where the game lets the new
        // login in and disconnects the player already on.
        if (server.m_6846_().m_11259_(id) != null) {
            connection.sendHostMessage("error", name + " is already on this server");
            connection.disconnect();
            return;
        }
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(id, name));
        attachCapabilities(player);
        loadPlayer(player);
        player.connection = connection;
        connection.setPlayer(player);
        server.m_6846_().addPlayer(player);
        saveProfiles();
        voice.connect(id, true);
        CompoundTag welcome = new CompoundTag();
        welcome.m_128362_("uuid", id);
        welcome.m_128359_("name", name);
        welcome.m_128405_("id", player.m_19879_());
        connection.sendHost("welcome", HostNbt.bytes(welcome));
        // At join only the positions that hold a block entity are sent, where the game sends whole
        // chunks, so a client learns of other blocks only through later block updates.
        for (BlockEntity be : level.getBlockEntities().values()) {
            sendBlock(connection, be.m_58899_());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println(name + " joined the game");
    }

    private void logout(SocketConnection connection) {
        ServerPlayer player = connection.getPlayer();
        if (player == null || server.m_6846_().m_11259_(player.m_20148_()) == null) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savePlayer(player);
        server.m_6846_().removePlayer(player);
        lastState.remove(player);
        voice.disconnect(player.m_20148_());
        System.out.println(player.m_36316_().getName() + " left the game");
    }

    /** Forge attaches each mod's capability providers to a new entity. */
    public static void attachCapabilities(Entity entity) {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, entity);
        MinecraftForge.EVENT_BUS.post(event);
        event.providers.forEach(entity::attachCapability);
    }

    private void act(ServerPlayer player, String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "command" -> runCommand(player, line.trim().substring("command".length()).trim());
                case "give" -> give(player, a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                case "rename" -> player.m_21205_().m_41714_(Component.m_237113_(line.trim().substring("rename".length()).trim()));
                case "hold" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
                case "gamemode" -> player.setGameMode(GameType.valueOf(a[1].toUpperCase()));
                case "effect" -> effect(player, a[1], Integer.parseInt(a[2]));
                case "move" -> walks.merge(player, new double[]{Double.parseDouble(a[1]), Double.parseDouble(a[2])},
                        (w, more) -> new double[]{w[0] + more[0], w[1] + more[1]});
                case "look" -> player.m_146922_(Float.parseFloat(a[1]));
                case "use" -> use(player);
                case "place" -> place(player, pos(a));
                case "useblock" -> useBlock(player, pos(a));
                case "break" -> breakBlock(player, pos(a));
                default -> player.connection.sendHostMessage("error", "unknown action " + a[0]);
            }
        } catch (RuntimeException e) {
            player.connection.sendHostMessage("error", line + ": " + e);
        }
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private void runCommand(ServerPlayer player, String command) {
        // Every player runs commands at permission level 4, the highest; the game gives a player
        // the level of their operator entry, or 0 when they are not an operator.
        CommandSourceStack source = new CommandSourceStack(server, player, 4,
                message -> player.connection.sendHostMessage("feedback", message.getString()));
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            player.connection.sendHostMessage("error", e.getMessage());
        }
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "maophone_trial:" + id));
        if (item == null) item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    private void give(ServerPlayer player, String id, int count) {
        Item item = item(id);
        for (int left = count; left > 0; ) {
            int n = Math.min(left, item.getMaxStackSize());
            // Unlike the game's /give, which drops what does not fit at the player's feet, what
            // does not fit in the inventory here is not given at all.
            if (!player.m_36356_(new ItemStack(item, n))) break;
            left -= n;
        }
    }

    private void effect(ServerPlayer player, String id, int seconds) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id.contains(":") ? id : "maophone_trial:" + id));
        if (effect == null) throw new IllegalArgumentException("no effect " + id);
        if (seconds <= 0) player.m_21195_(effect);
        else player.m_7292_(new MobEffectInstance(effect, seconds * 20));
    }

    /** Right-click with the held item. */
    private void use(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) return;
        // The game's useItem first returns without using an item that is on cooldown; here the
        // item's use runs whatever its cooldown.
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) player.m_21008_(InteractionHand.MAIN_HAND, result.getObject());
    }

    private void place(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof BlockItem blockItem)) throw new IllegalArgumentException("not holding a block");
        BlockPlaceContext context = new BlockPlaceContext(level, player, pos);
        BlockState state = blockItem.m_40614_().m_5573_(context);
        if (state == null || !level.m_8055_(pos).m_60629_(context)) {
            player.connection.sendHostMessage("error", "can't place there");
            return;
        }
        // Only the state from getStateForPlacement is set: the game's BlockItem.place also checks
        // that the block can survive there, copies the item's block entity tag, runs setPlacedBy
        // and plays the place sound.
        level.m_7731_(pos, state, 3);
        sendBlock(pos, 3);
        if (player.getGameMode() != GameType.CREATIVE) stack.m_41774_(1);
    }

    private void useBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() == null) throw new IllegalArgumentException("no block at " + pos);
        // The hit is always the block's centre on its top face, where the game passes where the
        // player's ray struck; nor does the held item's useOn run after the block passes, as it
        // would in the game.
        InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos));
        player.connection.sendHostMessage("info", "used " + state + ": " + result);
    }

    /** A player mines the block: the level sets air there, which runs the old block's onRemove. */
    private void breakBlock(ServerPlayer player, BlockPos pos) {
        if (level.m_8055_(pos).m_60734_() == null) throw new IllegalArgumentException("no block at " + pos);
        // The block goes at once, with no drops, no mining time and no Forge
        // BlockEvent.BreakEvent, which the game posts before a player breaks a block.
        level.m_7731_(pos, BlockState.AIR, 3);
        sendBlock(pos, 3);
    }

    private void sendBlock(BlockPos pos, int flags) {
        if ((flags & 2) == 0) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.connection instanceof SocketConnection connection) sendBlock(connection, pos);
        }
    }

    /** A sound played on the level is heard by the players within its range, but the one who played it. */
    private void sendSound(net.minecraft.world.entity.player.Player except, double x, double y, double z, float volume, String text) {
        double range = volume > 1 ? 16 * volume : 16;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player != except && player.m_20275_(x, y, z) <= range * range && player.connection instanceof SocketConnection connection) {
                connection.sendHostMessage("sound", text);
            }
        }
    }

    /** The block at pos and its block entity's update tag. */
    private void sendBlock(SocketConnection connection, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("pos", pos.m_121878_());
        if (state.m_60734_() != null) {
            tag.m_128359_("block", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
            CompoundTag values = new CompoundTag();
            state.namedValues().forEach(values::m_128359_);
            tag.m_128365_("state", values);
        }
        BlockEntity be = level.m_7702_(pos);
        if (be != null) tag.m_128365_("data", be.m_5995_());
        connection.sendHost("block", HostNbt.bytes(tag));
    }

    /** The player's inventory slots, held slot and game mode, as saved and as sent to the client. */
    private static void writeInventory(ServerPlayer player, CompoundTag tag) {
        ListTag inventory = new ListTag();
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) inventory.add(inv.m_8020_(i).serializeNBT());
        tag.m_128365_("inv", inventory);
        tag.m_128405_("sel", inv.f_35977_);
        tag.m_128359_("mode", player.getGameMode().name());
    }

    /** What the player's client shows of the world, sent when it changed. */
    private void sendState(ServerPlayer player) {
        CompoundTag state = new CompoundTag();
        writeInventory(player, state);
        ListTag effects = new ListTag();
        for (MobEffectInstance e : player.getActiveEffectsMap().values()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", ForgeRegistries.MOB_EFFECTS.getKey(e.getEffect()).toString());
            t.m_128405_("amp", e.getAmplifier());
            effects.add(t);
        }
        state.m_128365_("effects", effects);
        ListTag players = new ListTag();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("uuid", p.m_20148_());
            t.m_128359_("name", p.m_36316_().getName());
            t.m_128359_("mode", p.getGameMode().name());
            t.m_128405_("id", p.m_19879_());
            t.m_128347_("x", p.m_20185_());
            t.m_128347_("y", p.m_20186_());
            t.m_128347_("z", p.m_20189_());
            t.m_128350_("yRot", p.m_146908_());
            players.add(t);
        }
        state.m_128365_("players", players);
        ListTag items = new ListTag();
        for (Entity e : level.m_45933_(player, new AABB(player.m_20183_()).m_82400_(16))) {
            if (!(e instanceof ItemEntity item)) continue;
            CompoundTag t = new CompoundTag();
            t.m_128365_("item", item.m_32055_().serializeNBT());
            t.m_128347_("x", item.m_20185_());
            t.m_128347_("y", item.m_20186_());
            t.m_128347_("z", item.m_20189_());
            items.add(t);
        }
        state.m_128365_("items", items);
        boolean changed = !state.equals(lastState.get(player));
        if (changed) lastState.put(player, state.m_6426_());
        if (changed || level.m_46467_() % 20 == 0) {
            state.m_128356_("time", level.m_46467_());
            state.m_128356_("day", level.m_46468_());
            ((SocketConnection) player.connection).sendHost("state", HostNbt.bytes(state));
        }
    }

    private File playerFile(ServerPlayer player) {
        return worldDir.resolve("playerdata").resolve(player.m_20148_() + ".dat").toFile();
    }

    /** The player's inventory, place, game mode and capabilities, as saved at logout. */
    private void loadPlayer(ServerPlayer player) {
        File file = playerFile(player);
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            CompoundTag tag = NbtIo.m_128939_(in);
            ListTag inventory = tag.m_128437_("inv", Tag.TAG_COMPOUND);
            for (int i = 0; i < inventory.size(); i++) player.m_150109_().m_6836_(i, ItemStack.m_41712_(inventory.m_128728_(i)));
            player.m_150109_().f_35977_ = tag.m_128451_("sel");
            player.setGameMode(GameType.valueOf(tag.m_128461_("mode")));
            player.setPos(tag.m_128459_("x"), tag.m_128459_("y"), tag.m_128459_("z"));
            player.m_146922_(tag.m_128457_("yRot"));
            // As the game reads a saved entity, its effects come back without being started again.
            for (Tag t : tag.m_128437_("effects", Tag.TAG_COMPOUND)) {
                CompoundTag e = (CompoundTag) t;
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.m_128461_("id")));
                if (effect != null) player.getActiveEffectsMap().put(effect, new MobEffectInstance(effect, e.m_128451_("duration"), e.m_128451_("amp"), false, true, true));
            }
            CompoundTag caps = tag.m_128469_("ForgeCaps");
            player.forEachCapability((key, provider) -> {
                if (provider instanceof INBTSerializable<?> s && caps.m_128441_(key.toString())) ((INBTSerializable<Tag>) s).deserializeNBT(caps.m_128423_(key.toString()));
            });
        } catch (IOException e) {
            System.err.println("Could not read " + file + ": " + e);
        }
    }

    private void savePlayer(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        writeInventory(player, tag);
        tag.m_128347_("x", player.m_20185_());
        tag.m_128347_("y", player.m_20186_());
        tag.m_128347_("z", player.m_20189_());
        tag.m_128350_("yRot", player.m_146908_());
        ListTag effects = new ListTag();
        for (MobEffectInstance e : player.getActiveEffectsMap().values()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", ForgeRegistries.MOB_EFFECTS.getKey(e.getEffect()).toString());
            t.m_128405_("amp", e.getAmplifier());
            t.m_128405_("duration", e.getDuration());
            effects.add(t);
        }
        tag.m_128365_("effects", effects);
        CompoundTag caps = new CompoundTag();
        player.forEachCapability((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        try {
            File file = playerFile(player);
            Files.createDirectories(file.getParentFile().toPath());
            NbtIo.writeCompressed(tag, file);
        } catch (IOException e) {
            System.err.println("Could not save " + player.m_36316_().getName() + ": " + e);
        }
    }

    private File blocksFile() {
        return worldDir.resolve("blocks.dat").toFile();
    }

    /** The placed blocks and their block entities' saved data, as the game keeps them in the world's chunks. */
    private void saveBlocks() {
        ListTag blocks = new ListTag();
        level.getBlocks().forEach((pos, state) -> {
            CompoundTag tag = new CompoundTag();
            tag.m_128356_("pos", pos.m_121878_());
            tag.m_128359_("block", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
            CompoundTag values = new CompoundTag();
            state.namedValues().forEach(values::m_128359_);
            tag.m_128365_("state", values);
            BlockEntity be = level.m_7702_(pos);
            if (be != null) tag.m_128365_("data", be.saveWithoutMetadata());
            blocks.add(tag);
        });
        CompoundTag root = new CompoundTag();
        root.m_128365_("blocks", blocks);
        try {
            NbtIo.writeCompressed(root, blocksFile());
        } catch (IOException e) {
            System.err.println("Could not save the blocks: " + e);
        }
    }

    private void loadBlocks() throws IOException {
        if (!blocksFile().exists()) return;
        try (InputStream in = new FileInputStream(blocksFile())) {
            for (Tag t : NbtIo.m_128939_(in).m_128437_("blocks", Tag.TAG_COMPOUND)) {
                CompoundTag tag = (CompoundTag) t;
                net.minecraft.world.level.block.Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("block")));
                if (block == null) continue;
                Map<String, String> values = new HashMap<>();
                CompoundTag named = tag.m_128469_("state");
                for (String k : named.m_128431_()) values.put(k, named.m_128461_(k));
                BlockPos pos = BlockPos.m_122022_(tag.m_128454_("pos"));
                level.m_7731_(pos, block.m_49966_().withNamedValues(values), 0);
                BlockEntity be = level.m_7702_(pos);
                if (be != null && tag.m_128441_("data")) be.m_142466_(tag.m_128469_("data"));
            }
        }
    }

    private Path profilesFile() {
        // The cache is a text file with one UUID and name per line beside the world, where the
        // game keeps a JSON file, usercache.json.
        return worldDir.getParent().resolve("usercache.txt");
    }

    /** The profile cache outlives the server, as the game's usercache does. */
    private void loadProfiles() throws IOException {
        if (!Files.exists(profilesFile())) return;
        for (String line : Files.readAllLines(profilesFile())) {
            String[] p = line.split(" ", 2);
            if (p.length == 2) server.m_129927_().m_10991_(new GameProfile(UUID.fromString(p[0]), p[1]));
        }
    }

    private void saveProfiles() {
        StringBuilder b = new StringBuilder();
        for (GameProfile p : server.m_129927_().all()) b.append(p.getId()).append(' ').append(p.getName()).append('\n');
        try {
            Files.writeString(profilesFile(), b.toString());
        } catch (IOException e) {
            System.err.println("Could not save the profile cache: " + e);
        }
    }

    /** Saves and stops, on the server thread, as the game does on /stop. */
    public void stop() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        server.tell(() -> {
            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
            for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                savePlayer(player);
            }
            // Blocks are written only here, and players only here and at logout; the game also
            // autosaves the world and players periodically while it runs.
            server.saveAll();
            saveBlocks();
            running = false;
            done.countDown();
        });
        done.await();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
