// Stand-in for Minecraft's Enchantments: the fishing enchantments.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44953_ = new Enchantment("luck_of_the_sea"), f_44954_ = new Enchantment("lure");
}
