// Stand-in for Minecraft's LootTable: one weighted roll over its items.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of(), new int[0]);
    private final List<Item> items;
    private final int[] weights;

    public LootTable(List<Item> items, int[] weights) { this.items = items; this.weights = weights; }
    /**
     * Ignores the luck in params, which Minecraft's tables use to shift entry weights.
     */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        int total = 0; for (int w : weights) total += w;
        if (total == 0) return out;
        int roll = params.m_287258_().f_46441_.m_188503_(total);
        for (int i = 0; i < weights.length; i++) if ((roll -= weights[i]) < 0) { out.add(new ItemStack(items.get(i))); break; }
        return out;
    }
}
