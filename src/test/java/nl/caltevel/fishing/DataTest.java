/*
 * Checks the mod's generated content on the shared game. Each species' cooked item has its food
 * value compared with 6 plus its tier capped at 2: tier 0 gives 6, tier 4 gives 8. Its smelting,
 * smoking and campfire recipes must all produce that same stack. Every dish passes the stack check
 * at 322 and has a recipe under its own key that yields it. The second test runs both preview
 * validators and checks that names, tab titles and craft requirement text resolve rather than
 * coming back as raw keys.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class DataTest {
    @Test void everySpeciesAndDishCooksAndFeeds() throws Exception {
        var recipes = TestHost.game().server.m_129894_();
        for (var f : Species.ALL) {
            var cooked = new ItemStack(Aquariums.COOKED.get(f.id()).get());
            assertEquals(6 + Math.min(2, f.tier()), cooked.m_41720_().m_41473_().m_38744_(), f.id());
            for (var method : new String[]{"smelting", "smoking", "campfire_cooking"})
                assertTrue(ItemStack.m_150942_(cooked, recipes.m_44043_(new ResourceLocation(Fishing.ID, "cooked_" + f.id() + "_" + method)).orElseThrow().m_8043_(null)), f.id() + method);
        }
        for (var dish : Aquariums.DISHES.entrySet()) {
            var stack = new ItemStack(dish.getValue().get());
            assertTrue(stack.m_41614_());
            assertTrue(ItemStack.m_150942_(stack, recipes.m_44043_(new ResourceLocation(Fishing.ID, dish.getKey())).orElseThrow().m_8043_(null)));
        }
        var koi = new ItemStack(Aquariums.COOKED.get("celestial_koi").get());
        // Of the cooked fish, only the koi is checked for an effect: its first effect must be
        // MobEffects.f_19605_, and its first tooltip line must read "Regeneration (0:10)". Cooked
        // trout must carry none.
        assertEquals(MobEffects.f_19605_, koi.m_41720_().m_41473_().m_38749_().get(0).m_19544_());
        var lines = new ArrayList<Component>();
        koi.m_41720_().m_7373_(koi, null, lines, TooltipFlag.f_256752_);
        assertEquals("Regeneration (0:10)", lines.get(0).getString());
        assertTrue(new ItemStack(Aquariums.COOKED.get("trout").get()).m_41720_().m_41473_().m_38749_().isEmpty());
    }

    @Test void modelsMeshesAndNamesResolve() throws Exception {
        TestHost.game();
        AquariumPreview.validate();
        FoodPreview.validate();
        assertEquals("Giant Manta Ray", new ItemStack(Aquariums.FISH.get("giant_manta_ray").get()).m_41786_().getString());
        assertEquals("Cooked Trout", new ItemStack(Aquariums.COOKED.get("trout").get()).m_41786_().getString());
        for (var tab : new String[]{"itemGroup.caltevel_fishing", "itemGroup.caltevel_fishing.aquariums"}) assertFalse(Component.m_237115_(tab).getString().equals(tab));
        // A requirement string containing "item." means an item name was left as its key.
        for (var craft : Aquariums.crafts()) assertFalse(Aquariums.requirements(craft).contains("item."), Aquariums.requirements(craft));
    }
}
