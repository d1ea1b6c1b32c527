// Stand-in for Minecraft's AbstractWidget: a positioned, clickable GUI element.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true;
    protected boolean f_93622_;
    private final int x, y;
    private final Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; f_93618_ = width; f_93619_ = height; this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public Component m_6035_() { return message; }
    public boolean m_198029_() { return f_93622_; }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        f_93622_ = mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
        m_87963_(g, mx, my, pt);
    }
    protected abstract void m_87963_(GuiGraphics g, int mx, int my, float pt);

    public void m_5716_(double mx, double my) {}

    /**
     * Accepts the click without the game's press sound, and without its visibility check, since
     * widgets here cannot be hidden.
     */
    @Override public boolean m_6375_(double mx, double my, int button) {
        if (!f_93623_ || button != 0 || mx < x || my < y || mx >= x + f_93618_ || my >= y + f_93619_) return false;
        m_5716_(mx, my);
        return true;
    }
}
