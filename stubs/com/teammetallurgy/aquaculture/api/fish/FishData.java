// Stand-in for Aquaculture's FishData: fish weight ranges in pounds.
package com.teammetallurgy.aquaculture.api.fish;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public class FishData {
    private final Map<Item, double[]> weights = new HashMap<>();

    /**
     * Drops filletAmount, which Aquaculture keeps for getFilletAmount.
     */
    public void add(Item fish, double min, double max, int filletAmount) { weights.put(fish, new double[]{min, max}); }
    public boolean hasWeight(Item fish) { return weights.containsKey(fish); }
    public double getMinWeight(Item fish) { return weights.get(fish)[0]; }
    public double getMaxWeight(Item fish) { return weights.get(fish)[1]; }
}
