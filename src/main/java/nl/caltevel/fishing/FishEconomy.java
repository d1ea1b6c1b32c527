/*
 * Assigns each fish item a rarity tier and a minimum fishing level, then uses them to pick
 * catches, name rarities and price sales. load refills the shared profiles map from the config
 * file, using defaults for fish without an entry, and writes the merged map back so every
 * registered fish appears in the file. select, profile and rarity read that map; before load has
 * run they fall back to species or default profiles. value is pure arithmetic on the numbers it is
 * given.
 */
package nl.caltevel.fishing;

import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class FishEconomy {
    public static final String[] NAMES = new String[]{"Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythic"};

    static final Map<String, Profile> profiles = new HashMap<>();

    static void load() throws Exception {
        profiles.clear();
        Path path = FMLPaths.CONFIGDIR.get().resolve("caltevel-fishing/fish-rarities.json");
        // A missing file starts from an empty map; entries for items that are not fish stay in
        // data and are written back, but never reach profiles.
        Map<String, Profile> data = Files.exists(path) ? FishLedger.JSON.fromJson(
            Files.readString(path), new TypeToken<Map<String, Profile>>() { }.getType()) : new TreeMap<>();
        if (data == null) {
            throw new IllegalArgumentException("Invalid fish-rarities.json");
        }
        for (Item item : ForgeRegistries.ITEMS) {
            ItemStack stack = new ItemStack(item);
            if (FishValues.fish(stack)) {
                String id = ForgeRegistries.ITEMS.getKey(item).toString();
                Profile profile = data.getOrDefault(id, defaults(stack));
                // Tier must be 0..5 and level 1..50; one bad entry aborts the whole load with an
                // exception.
                if (profile.tier() < 0 || profile.tier() > 5 || profile.level() < 1
                    || profile.level() > 50) {
                    throw new IllegalArgumentException("Invalid fish rarity: " + id);
                }
                profiles.put(id, profile);
                data.put(id, profile);
            }
        }
        Files.createDirectories(path.getParent());
        Files.writeString(path, FishLedger.JSON.toJson(data));
    }

    private static Profile defaults(ItemStack stack) {
        Species.Fish known = Aquariums.species(stack);
        if (known != null) {
            return new Profile(known.tier(), known.level());
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id != null && id.m_135827_().equals("aquaculture")) {
            double max = FishValues.max(stack);
            // Thresholds on the item's maximum weight: a maximum of 20 kg gives tier 2 and, from
            // the table, level 18; below 4 kg gives tier 0 and level 1.
            int tier = max >= 60 ? 3 : max >= 15 ? 2 : max >= 4 ? 1 : 0;
            return new Profile(tier, new int[] { 1, 8, 18, 28 }[tier]);
        }
        return new Profile(0, 1);
    }

    public static Species.Fish select(int level, double unit) {
        // Only species whose level requirement is at or below the given level can be drawn.
        List<Species.Fish> eligible = Species.ALL.stream()
            .filter(fish -> profiles.getOrDefault("caltevel_fishing:" + fish.id(),
                new Profile(fish.tier(), fish.level())).level() <= level).toList();
        if (eligible.isEmpty()) {
            return Species.ALL.get(0);
        }
        double total = 0;
        for (Species.Fish fish : eligible) {
            Profile profile = profiles.getOrDefault("caltevel_fishing:" + fish.id(),
                new Profile(fish.tier(), fish.level()));
            total += Species.weight(profile.tier());
        }
        // Unit is clamped to just below 1 and scaled by the summed tier weights; each eligible
        // fish subtracts its weight, and the first to push the number below zero wins. With
        // weights 10 and 5, unit 0.8 gives 12, then 2, then -3, so the second fish is chosen.
        double number = Math.max(0, Math.min(Math.nextDown(1.0), unit)) * total;
        for (Species.Fish fish : eligible) {
            Profile profile = profiles.getOrDefault("caltevel_fishing:" + fish.id(),
                new Profile(fish.tier(), fish.level()));
            number -= Species.weight(profile.tier());
            if (number < 0) {
                return fish;
            }
        }
        // Reached only if rounding leaves the number at or above zero after the last subtraction.
        return eligible.get(0);
    }

    public static Profile profile(ItemStack stack) {
        // String.valueOf turns a missing registry key into the text "null", which matches no
        // profile and falls through to defaults.
        return profiles.getOrDefault(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())), defaults(stack));
    }

    public static String rarity(ItemStack stack) {
        int tier = stack.m_41782_() && stack.m_41783_().m_128441_("gz_fish_rarity")
            ? Math.max(0, Math.min(5, stack.m_41783_().m_128451_("gz_fish_rarity"))) : profile(stack).tier();
        return NAMES[tier];
    }

    public static long value(double kilograms, double weight, int tier, int level, double base,
            double maximum, double levelBonus, double cap) {
        // Weight is a 0..1 fraction moving the price from base toward maximum. For example, base
        // 10, maximum 30, weight 0.5, tier 2, 1 kg and level 1 give 20 × 4 × 1.15 × 1 = 92.
        double paid = base + (Math.max(base, maximum) - base) * Math.max(0, Math.min(1, weight));
        double[] rarity = new double[] { 1.0, 1.8, 4.0, 10.0, 25.0, 80.0 };
        double price = paid * rarity[Math.max(0, Math.min(5, tier))]
            * (0.8 + 0.35 * Math.pow(Math.max(0.005, kilograms), 0.65))
            * (1.0 + (Math.max(1, Math.min(50, level)) - 1) * levelBonus);
        // The price is never below 1, even when cap is below 1.
        return Math.max(1, Math.min((long) cap, Math.round(price)));
    }

    public record Profile(int tier, int level) { }
}
