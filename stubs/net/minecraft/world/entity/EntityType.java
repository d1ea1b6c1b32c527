// Stand-in for Minecraft's EntityType: the kinds of entities the mod and host create.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

public final class EntityType<T extends Entity> {
    public static final EntityType<Villager> f_20492_ = new EntityType<>("villager");
    public static final EntityType<Player> f_20532_ = new EntityType<>("player");
    public static final EntityType<FishingHook> f_20533_ = new EntityType<>("fishing_bobber");
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item");
    private final String id;

    private EntityType(String id) { this.id = id; }
    public String m_20675_() { return "entity.minecraft." + id; }
}
