// Stand-in for Minecraft's Screen: widgets built on init, drawn each frame, mouse input routed to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    /**
     * The title is dropped here, while Minecraft's Screen keeps it.
     */
    protected Screen(Component title) {}

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        m_232761_();
    }
    protected void m_7856_() {}
    protected void m_232761_() { children.clear(); renderables.clear(); m_7856_(); }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { children.add(widget); renderables.add(widget); return widget; }
    public List<? extends GuiEventListener> m_6702_() { return children; }

    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_7043_() { return true; }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) { for (Renderable r : renderables) r.m_88315_(g, mx, my, pt); }

    /**
     * No focus or drag state is recorded on a click, unlike Minecraft's Screen.
     */
    @Override public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener child : children) if (child.m_6375_(x, y, button)) return true;
        return false;
    }
    /**
     * Each child is asked in turn, here and for scrolling, where Minecraft asks only the child
     * under the cursor.
     */
    @Override public boolean m_6348_(double x, double y, int button) {
        for (GuiEventListener child : children) if (child.m_6348_(x, y, button)) return true;
        return false;
    }
    @Override public boolean m_6050_(double x, double y, double delta) {
        for (GuiEventListener child : children) if (child.m_6050_(x, y, delta)) return true;
        return false;
    }
}
