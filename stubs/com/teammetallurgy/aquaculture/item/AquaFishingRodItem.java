// Stand-in for Aquaculture's AquaFishingRodItem: casts an Aquaculture bobber.
package com.teammetallurgy.aquaculture.item;

import com.teammetallurgy.aquaculture.api.fishing.Hooks;
import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class AquaFishingRodItem extends FishingRodItem {
    private final Tier tier;

    public AquaFishingRodItem(Tier tier, Properties properties) { super(properties); this.tier = tier; }
    public Tier getTier() { return tier; }
    /**
     * Always casts with no hook and empty line and bobber stacks; Aquaculture takes these from the
     * rod's own gear slots.
     */
    protected FishingHook hook(ItemStack stack, Player player, Level level, int luck, int lure) { return new AquaFishingBobberEntity(player, level, luck, lure, Hooks.EMPTY, ItemStack.f_41583_, ItemStack.f_41583_, stack); }
}
