/*
 * Tracks three daily fishing goals per player and pays a fixed reward for each finished one. Goals
 * come only from the UTC epoch day, while each player's Progress lives in FishLedger.data.daily
 * under their UUID string. catchFish adds to progress, and append writes rows keyed "day:index"
 * for a screen. claim checks such a key and hands payment to FishLedger.challenge. paid then sets
 * the claimed bit once a challenge payment is reported done.
 */
package nl.caltevel.fishing;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class DailyChallenges {
    /**
     * Base reward, which claim and append pass through Fisherman.price.
     */
    static final long REWARD = 10_000L;

    static class Progress {
        long day;
        /**
         * values[i] belongs to goal i and is capped at its target, and bit i of claimed marks goal
         * i as paid.
         */
        long[] values = new long[3];
        int claimed;
        /**
         * Holds registry ids already counted for the species goal, capped at 256 entries.
         */
        Set<String> species = new HashSet<>();
    }

    record Goal(String title, String detail, long target, int kind) {}

    static long today() { return LocalDate.now(ZoneOffset.UTC).toEpochDay(); }

    static Goal[] goals(long day) {
        // floorMod keeps n in 0..6 for any day. Day 20000 gives n = 1: land 7 fish, land 10 kg (a
        // target of 10000 grams, matching the grams catchFish adds), and, since the day is even,
        // land 3 species.
        var n = (int) Math.floorMod(day, 7);
        return new Goal[]{
            new Goal("Daily angler", "Land " + (6 + n) + " fish", 6 + n, 0),
            new Goal("A weighty catch", "Land " + (8 + n * 2) + " kg of fish", (8 + n * 2) * 1_000L, 1),
            day % 2 == 0 ? new Goal("Species explorer", "Land " + (2 + (n % 3)) + " different fish species", 2 + n % 3, 2)
                         : new Goal("Heavy hauler", "Land " + (3 + n % 3) + " fish weighing at least 1 kg", 3 + n % 3, 3)
        };
    }

    static Progress progress(ServerPlayer p, long day) {
        var id = p.m_20148_().toString();
        var state = FishLedger.data.daily.get(id);
        // A stored state from another day is replaced, so the first access on a new day drops the
        // old progress; even a plain read creates an entry.
        if (state == null || state.day != day) {
            state = new Progress();
            state.day = day;
            FishLedger.data.daily.put(id, state);
        }
        return state;
    }

    static void catchFish(ServerPlayer p, List<ItemStack> drops) {
        if (FishLedger.blocked || p.m_7500_()) return;
        var day = today();
        var state = progress(p, day);
        var goals = goals(day);
        var changed = false;
        for (var fish : drops) {
            if (!FishValues.fish(fish)) continue;
            // Count is clamped to 0..64 and weight is converted to grams, so three 2.1 kg fish add
            // 6300 grams to a kind 1 goal.
            var count = Math.min(64, Math.max(0, fish.m_41613_()));
            var grams = Math.max(0, Math.round(FishValues.weight(fish) * 1_000D));
            var id = ForgeRegistries.ITEMS.getKey(fish.m_41720_()).toString();
            // Species are recorded even on days without a species goal, so a species caught once
            // counts only once that day.
            var unique = state.species.size() < 256 && state.species.add(id);
            for (var i = 0; i < 3; i++) {
                var add = switch (goals[i].kind()) {
                    case 0 -> count;
                    case 1 -> grams * count;
                    case 2 -> unique ? 1L : 0L;
                    // Kind 3 counts only fish of at least 1000 grams.
                    default -> grams >= 1_000 ? count : 0L;
                };
                // Progress is capped at the target, so values never pass it and extra catches
                // change nothing.
                var next = Math.min(goals[i].target(), state.values[i] + add);
                if (next != state.values[i]) {
                    changed = true;
                    state.values[i] = next;
                }
            }
        }
        if (changed) {
            try {
                FishLedger.save();
            } catch (Exception e) {
                Fishing.LOG.error("Daily fishing progress could not be saved", e);
            }
        }
    }

    static void append(ServerPlayer p, CompoundTag tag) {
        var day = today();
        var state = progress(p, day);
        var goals = goals(day);
        var list = new ListTag();
        for (var i = 0; i < 3; i++) {
            var goal = goals[i];
            var row = new CompoundTag();
            row.m_128359_("key", day + ":" + i);
            row.m_128359_("title", goal.title());
            row.m_128359_("detail", goal.detail());
            row.m_128356_("progress", state.values[i]);
            row.m_128356_("target", goal.target());
            row.m_128379_("weight", goal.kind() == 1);
            row.m_128356_("price", Fisherman.price(REWARD));
            var claimed = (state.claimed & (1 << i)) != 0;
            row.m_128379_("claimed", claimed);
            // A goal is ready only when it is full and not yet claimed.
            row.m_128379_("ready", !claimed && state.values[i] >= goal.target());
            list.add(row);
        }
        tag.m_128365_("daily", list);
    }

    static void claim(ServerPlayer p, String key) throws Exception {
        var day = today();
        var index = -1;
        // Only today's keys match, so keys from an earlier page load fail as expired.
        for (var i = 0; i < 3; i++) if ((day + ":" + i).equals(key)) index = i;
        if (index < 0) throw new IllegalArgumentException("These challenges expired; refresh the page");
        var state = progress(p, day);
        if ((state.claimed & (1 << index)) != 0) throw new IllegalArgumentException("Already claimed");
        if (state.values[index] < goals(day)[index].target()) throw new IllegalArgumentException("Challenge not complete");
        // Each stack goes through m_41777_ into a new list, and itemTransfer is checked against
        // that list.
        var inv = p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));
        var amount = Fisherman.price(REWARD);
        if (Fisherman.itemMode() && !Fisherman.itemTransfer(inv, amount, true)) throw new IllegalArgumentException("Make space for the configured item reward");
        // The claimed bit is not set here; paid sets it when FishLedger reports the payment.
        FishLedger.challenge(p, inv, amount, day, index, Fisherman.itemMode());
    }

    static void paid(String player, FishLedger.Pending tx) {
        if (!tx.challenge) return;
        var state = FishLedger.data.daily.get(player);
        // A payment for an earlier day leaves the new day's state unchanged.
        if (state != null && state.day == tx.challengeDay) state.claimed |= 1 << tx.challengeIndex;
    }
}
