// Stand-in for Minecraft's Fluid: water or none.
package net.minecraft.world.level.material;

public class Fluid {}
