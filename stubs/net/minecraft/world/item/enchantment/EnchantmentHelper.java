// Stand-in for Minecraft's EnchantmentHelper: enchantment levels read from a stack's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.Tag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static int m_44843_(Enchantment e, ItemStack stack) {
        if (!stack.m_41782_()) return 0;
        // Returns the stored level as it is, where Minecraft clamps it to 0 to 255.
        for (Tag t : stack.m_41783_().m_128437_("Enchantments", 10)) if (((CompoundTag) t).m_128461_("id").equals(e.id.toString())) return ((CompoundTag) t).m_128451_("lvl");
        return 0;
    }
    public static int m_44904_(ItemStack stack) { return m_44843_(Enchantments.f_44953_, stack); }
    public static int m_44916_(ItemStack stack) { return m_44843_(Enchantments.f_44954_, stack); }
}
