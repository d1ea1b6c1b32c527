/*
 * Exercises daily challenges on the server against a real player. It clears their daily state,
 * checks that goals change from one day to the next, and records a catch. It then replaces
 * FishLedger.bank with stub lambdas to test the reward amount and the duplicate, expired, declined
 * and throwing-payment paths. The ledger is reloaded between steps, so each check reads the state
 * after load. The finally block puts back the original bank and ITEM_CURRENCY value whether the
 * run passes or throws.
 */
package nl.caltevel.fishing;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class DailyChallengeSmoke {
    static void run(MinecraftServer server, ServerPlayer player) throws Exception {
        var bank = FishLedger.bank;
        var itemMode = Settings.ITEM_CURRENCY.get();
        var id = player.m_20148_().toString();
        try {
            Settings.ITEM_CURRENCY.set(false);
            FishLedger.data.daily.remove(id);
            var day = DailyChallenges.today();
            var goals = DailyChallenges.goals(day);
            if (Arrays.equals(goals, DailyChallenges.goals(day + 1))) throw new AssertionError("Daily goals do not rotate");
            // Builds one stack whose count is goal 0's target (6 to 12), so a single catch
            // completes it while staying below the 64-per-stack cap in catchFish.
            var fish = new ItemStack(Items.f_42526_, (int) goals[0].target());
            fish.m_41784_().m_128347_("gz_fish_kg", 2D);
            DailyChallenges.catchFish(player, List.of(fish));
            FishLedger.load(server);
            if (DailyChallenges.progress(player, day).values[0] != goals[0].target()) throw new AssertionError("Daily progress persistence");
            // A one-slot array lets the lambda count transfers.
            var transfers = new int[1];
            FishLedger.bank = (p, amount, sale) -> {
                // claim passes Fisherman.price(REWARD), so a price that differs from REWARD also
                // fails here.
                if (amount != DailyChallenges.REWARD || !sale) throw new AssertionError("Wrong daily reward");
                transfers[0]++; return true;
            };
            DailyChallenges.claim(player, day + ":0");
            FishLedger.load(server);
            // A second claim must be refused with IllegalArgumentException and must not reach the
            // bank again.
            try { DailyChallenges.claim(player, day + ":0"); throw new AssertionError("Duplicate daily reward"); }
            catch (IllegalArgumentException expected) { if (transfers[0] != 1) throw new AssertionError("Duplicate payout"); }
            // Subtraction runs before concatenation, so day 20000 gives the key "19999:0", which
            // matches none of today's keys.
            try { DailyChallenges.claim(player, day - 1 + ":0"); throw new AssertionError("Expired daily claim accepted"); }
            catch (IllegalArgumentException expired) { /* expected rejection */ }
            var state = DailyChallenges.progress(player, day);
            // Completes goal 1 directly instead of through catches.
            state.values[1] = goals[1].target();
            FishLedger.save();
            FishLedger.bank = (p, amount, sale) -> false;
            try { DailyChallenges.claim(player, day + ":1"); throw new AssertionError("Declined payout accepted"); }
            catch (IllegalArgumentException declined) {
                // Bit 2 is 1 << 1, the bit for goal index 1.
                if ((state.claimed & 2) != 0 || FishLedger.data.pending.containsKey(id)) throw new AssertionError("Declined reward consumed");
            }
            // A thrown IOException must reach the caller while the payment stays pending for
            // resolve.
            FishLedger.bank = (p, amount, sale) -> { throw new IOException("Simulated ambiguous payment"); };
            try { DailyChallenges.claim(player, day + ":1"); throw new AssertionError("Expected ambiguous payment"); }
            catch (IOException ambiguous) { /* resolved below */ }
            FishLedger.load(server);
            if (!FishLedger.data.pending.containsKey(id)) throw new AssertionError("Daily payment intent lost");
            FishLedger.resolve(player, true);
            FishLedger.load(server);
            if ((DailyChallenges.progress(player, day).claimed & 2) == 0) throw new AssertionError("Resolved daily reward not recorded");
            Fishing.LOG.info("GZ_DAILY_SMOKE_OK: rotation, progress persistence, 10000 payout, duplicate/expired/declined guards, ambiguous payment recovery");
        } finally {
            FishLedger.bank = bank;
            Settings.ITEM_CURRENCY.set(itemMode);
        }
    }
}
