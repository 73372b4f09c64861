// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.util.thread.BlockableEventLoop;
import java.io.File;
import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.renderer.texture.TextureManager;

/** The client: its world and player, set by the example host once the player has joined. */
public class Minecraft extends BlockableEventLoop<Runnable> {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final SkinManager skinManager = new SkinManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SkinManager m_91109_() {
        return skinManager;
    }

    public final net.minecraft.client.gui.Font f_91062_ = new net.minecraft.client.gui.Font();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final Options f_91066_ = new Options();
    @javax.annotation.Nullable
    public net.minecraft.client.gui.screens.Screen f_91080_;
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();
    /** The window's size in GUI pixels, which screens are laid out in. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** The kind of input the player used last; the example host sets it. */
    public InputType lastInputType = InputType.NONE;

    public net.minecraft.client.sounds.SoundManager m_91106_() {
        return soundManager;
    }

    /** Closes the open screen and opens the given one at the window's size. */
    public void m_91152_(@javax.annotation.Nullable net.minecraft.client.gui.screens.Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.Closing(f_91080_));
        }
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    public InputType m_264529_() {
        return lastInputType;
    }

    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** gameDirectory */
    public File f_91069_ = new File(".");
    private final TextureManager textureManager = new TextureManager();
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);

    private Minecraft() {
        super("Client");
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** levelRenderer */
    public final net.minecraft.client.renderer.LevelRenderer f_91060_ = new net.minecraft.client.renderer.LevelRenderer();
    /** gameRenderer */
    public final net.minecraft.client.renderer.GameRenderer f_91063_ = new net.minecraft.client.renderer.GameRenderer(this);
}
