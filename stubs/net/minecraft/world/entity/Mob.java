// Stand-in for Minecraft's Mob: AI and despawn switches.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi, persistent;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public void m_21557_(boolean b) { noAi = b; }
    public void m_21530_() { persistent = true; }
}
