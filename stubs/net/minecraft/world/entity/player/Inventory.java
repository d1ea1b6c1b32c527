// Stand-in for Minecraft's player Inventory: 36 main slots and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_), f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    final Player player;

    public Inventory(Player player) { this.player = player; }
    public void m_6211_() { f_35974_.clear(); f_35976_.clear(); }
    public void m_6596_() {}
    public boolean m_36063_(ItemStack stack) {
        for (var list : java.util.List.of(f_35974_, f_35976_)) for (ItemStack s : list) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Merging scans only the 36 main slots in order here, unlike Minecraft, which tries the
        // selected slot and the offhand first and, in creative mode, treats the whole stack as
        // taken.
        for (ItemStack s : f_35974_) if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) { int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_()); s.m_41769_(n); stack.m_41774_(n); }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) if (f_35974_.get(i).m_41619_()) { int n = Math.min(stack.m_41613_(), stack.m_41741_()); f_35974_.set(i, stack.m_255036_(n)); stack.m_41774_(n); }
        return stack.m_41613_() < before;
    }
}
