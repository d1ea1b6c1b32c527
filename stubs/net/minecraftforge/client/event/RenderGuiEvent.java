// Stand-in for Forge's RenderGuiEvent: fired when the HUD is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphics graphics;

    /**
     * The window and partial tick are dropped here; Forge exposes both.
     */
    protected RenderGuiEvent(Window window, GuiGraphics graphics, float partialTick) { this.graphics = graphics; }

    public GuiGraphics getGuiGraphics() { return graphics; }

    public static class Post extends RenderGuiEvent {
        public Post(Window window, GuiGraphics graphics, float partialTick) { super(window, graphics, partialTick); }
    }
}
