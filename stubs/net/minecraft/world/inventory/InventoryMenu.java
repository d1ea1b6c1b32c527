// Stand-in for Minecraft's InventoryMenu: the player's open container.
package net.minecraft.world.inventory;

public class InventoryMenu {
    public void m_38946_() {}
}
