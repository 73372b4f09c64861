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
}
