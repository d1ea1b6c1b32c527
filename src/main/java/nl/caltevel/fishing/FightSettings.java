/*
 * Declares the reeling config values: server() defines strength and pacing values, and client()
 * defines the effect toggles and HUD offset, both inside a "reeling" section. The static fields
 * stay null until their builder method runs. rarity and rod turn the configured lists into
 * multipliers.
 */
package nl.caltevel.fishing;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public final class FightSettings {
    static ForgeConfigSpec.DoubleValue REEL, STAMINA, ACCELERATION, JUMP, WARNING, MAX_SECONDS;
    static ForgeConfigSpec.ConfigValue<List<? extends Double>> STRENGTH;
    static ForgeConfigSpec.ConfigValue<List<? extends String>> RODS;
    static ForgeConfigSpec.BooleanValue SOUND, PARTICLES, ROD_MOTION;
    static ForgeConfigSpec.IntValue HUD_BOTTOM;

    static void server(ForgeConfigSpec.Builder b) {
        b.push("reeling");
        REEL = b.comment("Reel effort multiplier").defineInRange("reelSpeed", 1D, .2D, 3D);
        STAMINA = b.defineInRange("staminaMultiplier", 1D, .25D, 4D);
        ACCELERATION = b.defineInRange("fishAcceleration", 1D, .25D, 3D);
        JUMP = b.comment("Jump attempt probability per movement decision; checks local water/clearance")
                .defineInRange("jumpChance", .08D, 0D, .4D);
        WARNING = b.defineInRange("breakTensionThreshold", .96D, .85D, 1D);
        MAX_SECONDS = b.defineInRange("maximumFightSeconds", 90D, 10D, 300D);
        STRENGTH = b.comment("Common, Uncommon, Rare, Epic, Legendary, Mythic strength")
            .defineList("rarityStrength", List.of(.8D, .9D, 1D, 1.12D, 1.25D, 1.4D),
                v -> v instanceof Double n && Double.isFinite(n) && n >= .1D && n <= 5D);
        // Entries are only checked to be strings; rod parses them and skips malformed ones.
        RODS = b.comment("Registry ID | strength; fishing level adds up to 24.5% control")
            .defineList("rodStrength", List.of("aquaculture:iron_fishing_rod|1.05", "aquaculture:gold_fishing_rod|1.1",
                "aquaculture:diamond_fishing_rod|1.2", "aquaculture:neptunium_fishing_rod|1.35"), v -> v instanceof String);
        b.pop();
    }

    static void client(ForgeConfigSpec.Builder b) {
        b.push("reeling");
        SOUND = b.define("sounds", true);
        PARTICLES = b.define("splashes", true);
        ROD_MOTION = b.define("rodFeedback", true);
        HUD_BOTTOM = b.comment("Scaled HUD pixels above bottom").defineInRange("hudBottomOffset", 88, 45, 250);
        b.pop();
    }

    static double rarity(int tier) {
        var v = STRENGTH.get();
        // The list is used only when it has exactly six entries, with tier clamped to 0..5, so
        // tier 9 reads index 5, which is 1.4 by default.
        return v.size() == 6 ? v.get(Math.max(0, Math.min(5, tier))) : 1D;
    }

    static double rod(ItemStack s, int level) {
        var value = 1D;
        var id = String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()));
        // Later matching rows override earlier ones, and each parsed strength is clamped to
        // 0.25..3.
        for (var row : RODS.get()) {
            var bits = row.split("\\|");
            if (bits.length != 2 || !bits[0].equals(id)) continue;
            try {
                var n = Double.parseDouble(bits[1]);
                if (Double.isFinite(n)) value = Math.max(.25D, Math.min(3D, n));
            } catch (NumberFormatException ignored) {
                // An unparsable strength leaves the current value unchanged.
            }
        }
        // Level adds 0.5% per level above 1, capped at 49 levels (24.5%). A diamond rod at level
        // 21 with reelSpeed 1 gives 1.2 × 1.1 = 1.32.
        return value * (1D + Math.max(0, Math.min(49, level - 1)) * .005D) * REEL.get();
    }
}
