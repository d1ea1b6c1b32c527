// Stand-in for the Aquaculture 2 mod: registers its items and fish weights.
package com.teammetallurgy.aquaculture;

import com.teammetallurgy.aquaculture.api.AquacultureAPI;
import com.teammetallurgy.aquaculture.init.AquaItems;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod("aquaculture")
public class Aquaculture {
    public Aquaculture() { AquaItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus()); FMLJavaModLoadingContext.get().getModEventBus().register(Aquaculture.class); }

    @SubscribeEvent
    public static void weights(RegisterEvent e) {
        // Only three fish get weights here; Aquaculture registers weights for its whole fish
        // range.
        if (!AquaItems.ATLANTIC_COD.isPresent() || AquacultureAPI.FISH_DATA.hasWeight(AquaItems.ATLANTIC_COD.get())) return;
        AquacultureAPI.FISH_DATA.add(AquaItems.ATLANTIC_COD.get(), 10, 211, 6);
        AquacultureAPI.FISH_DATA.add(AquaItems.ATLANTIC_HERRING.get(), .5, 2.4, 1);
        AquacultureAPI.FISH_DATA.add(AquaItems.PACIFIC_HALIBUT.get(), 25, 550, 12);
    }
}
