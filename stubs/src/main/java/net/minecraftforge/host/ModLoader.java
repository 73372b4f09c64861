// Stand-in for the Forge mod loader (FML), written for this mod; not the real Forge code.
package net.minecraftforge.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod the way Forge does: finds the classes of its package, constructs the @Mod class,
 * registers the @Mod.EventBusSubscriber classes on their buses for this side, then fires the
 * registry and config events.
 */
public class ModLoader {
    private final Dist dist;
    private final List<Class<?>> classes;
    public Object mod;
    /** What the client registration events collected. */
    public List<KeyMapping> keyMappings;
    public Map<String, IGuiOverlay> overlays;

    public ModLoader(String rootPackage, Dist dist) {
        this.dist = dist;
        this.classes = scan(rootPackage);
    }

    public IEventBus modBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    public void construct() throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            // Each class carrying @Mod is constructed, but only the last one found stays in mod,
            // whereas Forge loads every @Mod class as a mod of its own.
            if (c.isAnnotationPresent(Mod.class)) mod = c.getConstructor().newInstance();
        }
        if (mod == null) throw new IllegalStateException("No @Mod class found");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only the dist list is checked here; Forge also matches the subscriber's modid
            // against the mod being loaded.
            if (s == null || !Arrays.asList(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus() : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    public void fireRegistries() {
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus().post(new RegisterEvent(registry));
    }

    /** Each registered config is read from (and written back to) its file under configDir. */
    public void loadConfigs(Path configDir) {
        for (ModConfig config : ModLoadingContext.get().configs) {
            // SERVER configs are loaded here at setup like COMMON ones, whereas Forge loads them
            // when a server starts.
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            ModConfig placed = new ModConfig(config.getType(), config.getSpec(), configDir.resolve(config.getFile().getFileName()));
            config.getSpec().load(placed.getFile());
            modBus().post(new ModConfigEvent.Loading(placed));
        }
    }

    /**
     * The rest of the loading after the registries, in Forge's order: configs from configDir,
     * capabilities, common and client setup with their queued work, then the client's
     * registration events (key mappings, overlays, renderers, colours).
     */
    public void setUp(Path configDir) {
        loadConfigs(configDir);
        post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        post(common);
        common.queuedWork.forEach(Runnable::run);
        // Client setup and the client registration events below are posted whatever the dist,
        // whereas Forge fires them only on the client.
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        post(client);
        client.queuedWork.forEach(Runnable::run);
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        post(keys);
        keyMappings = keys.mappings;
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        post(overlayEvent);
        overlays = overlayEvent.overlays;
        post(new EntityRenderersEvent.RegisterLayerDefinitions());
        post(new EntityRenderersEvent.RegisterRenderers());
        post(new RegisterColorHandlersEvent.Item());
    }

    public void post(Event event) {
        modBus().post(event);
    }

    private static List<Class<?>> scan(String rootPackage) {
        String path = rootPackage.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(path + "/") && n.endsWith(".class")) names.add(n);
                    }
                } else {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(f -> f.toString().endsWith(".class"))
                                .forEach(f -> names.add(path + "/" + dir.relativize(f).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            try {
                classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    /** The mod's classes that carry the annotation, e.g. voice chat plugins. */
    public List<Class<?>> classesAnnotated(Class<? extends java.lang.annotation.Annotation> annotation) {
        List<Class<?>> found = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(annotation)) found.add(c);
        }
        return found;
    }
}
