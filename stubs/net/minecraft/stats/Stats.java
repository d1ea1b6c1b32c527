// Stand-in for Minecraft's Stats: the custom stats the mod reads.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    public static final ResourceLocation f_12939_ = new ResourceLocation("fish_caught");
}
