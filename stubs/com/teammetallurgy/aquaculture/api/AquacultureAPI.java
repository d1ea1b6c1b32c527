// Stand-in for Aquaculture's AquacultureAPI.
package com.teammetallurgy.aquaculture.api;

import com.teammetallurgy.aquaculture.api.fish.FishData;

public class AquacultureAPI {
    public static final FishData FISH_DATA = new FishData();
}
