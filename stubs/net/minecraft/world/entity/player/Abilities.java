// Stand-in for Minecraft's player Abilities: creative building and build rights.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_, f_35938_ = true;
}
