// The example host: a stand-in for the Minecraft/Forge game that loads this mod; not the real game.
package net.minecraftforge.host;

import java.nio.file.Path;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Starts the game with the mod: {@code NAME} runs a server (world in run/world) and joins it as
 * NAME; {@code NAME --join PORT} joins a running one; {@code --data DIR} runs the data generators
 * into DIR. {@code --port PORT} picks the server's port (default 25599).
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        String name = "Player";
        Integer join = null;
        Path data = null;
        int port = 25599;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--join" -> join = Integer.parseInt(args[++i]);
                case "--data" -> data = Path.of(args[++i]);
                case "--port" -> port = Integer.parseInt(args[++i]);
                default -> name = args[i];
            }
        }
        quietConsole();
        Path run = Path.of("run");
        net.minecraft.client.Minecraft.m_91087_().f_91069_ = run.toFile();
        ModLoader loader = new ModLoader("com.pribevo.rfm", Dist.CLIENT);
        loader.construct();
        loader.fireRegistries();
        if (data != null) {
            DataGenerator generator = new DataGenerator(new PackOutput(data));
            loader.post(new GatherDataEvent(generator, new ExistingFileHelper(Path.of("src/main/resources"))));
            generator.run();
            System.out.println("Data generated into " + data);
            return;
        }
        loader.setUp(run.resolve("config"));
        System.out.println("Mod loaded: " + loader.keyMappings.size() + " key mappings, " + loader.overlays.size() + " overlays");
        for (net.minecraft.world.item.CreativeModeTab tab : net.minecraftforge.registries.ForgeRegistries.CREATIVE_MODE_TABS.getEntries().values()) {
            System.out.println("Creative tab " + tab.getTitle().getString() + " (icon " + tab.getIcon().m_41786_().getString() + "): " + tab.getDisplayItems().stream().map(i -> i.m_41786_().getString()).toList());
        }

        HostServer server = null;
        if (join == null) {
            server = new HostServer(run, port, loader);
            server.start();
            port = server.getPort();
        } else {
            port = join;
        }
        new HostClient(name, loader.keyMappings, loader.overlays).run(port);
        if (server != null) server.stop();
        System.exit(0);
    }

    /** The console shows warnings and errors of the loggers; the mod's own log file keeps all. */
    private static void quietConsole() {
        org.apache.logging.log4j.core.LoggerContext context = (org.apache.logging.log4j.core.LoggerContext) org.apache.logging.log4j.LogManager.getContext(false);
        org.apache.logging.log4j.core.config.LoggerConfig root = context.getConfiguration().getRootLogger();
        for (org.apache.logging.log4j.core.Appender appender : root.getAppenders().values()) {
            root.removeAppender(appender.getName());
            root.addAppender(appender, org.apache.logging.log4j.Level.WARN, null);
        }
        context.updateLoggers();
    }
}
