// Stand-in for Minecraft's LivingEntity: hands and a random source.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final RandomSource random = RandomSource.m_216327_();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public RandomSource m_217043_() { return random; }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    /**
     * Only this array slot changes, while the game writes the equipment slot, which for players is
     * the inventory.
     */
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
}
