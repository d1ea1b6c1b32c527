// Stand-in for Minecraft's GuiEventListener: mouse input a screen routes to its children.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; }
    default boolean m_6348_(double x, double y, int button) { return false; }
    default boolean m_6050_(double x, double y, double delta) { return false; }
}
