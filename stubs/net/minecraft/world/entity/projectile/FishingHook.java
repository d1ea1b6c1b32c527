// Stand-in for Minecraft's FishingHook: waits for a bite in water, and on retrieve hands the fishing loot to its owner.
package net.minecraft.world.entity.projectile;

import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Entity {
    /**
     * Only these four raw fish count toward the fish-caught stat here, unlike Minecraft, which
     * uses the fishes item tag.
     */
    private static final Set<Item> FISHES = Set.of(Items.f_42526_, Items.f_42527_, Items.f_42528_, Items.f_42529_);
    public int f_37089_;
    private int timeUntilHooked;
    private final int luck, lureSpeed;
    private Entity owner, hookedIn;

    public FishingHook(EntityType<? extends FishingHook> type, Level level, int luck, int lureSpeed) { super(type, level); this.luck = Math.max(0, luck); this.lureSpeed = Math.max(0, lureSpeed); }
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.f_20533_, level, luck, lureSpeed);
        m_5602_(player);
        m_146884_(player.m_146892_());
    }
    public void m_5602_(Entity owner) { this.owner = owner; if (owner instanceof Player p) p.f_36083_ = this; }
    public Player m_37168_() { return owner instanceof Player p ? p : null; }
    public Entity m_37170_() { return hookedIn; }
    protected boolean shouldStopFishing(Player p) {
        if (p.m_6084_() && (p.m_21205_().canPerformAction(ToolActions.FISHING_ROD_CAST) || p.m_21206_().canPerformAction(ToolActions.FISHING_ROD_CAST)) && m_20280_(p) <= 1024) return false;
        m_146870_();
        return true;
    }
    public void m_8119_() {
        Player p = m_37168_();
        if (p == null) { m_146870_(); return; }
        // The hook never moves and never hooks an entity in this stub, unlike Minecraft, whose
        // hook flies, floats and can catch entities.
        if (m_9236_().f_46443_ || shouldStopFishing(p) || !m_9236_().m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_)) return;
        if (f_37089_ > 0) f_37089_--;
        else if (timeUntilHooked > 0) { if (--timeUntilHooked == 0) f_37089_ = 20 + m_9236_().f_46441_.m_188503_(20); }
        else timeUntilHooked = Math.max(20, 100 + m_9236_().f_46441_.m_188503_(500) - lureSpeed * 100);
    }
    public int m_37156_(ItemStack stack) {
        Player p = m_37168_();
        if (m_9236_().f_46443_ || p == null || shouldStopFishing(p)) return 0;
        int damage = 0;
        if (f_37089_ > 0) {
            List<ItemStack> loot = ((ServerLevel) m_9236_()).m_7654_().m_278653_().m_278676_(BuiltInLootTables.f_78720_).m_287195_(lootParams(stack, luck, p));
            damage = land(p, loot);
        }
        m_146870_();
        return damage;
    }
    protected LootParams lootParams(ItemStack stack, int luck, Player p) {
        return new LootParams.Builder((ServerLevel) m_9236_()).m_287286_(LootContextParams.f_81460_, m_20182_()).m_287286_(LootContextParams.f_81463_, stack)
            .m_287286_(LootContextParams.f_81455_, this).m_287286_(LootContextParams.f_81458_, p).m_287239_(luck + p.m_36336_()).m_287235_(LootContextParamSets.f_81414_);
    }
    /**
     * Loot goes straight into the inventory, with no thrown item or experience, and retrieving
     * without a bite costs 0, unlike Minecraft, which flings the loot, drops experience and
     * damages the rod when it is pulled from the ground or from an entity.
     */
    protected int land(Player p, List<ItemStack> loot) {
        ItemFishedEvent event = new ItemFishedEvent(loot, 1, this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return event.getRodDamage();
        for (ItemStack s : event.getDrops()) {
            boolean fish = FISHES.contains(s.m_41720_());
            p.m_150109_().m_36054_(s);
            if (!s.m_41619_()) Block.m_49840_(m_9236_(), p.m_20183_(), s);
            if (fish) p.m_36222_(Stats.f_12939_, 1);
        }
        return 1;
    }
    public void m_142687_(RemovalReason reason) { Player p = m_37168_(); if (p != null && p.f_36083_ == this) p.f_36083_ = null; super.m_142687_(reason); }
}
