// Stand-in for Minecraft's Items: the vanilla items the mod and its data name, under their real ids.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Each entry but the rod is a bare Item here: no food on the fish and no block form for glass,
     * planks or cobblestone, unlike Minecraft.
     */
    public static final Item f_41852_ = item("air"), f_41904_ = item("glass"), f_42416_ = item("iron_ingot"), f_42647_ = item("oak_planks"),
        f_42594_ = item("cobblestone"), f_42616_ = item("emerald"), f_42415_ = item("diamond"), f_42690_ = item("enchanted_book"),
        f_42526_ = item("cod"), f_42527_ = item("salmon"), f_42528_ = item("tropical_fish"), f_42529_ = item("pufferfish"),
        f_42523_ = register("fishing_rod", new FishingRodItem(new Item.Properties().m_41503_(64)));

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item register(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation(id), item); return item; }
}
