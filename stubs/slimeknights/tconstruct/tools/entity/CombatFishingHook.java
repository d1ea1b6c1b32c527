// Stand-in for Tinkers' Construct's CombatFishingHook: a fishing hook subclass cast by Tinkers' rods.
package slimeknights.tconstruct.tools.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class CombatFishingHook extends FishingHook {
    public CombatFishingHook(Player player, Level level, int luck, int lure, float velocity, float inaccuracy) {
        super(EntityType.f_20533_, level, luck, lure);
        m_5602_(player);
        m_146884_(player.m_146892_());
    }
}
