/*
 * Builds two Forge config specs once, in the static initializer: SPEC holds the gameplay, price,
 * currency, gear and leaderboard values, and CLIENT_SPEC holds the UI values. FightSettings adds
 * its own entries to each builder before that builder is built. Other code reads the live values
 * through get(), and the smoke test also set()s the two rod toggles at runtime. Ranged entries
 * carry their bounds and list entries carry a validator, so bad values fail the spec's checks.
 */
package nl.caltevel.fishing;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public final class Settings {
    /**
     * The spec made from the first builder, holding every value defined before build, including
     * those added by FightSettings.server.
     */
    static final ForgeConfigSpec SPEC;
    /**
     * The separate client spec, holding only the UI scale, the animation flag and the
     * FightSettings client entries.
     */
    static final ForgeConfigSpec CLIENT_SPEC;
    static final ForgeConfigSpec.BooleanValue ITEM_CURRENCY;
    static final ForgeConfigSpec.BooleanValue WEEKLY;
    static final ForgeConfigSpec.IntValue WEEK_FIRST,WEEK_SECOND,WEEK_THIRD;
    static final ForgeConfigSpec.ConfigValue<String> CURRENCY_ITEM;
    static final ForgeConfigSpec.DoubleValue ITEM_UNITS_PER_CURRENCY;
    static final ForgeConfigSpec.DoubleValue CLIENT_SCALE;
    static final ForgeConfigSpec.BooleanValue CLIENT_ANIMATIONS;
    static final ForgeConfigSpec.BooleanValue ENABLED;
    static final ForgeConfigSpec.BooleanValue VANILLA_RODS;
    static final ForgeConfigSpec.BooleanValue TCONSTRUCT_RODS;
    /**
     * BITE, GAME, WIN, RED and RESULT are counted in seconds; for example biteSeconds defaults to
     * 5 and must lie between 2 and 30.
     */
    static final ForgeConfigSpec.IntValue BITE, GAME, WIN, RED, RESULT;
    static final ForgeConfigSpec.DoubleValue WIDTH,SPEED,LEVEL_BONUS,CUSTOM_FISH_CHANCE;
    static final ForgeConfigSpec.IntValue PRICE_MIN,PRICE_MAX,PRICE_CAP;
    static final ForgeConfigSpec.ConfigValue<List<? extends String>> GEAR;
    static { var b = new ForgeConfigSpec.Builder();
        ENABLED=b.define("enabled",true);
        VANILLA_RODS=b.comment("Enable CalteVel fishing minigame for vanilla Minecraft rods. Default true.").define("enableVanillaRodMinigame",true);
        TCONSTRUCT_RODS=b.comment("Enable CalteVel fishing minigame for Tinkers Construct fishing rods when installed. Optional integration; no hard dependency. Default true.").define("enableTConstructRodMinigame",true);
        BITE=b.comment("Seconds to press LMB after a bite").defineInRange("biteSeconds",5,2,30);
        GAME=b.defineInRange("gameSeconds",12,5,60);
        WIN=b.comment("Legacy key retained: reel effort required to bring the fish to shore").defineInRange("greenSecondsToWin",5,2,30);
        RED=b.comment("Seconds of excessive tension before line breaks; slack allows 1.5 extra seconds").defineInRange("redSecondsToFail",2,1,10);
        RESULT=b.defineInRange("keepDecisionSeconds",15,5,60);
        WIDTH=b.defineInRange("greenZoneWidth",0.36,0.15,0.6);
        SPEED=b.defineInRange("tensionSpeed",0.24,0.1,0.6);
        PRICE_MIN=b.defineInRange("minimumFishPrice",500,1,1000000);
        PRICE_MAX=b.defineInRange("maximumFishPrice",1500,1,10000000);
        // The lower bound of 1500 equals the default maximumFishPrice, so the final cap can never
        // sit below the default base band.
        PRICE_CAP=b.comment("Maximum final sale price per fish. Old minimum/maximumFishPrice keys now define the common base band before weight, rarity and level multipliers.").defineInRange("maximumFinalFishPrice",250000,1500,10000000);
        LEVEL_BONUS=b.defineInRange("saleBonusPerLevel",0.015,0.0,0.25);
        // Each entry is split on an escaped pipe, because split takes a regex, and must give
        // exactly three parts. For example "aquaculture:gold_fishing_rod|25000|10" gives the ID, a
        // price of 25000 and a required level of 10, which RodLevels reads through
        // Fisherman.gear().
        GEAR=b.comment("Registry ID | Vault price | required fishing level").defineListAllowEmpty("gear",List.of("aquaculture:iron_fishing_rod|12000|1","aquaculture:gold_fishing_rod|25000|10","aquaculture:diamond_fishing_rod|60000|20","aquaculture:neptunium_fishing_rod|180000|40"),o->o instanceof String s&&s.split("\\|").length==3);
        ITEM_CURRENCY=b.comment("OPTIONAL: pay with items on Forge-only servers. Default false keeps Vault payments. Requires restart.").define("enableItemCurrency",false);
        // The validator accepts a string only if m_135820_ returns non-null for it.
        CURRENCY_ITEM=b.comment("Registry ID of the payout item (minecraft:emerald, minecraft:diamond, or modded ID)").define("currencyItem","minecraft:emerald",o->o instanceof String s&&ResourceLocation.m_135820_(s)!=null);
        // Worked example: at 1000 units per item, a 2500 fish pays 2.5 items, which rounds down to
        // 2.
        ITEM_UNITS_PER_CURRENCY=b.comment("Vault price units per single item: 1000 means a $1000 fish pays 1 item, rounded down. Configure appropriately for your economy.").defineInRange("currencyUnitsPerItem",1000D,1D,1_000_000_000D);
        // At the default 0.4, about four in ten eligible fish catches are replaced.
        CUSTOM_FISH_CHANCE=b.comment("Chance to replace an eligible fish catch with a level-appropriate CalteVel species. Does not replace treasure/junk.").defineInRange("customFishChance",0.4,0.0,1.0);
        WEEKLY=b.comment("Weekly catch-value leaderboard. UTC Monday rollover; prizes are always Vault and are retained if Vault is unavailable.").define("weeklyLeaderboard",true);
        WEEK_FIRST=b.defineInRange("weeklyFirstPrize",100000,1,100000000);
        WEEK_SECOND=b.defineInRange("weeklySecondPrize",50000,1,100000000);
        WEEK_THIRD=b.defineInRange("weeklyThirdPrize",25000,1,100000000);
        // Must run before b.build() so the fight entries become part of SPEC.
        FightSettings.server(b);
        SPEC=b.build(); var c=new ForgeConfigSpec.Builder();
        CLIENT_SCALE=c.comment("Client fishing and fisherman UI scale (0.85 by default)").defineInRange("uiScale",0.85,0.5,1.25);
        CLIENT_ANIMATIONS=c.comment("Smooth fishing UI animation prediction").define("smoothAnimations",true);
        // Client fight entries are added to the second builder just before CLIENT_SPEC is built.
        FightSettings.client(c);
        CLIENT_SPEC=c.build(); }
}
