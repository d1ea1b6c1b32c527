/*
 * Unit tests for the trader's rule helpers: fish pricing, moving stacks between inventory slots,
 * week numbering and ranking, daily goals and parsing of gear config rows. TestHost.game() runs
 * first in the tests that build items, and the gear test puts the original Settings.GEAR rows back
 * in its finally block.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TraderRulesTest {
    @Test void fishValue() {
        assertEquals(92, FishEconomy.value(1, .5, 2, 1, 10, 30, .1, 1e9));
        assertEquals(FishEconomy.value(1, 1, 5, 50, 10, 30, .1, 1e9), FishEconomy.value(1, 3, 9, 99, 10, 30, .1, 1e9));
        assertEquals(50, FishEconomy.value(9, 1, 5, 1, 10, 30, 0, 50)); assertEquals(1, FishEconomy.value(0, 0, 0, 1, 0, 0, 0, 9));
    }

    @Test void itemTransferAndInsert() throws Exception {
        TestHost.game(); var e = Items.f_42616_;
        assertEquals(2, Fisherman.unitPrice(2500)); assertEquals(1, Fisherman.unitPrice(50));
        var inv = new ArrayList<>(List.of(new ItemStack(e, 60), ItemStack.f_41583_, new ItemStack(e, 1)));
        inv.get(2).m_41784_().m_128379_("x", true);
        // Room is 4 in slot 0 plus 64 in empty slot 1, and the tagged stack in slot 2 does not
        // merge, so 69 fails with nothing changed while 10 fills slot 0 and puts 6 in slot 1.
        assertFalse(Fisherman.itemTransfer(inv, 69, true)); assertEquals(60, inv.get(0).m_41613_());
        assertTrue(Fisherman.itemTransfer(inv, 10, true)); assertEquals(64, inv.get(0).m_41613_()); assertEquals(6, inv.get(1).m_41613_());
        // Removal counts only the 70 untagged items and starts at slot 0: 71 and 0 fail, and 66
        // empties slot 0 and leaves 4 in slot 1.
        assertFalse(Fisherman.itemTransfer(inv, 71, false)); assertFalse(Fisherman.itemTransfer(inv, 0, true));
        assertTrue(Fisherman.itemTransfer(inv, 66, false)); assertTrue(inv.get(0).m_41619_()); assertEquals(4, inv.get(1).m_41613_()); assertEquals(1, inv.get(2).m_41613_());
        var full = new ArrayList<>(List.of(new ItemStack(e, 64), new ItemStack(Items.f_42526_)));
        assertFalse(Fisherman.insert(full, new ItemStack(e))); assertTrue(Fisherman.insert(full, new ItemStack(Items.f_42526_))); assertEquals(2, full.get(1).m_41613_());
    }

    @Test void weeklyRules() {
        long monday = java.time.Instant.parse("2024-01-08T00:00:00Z").toEpochMilli();
        assertEquals(1, WeeklyRules.week(monday) - WeeklyRules.week(monday - 1)); assertEquals(monday, WeeklyRules.next(monday - 1));
        // 259,200,000 ms is three days and the epoch fell on a Thursday, so week 0 starts on the
        // Monday before it and one millisecond earlier is week -1.
        assertEquals(0, WeeklyRules.week(0)); assertEquals(-1, WeeklyRules.week(-259_200_001L));
        // Highest score first, equal scores ordered by name, zero and negative scores dropped.
        assertEquals(List.of("c", "a", "b"), WeeklyRules.rank(Map.of("b", 5L, "a", 5L, "c", 9L, "d", 0L, "e", -3L)));
    }

    @Test void dailyGoals() {
        var g = DailyChallenges.goals(1);
        assertEquals(10_000, g[1].target()); assertEquals(3, g[2].kind()); assertEquals(2, DailyChallenges.goals(0)[2].kind());
        assertEquals(12, DailyChallenges.goals(-1)[0].target());
    }

    @Test void gearRowsSkipBadOnes() throws Exception {
        TestHost.game(); var gear = Settings.GEAR.get(); var r = "minecraft:cod|";
        try {
            // Rows read item|price|level and only the last survives: a non-number, a zero price,
            // level 51, and the ids a:b and A B are all skipped.
            Settings.GEAR.set(List.of(r + "x|1", r + "0|1", r + "5|51", "a:b|5|1", "A B|5|1", r + "100000000|50"));
            var g = Fisherman.gear(); assertEquals(1, g.size()); assertEquals(50, g.get(0).level()); assertEquals(100000000, g.get(0).price());
        } finally { Settings.GEAR.set(gear); }
    }
}
