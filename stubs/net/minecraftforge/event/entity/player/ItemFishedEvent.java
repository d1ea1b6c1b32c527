// Stand-in for Forge's ItemFishedEvent: a hook was retrieved with loot; handlers may change or cancel the drops.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    private final NonNullList<ItemStack> drops;
    private final int rodDamage;
    private final FishingHook hook;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super(hook.m_37168_());
        // A NonNullList is shared, so handler edits reach the caller, whereas Forge always copies
        // the stacks.
        if (stacks instanceof NonNullList<ItemStack> live) drops = live;
        else { drops = NonNullList.m_122779_(); drops.addAll(stacks); }
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    public NonNullList<ItemStack> getDrops() { return drops; }
    public int getRodDamage() { return rodDamage; }
    public FishingHook getHookEntity() { return hook; }
}
