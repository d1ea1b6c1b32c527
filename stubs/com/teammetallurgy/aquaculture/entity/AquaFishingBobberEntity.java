// Stand-in for Aquaculture's bobber: its own tick and retrieve, loot through its private getLoot.
package com.teammetallurgy.aquaculture.entity;

import com.teammetallurgy.aquaculture.api.fishing.Hook;
import com.teammetallurgy.aquaculture.init.AquaItems;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;

public class AquaFishingBobberEntity extends FishingHook {
    private final Hook hook;
    private final ItemStack fishingLine, bobber, fishingRod;
    private final int luck;

    public AquaFishingBobberEntity(Player player, Level world, int luck, int lureSpeed, Hook hook, ItemStack fishingLine, ItemStack bobber, ItemStack rod) {
        super(player, world, luck, lureSpeed);
        this.luck = luck; this.hook = hook; this.fishingLine = fishingLine; this.bobber = bobber; fishingRod = rod;
    }
    @Override public void m_8119_() { super.m_8119_(); }
    @Override public int m_37156_(ItemStack stack) {
        Player p = m_37168_();
        if (m_9236_().f_46443_ || p == null || shouldStopFishing(p)) return 0;
        int damage = 0;
        // Handles only a bite: vanilla's retrieve also pulls a hooked entity and returns 2 damage
        // for a hook on the ground.
        if (f_37089_ > 0) {
            List<ItemStack> loot = getLoot(lootParams(stack, luck, p), (ServerLevel) m_9236_());
            if (loot.isEmpty() && m_9236_().m_46472_() == Level.f_46430_) loot.add(new ItemStack(AquaItems.FISH_BONES.get()));
            else if (loot.isEmpty() && m_9236_().m_6425_(m_20183_()).m_76170_()) loot.add(new ItemStack(Items.f_42526_));
            damage = land(p, loot);
        }
        m_146870_();
        return damage;
    }
    /**
     * Rolls vanilla's fishing table alone and the hook never changes the catch, though in
     * Aquaculture hooks can.
     */
    private List<ItemStack> getLoot(LootParams params, ServerLevel level) { return level.m_7654_().m_278653_().m_278676_(BuiltInLootTables.f_78720_).m_287195_(params); }
}
