// Stand-in for Minecraft's Recipe: an id and a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {
    ResourceLocation m_6423_();
    ItemStack m_8043_(RegistryAccess access);
}
