package nl.caltevel.fishing;

import com.teammetallurgy.aquaculture.api.AquacultureAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** Fish detection and catch weights in kilograms, from Aquarium species or Aquaculture data with fixed fallback weights. */
public final class FishValues {
    public static final String KG = "gz_fish_kg";

    public static boolean fish(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (Aquariums.species(stack) != null) return true;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key != null && key.m_135827_().equals("aquaculture") && AquacultureAPI.FISH_DATA.hasWeight(stack.m_41720_())
                || stack.m_150930_(Items.f_42526_) || stack.m_150930_(Items.f_42527_) || stack.m_150930_(Items.f_42528_) || stack.m_150930_(Items.f_42529_);
    }

    static double min(ItemStack stack) {
        if (Aquariums.species(stack) != null) return Aquariums.species(stack).min();
        // Aquaculture weights are in pounds and are converted to kilograms, with a floor of 0.005
        // kg. Items with no Aquaculture weight, such as vanilla fish, get a fixed 0.1 to 3.0 kg
        // range.
        return AquacultureAPI.FISH_DATA.hasWeight(stack.m_41720_()) ? Math.max(0.005d, AquacultureAPI.FISH_DATA.getMinWeight(stack.m_41720_()) * 0.45359237d) : 0.1d;
    }

    static double max(ItemStack stack) {
        if (Aquariums.species(stack) != null) return Aquariums.species(stack).max();
        // Max stays at least 0.01 kg above min, so ratio() never divides by a zero-width
        // Aquaculture range.
        return AquacultureAPI.FISH_DATA.hasWeight(stack.m_41720_()) ? Math.max(min(stack) + 0.01d, AquacultureAPI.FISH_DATA.getMaxWeight(stack.m_41720_()) * 0.45359237d) : 3.0d;
    }

    static double clampWeight(ItemStack stack, double kg) {
        // A non-finite stored weight (NaN or infinity) falls back to the midpoint. For the
        // fallback range that is (0.1 + 3.0) / 2 = 1.55 kg.
        return Double.isFinite(kg) ? Math.max(min(stack), Math.min(max(stack), kg)) : (min(stack) + max(stack)) / 2.0d;
    }

    /** Returns this specific catch weight, converting legacy pound values to kilograms. */
    public static double weight(ItemStack stack) {
        if (stack.m_41782_()) {
            if (stack.m_41783_().m_128441_(KG)) return clampWeight(stack, stack.m_41783_().m_128459_(KG));
            if (stack.m_41783_().m_128441_("fishWeight")) return clampWeight(stack, stack.m_41783_().m_128459_("fishWeight") * 0.45359237d);
        }
        return (min(stack) + max(stack)) / 2.0d;
    }

    /** Stores the catch weight (kept if already present, otherwise rolled), rarity tier and size label. */
    public static void weigh(ItemStack stack, RandomSource random) {
        if (!fish(stack)) return;
        // The exponent skews fresh rolls towards the lighter end of the range.
        double value = stack.m_41782_() && stack.m_41783_().m_128441_(KG) ? weight(stack)
                : stack.m_41782_() && stack.m_41783_().m_128441_("fishWeight") ? weight(stack)
                : min(stack) + Math.pow(random.m_188500_(), 2.2d) * (max(stack) - min(stack));
        stack.m_41784_().m_128405_("gz_fish_rarity", FishEconomy.profile(stack).tier());
        stack.m_41784_().m_128347_(KG, value);
        // A pound copy is stored next to the kilogram value, matching the legacy key read in
        // weight().
        stack.m_41784_().m_128347_("fishWeight", value / 0.45359237d);
        double percentile = ratio(stack);
        // At or below 0.10 the label is juvenile, up to 0.20 it is small, at or above 0.90
        // massive, and from 0.80 large. Anything between drops a label set earlier.
        String label = percentile <= 0.10 ? "juvenile" : percentile <= 0.20 ? "small" : percentile >= 0.90 ? "massive" : percentile >= 0.80 ? "large" : "";
        if (label.isEmpty()) {
            stack.m_41783_().m_128473_("fishSize");
        } else {
            stack.m_41783_().m_128359_("fishSize", label);
        }
    }

    /** Relative size within the fish's own min-max range. */
    public static double ratio(ItemStack stack) {
        return Math.max(0.0d, Math.min(1.0d, (weight(stack) - min(stack)) / (max(stack) - min(stack))));
    }

    /** Reel difficulty from relative size and absolute mass. */
    public static double difficulty(ItemStack stack) {
        if (!fish(stack)) return 0.20d;
        // Mass on a logarithmic scale, reaching 1 at 100 kg.
        double mass = Math.min(1.0d, Math.log1p(weight(stack)) / Math.log(101.0d));
        // The two weights add up to 1, so the result stays in 0..1.
        return 0.60d * ratio(stack) + 0.40d * mass;
    }

    public static long price(ItemStack stack, int level) {
        return FishEconomy.value(weight(stack), ratio(stack), FishEconomy.profile(stack).tier(), level,
                Settings.PRICE_MIN.get(), Settings.PRICE_MAX.get(), Settings.LEVEL_BONUS.get(), Settings.PRICE_CAP.get());
    }
}
