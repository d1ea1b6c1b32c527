// Stand-in for Minecraft's LootDataManager: the host's loot tables (fishing gives vanilla fish).
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = Map.of(BuiltInLootTables.f_78720_, new LootTable(List.of(Items.f_42526_, Items.f_42527_, Items.f_42528_, Items.f_42529_), new int[]{60, 25, 2, 13}));

    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }
}
