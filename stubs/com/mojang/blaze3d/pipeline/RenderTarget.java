// Stand-in for Mojang's RenderTarget: the frame is a java.awt image the GUI paints into.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {
    public final BufferedImage image;

    public RenderTarget(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); }
}
