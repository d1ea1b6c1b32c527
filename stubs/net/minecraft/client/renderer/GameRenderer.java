// Stand-in for Minecraft's GameRenderer: one frame posts the world and hand render events (no 3D output), then paints the HUD and the open screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera camera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera m_109153_() { return camera; }

    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
        Minecraft mc = minecraft;
        if (renderLevel && mc.f_91073_ != null && mc.f_91074_ != null) {
            PoseStack pose = new PoseStack();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, partialTick, camera));
            MinecraftForge.EVENT_BUS.post(new RenderHandEvent(mc.f_91074_.m_21205_(), pose));
        }
        Window window = mc.m_91268_();
        GuiGraphics g = new GuiGraphics(mc, mc.m_91269_().m_110104_());
        g.m_280509_(0, 0, window.m_85445_(), window.m_85446_(), 0xFF000000);
        if (mc.f_91073_ != null) MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, partialTick));
        // The screen gets -1, -1 as the mouse position, where Minecraft passes the real cursor
        // position.
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, -1, -1, partialTick);
    }
}
