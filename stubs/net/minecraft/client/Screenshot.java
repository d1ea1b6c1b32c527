// Stand-in for Minecraft's Screenshot: writes the render target's image as a PNG under <gameDir>/screenshots.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class Screenshot {
    /**
     * Saves synchronously with plain messages, unlike the game's background save and clickable
     * report.
     */
    public static void m_92295_(File gameDirectory, String name, RenderTarget target, Consumer<Component> out) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(target.image, "png", file);
            out.accept(Component.m_237113_("Saved screenshot as " + name));
        } catch (IOException e) {
            out.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
