// Stand-in for Minecraft's Enchantment: an enchantment id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    public final ResourceLocation id;

    Enchantment(String id) { this.id = new ResourceLocation(id); }
}
