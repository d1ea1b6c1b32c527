// Stand-in for Minecraft's client: one integrated client with a screen, a GUI-painted frame and client ticks.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    public final GameRenderer f_91063_;
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> renderers = new HashMap<>();
    public volatile boolean running = true;
    private final Window window = new Window(1280, 720, 2);
    private final RenderTarget target = new RenderTarget(1280, 720);
    private final RenderBuffers buffers = new RenderBuffers();
    private final ModelManager models = new ModelManager();
    private final ItemRenderer items = new ItemRenderer(models);
    private final BlockRenderDispatcher blocks = new BlockRenderDispatcher();

    public Minecraft(File gameDirectory) {
        f_91069_ = gameDirectory;
        f_91063_ = new GameRenderer(this);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public void loadResources() {
        models.load();
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityRenderersEvent.RegisterRenderers(renderers));
    }

    /**
     * Only posts the Forge client tick events, START then END; the game's own client tick also
     * updates the level, player and screen.
     */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Unlike the game, the old screen is not told it is removed, and null gives no fallback to a
     * title or death screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }
    public ClientPacketListener m_91403_() { return f_91074_ == null ? null : f_91074_.f_108617_; }
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    public boolean m_91302_() { return false; }
    public Overlay m_91265_() { return null; }
    public RenderBuffers m_91269_() { return buffers; }
    public ItemRenderer m_91291_() { return items; }
    public BlockRenderDispatcher m_91289_() { return blocks; }
    public ModelManager m_91304_() { return models; }
    public RenderTarget m_91385_() { return target; }
    public void m_91395_() { running = false; }
}
