// Stand-in for Minecraft's LootContextParamSet: which parameters a loot table takes.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {}
