/*
 * Checks what mod start leaves on the shared game. It counts the registry entries and checks that
 * each registered item is the one ForgeRegistries holds under its id. It also checks the tank,
 * part and decoration blocks, the block entity type, exactly two creative tabs and four network
 * messages. Running /gzfishing must record a visit and open FisherScreen on the client. The second
 * test shows that the server TOML written by TestHost was read, and that both config files exist
 * on disk.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test void modStartFillsRegistriesChannelAndCommand() throws Exception {
        var game = TestHost.game();
        assertEquals(84, Aquariums.FISH.size()); assertEquals(84, Aquariums.COOKED.size()); assertEquals(6, Aquariums.DISHES.size());
        // PRODUCTS holds the 45 designs plus 12 other products.
        assertEquals(45, Aquariums.DESIGNS.size()); assertEquals(57 - 45, Aquariums.PRODUCTS.size() - Aquariums.DESIGNS.size());
        for (var items : java.util.List.of(Aquariums.FISH, Aquariums.COOKED, Aquariums.DISHES, Aquariums.PRODUCTS))
            for (var item : items.values()) assertEquals(item.get(), ForgeRegistries.ITEMS.getValue(item.getId()));
        assertTrue(ForgeRegistries.BLOCKS.containsKey(Aquariums.TANK.getId()) && ForgeRegistries.BLOCKS.containsKey(Aquariums.PART.getId()));
        for (String deco : Aquariums.DECO) assertNotNull(ForgeRegistries.BLOCKS.getValue(new net.minecraft.resources.ResourceLocation(Fishing.ID, deco)));
        assertEquals(Aquariums.TYPE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(Aquariums.TYPE.getId()));
        int tabs = 0; for (var tab : ForgeRegistry.of(Registries.f_279569_)) tabs++;
        assertEquals(2, tabs);
        // The count of registered messages is read by reflection from the channel's declared field
        // named messages.
        var messages = Net.CHANNEL.getClass().getDeclaredField("messages"); messages.setAccessible(true);
        assertEquals(4, ((java.util.Map<?, ?>) messages.get(Net.CHANNEL)).size());
        game.command("/gzfishing");
        var visit = Fisherman.VISITS.get(game.player.m_20148_());
        assertNotNull(visit);
        assertTrue(FisherScreen.class.isInstance(game.client.f_91080_), "the quote reached the client and opened the screen");
        assertTrue(Files.exists(TestHost.RUN.resolve("config/caltevel-fishing/fish-rarities.json")));
    }

    @Test void configsComeFromTheirTomlFiles() throws Exception {
        TestHost.game();
        assertEquals(7, Settings.BITE.get());
        // TestHost writes gameSeconds as 500, which the config rejects, so the setting reads its
        // default of 12.
        assertEquals(12, Settings.GAME.get(), "an out-of-range value falls back to its default");
        assertTrue(Files.readString(TestHost.RUN.resolve("world/serverconfig/caltevel_fishing-server.toml")).contains("greenZoneWidth"));
        assertTrue(Files.readString(TestHost.RUN.resolve("config/caltevel_fishing-client.toml")).contains("uiScale"));
    }
}
