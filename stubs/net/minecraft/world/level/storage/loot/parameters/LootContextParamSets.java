// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    /**
     * Declares no required or optional parameters, unlike the game's fishing set.
     */
    public static final LootContextParamSet f_81414_ = new LootContextParamSet();
}
