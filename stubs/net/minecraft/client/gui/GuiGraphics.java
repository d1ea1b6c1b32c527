// Stand-in for Minecraft's GuiGraphics: paints fills, gradients, text and item placeholders into the main render target's image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.joml.Matrix4f;

public class GuiGraphics {
    private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final Minecraft minecraft;
    private final Graphics2D g;
    private final float scale;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
        g = minecraft.m_91385_().image.createGraphics();
        g.setFont(TEXT);
        scale = (float) minecraft.m_91268_().m_85449_();
    }

    public PoseStack m_280168_() { return pose; }
    /**
     * Does nothing, since painting lands in the image at once, whereas the game flushes its
     * batched buffers here.
     */
    public void m_280262_() {}

    private Graphics2D paint(int color) {
        Matrix4f m = pose.m_85850_().m_252922_();
        g.setTransform(new AffineTransform(scale * m.m00(), scale * m.m01(), scale * m.m10(), scale * m.m11(), scale * m.m30(), scale * m.m31()));
        g.setPaint(new Color(color, true));
        return g;
    }

    private static Rectangle box(int x1, int y1, int x2, int y2) { return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { paint(color).fill(box(x1, y1, x2, y2)); }

    public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) {
        paint(0).setPaint(new GradientPaint(0, y1, new Color(from, true), 0, y2, new Color(to, true)));
        g.fill(box(x1, y1, x2, y2));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paint((color & 0xFCFCFC) >> 2 | color & 0xFF000000).drawString(text, x + 1, y + 8);
        paint(color).drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }
    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }
    public void m_280137_(Font font, String text, int x, int y, int color) { m_280488_(font, text, x - font.m_92895_(text) / 2, y, color); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) { m_280137_(font, text.text(), x, y, color); }

    /**
     * Draws a plain grey square in place of the item's model.
     */
    public void m_280480_(ItemStack stack, int x, int y) { if (!stack.m_41619_()) m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF8AA4B0); }
    /**
     * Draws only the stack count and leaves out the game's durability bar and cooldown overlay.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_() || stack.m_41613_() == 1) return;
        String count = String.valueOf(stack.m_41613_());
        m_280488_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFFFF);
    }

    /**
     * Draws a flat dark box without the game's gradient border and never moves the tooltip to keep
     * it on screen.
     */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.m_92895_(line.getString()));
        x += 12; y -= 12;
        m_280509_(x - 3, y - 3, x + w + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (Component line : lines) { m_280488_(font, line.getString(), x, y, 0xFFFFFFFF); y += 10; }
    }
    public void m_280153_(Font font, ItemStack stack, int x, int y) { m_280666_(font, stack.m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_), x, y); }
}
