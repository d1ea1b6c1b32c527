/*
 * Rewrites fishing loot in place: a vanilla fish stack may become a modded species picked by
 * fishing level, or else is kept or swapped by tier.
 */
package nl.caltevel.fishing;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CatchPool {
    /**
     * Tier 2 keeps a catch 25% of the time; below the profile's level it is always swapped.
     */
    static void replace(List<ItemStack>loot,ServerPlayer player){for(int i=0;i<loot.size();i++){var original=loot.get(i);if(Aquariums.species(original)!=null||!FishValues.fish(original))continue;if(player.m_217043_().m_188500_()<Settings.CUSTOM_FISH_CHANCE.get()){var fish=FishEconomy.select(FishLedger.level(player),player.m_217043_().m_188500_());loot.set(i,new ItemStack(Aquariums.FISH.get(fish.id()).get(),original.m_41613_()));}else{var p=FishEconomy.profile(original);/* chance to keep a vanilla catch, by tier */double chance=(new double[]{1,.65,.25,.08,.015,.002})[p.tier()];if(FishLedger.level(player)<p.level()||player.m_217043_().m_188500_()>chance)loot.set(i,new ItemStack(Items.f_42526_,original.m_41613_()));}}}
}
