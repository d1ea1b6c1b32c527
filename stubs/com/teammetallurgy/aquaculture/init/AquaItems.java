// Stand-in for Aquaculture's AquaItems: its rods, fish bones and a few fish.
package com.teammetallurgy.aquaculture.init;

import com.teammetallurgy.aquaculture.item.AquaFishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AquaItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "aquaculture");
    /**
     * Neptunium uses Tiers.DIAMOND here, where Aquaculture gives it its own neptunium tier; only a
     * few of its items exist.
     */
    public static final RegistryObject<Item> IRON_FISHING_ROD = rod("iron_fishing_rod", Tiers.IRON, 125), GOLD_FISHING_ROD = rod("gold_fishing_rod", Tiers.GOLD, 55),
        DIAMOND_FISHING_ROD = rod("diamond_fishing_rod", Tiers.DIAMOND, 450), NEPTUNIUM_FISHING_ROD = rod("neptunium_fishing_rod", Tiers.DIAMOND, 1000),
        FISH_BONES = item("fish_bones"), ATLANTIC_COD = item("atlantic_cod"), ATLANTIC_HERRING = item("atlantic_herring"), PACIFIC_HALIBUT = item("pacific_halibut");

    private static RegistryObject<Item> item(String id) { return ITEMS.register(id, () -> new Item(new Item.Properties())); }
    private static RegistryObject<Item> rod(String id, Tiers tier, int durability) { return ITEMS.register(id, () -> new AquaFishingRodItem(tier, new Item.Properties().m_41503_(durability))); }
}
