// Stand-in for Mojang's Window: a fixed framebuffer size and GUI scale, no native window.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width, height, scale;

    public Window(int width, int height, int scale) { this.width = width; this.height = height; this.scale = scale; }

    public long m_85439_() { return 0L; }
    public double m_85449_() { return scale; }
    public int m_85445_() { return width / scale; }
    public int m_85446_() { return height / scale; }
}
