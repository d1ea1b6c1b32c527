/*
 * Keeps the per-world fishing ledger (XP, daily and weekly progress, pending trades) in one JSON
 * file and runs trades of money and inventory as write-ahead records. transfer saves an intent
 * record with before and after inventory snapshots, calls the bank, marks the record paid, applies
 * the new inventory and then clears the record, saving after each step. A crash therefore leaves a
 * record that recover or an admin through resolve can finish. A failed save sets blocked, which
 * stops trades and XP awards until load runs again; load must also run before any save, since it
 * sets path.
 */
package nl.caltevel.fishing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

public final class FishLedger {
    static final Gson JSON = new GsonBuilder().setPrettyPrinting().create();
    static State data = new State();
    static Path path;
    static boolean blocked;

    static void load(MinecraftServer server) throws Exception {
        path = server.m_129843_(LevelResource.f_78182_).resolve("caltevel-fishing/ledger.json");
        data = Files.exists(path) ? JSON.fromJson(Files.readString(path), State.class) : new State();
        // A file lacking xp or pending is rejected rather than replaced with an empty ledger.
        // daily may be absent and is created empty.
        if (data == null || data.xp == null || data.pending == null) {
            throw new IllegalStateException("Invalid fishing ledger");
        }
        if (data.daily == null) data.daily = new HashMap<>();
        blocked = false;
    }

    static void save() throws Exception {
        try {
            Files.createDirectories(path.getParent());
            Path temporary = path.resolveSibling("ledger.json.tmp");
            byte[] bytes = JSON.toJson(data).getBytes(StandardCharsets.UTF_8);
            try (FileChannel file = FileChannel.open(temporary, StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)) {
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                while (buffer.hasRemaining()) file.write(buffer);
                file.force(true);
            }
            // The ledger is written to a sibling temp file, forced to disk, then atomically moved
            // over the old file, so the ledger is always either the old version or the new one,
            // whole.
            Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (Exception exception) {
            blocked = true;
            throw exception;
        }
    }

    /**
     * Each level costs need(level) XP, and 50 is the cap. For 250 XP: 250 − 100 = 150 at level 2,
     * 150 − 120 = 30 at level 3, and 30 is below 140, so the result is 3.
     */
    static int level(long experience) {
        int level = 1;
        while (level < 50 && experience >= need(level)) {
            experience -= need(level++);
        }
        return level;
    }

    /**
     * Costs are 100 for level 1 and rise by 20 per level, reaching 1060 for level 49.
     */
    static long need(int level) {
        return 100L + (level - 1) * 20L;
    }

    /**
     * Returns the XP earned toward the next level (30 for 250 XP, as above), or 0 once level 50 is
     * reached.
     */
    static long inLevel(long experience) {
        int level = 1;
        while (level < 50 && experience >= need(level)) {
            experience -= need(level++);
        }
        return level == 50 ? 0 : experience;
    }

    static long xp(ServerPlayer player) {
        // XP is keyed by the player's UUID string; a stored negative value reads as 0.
        return Math.max(0, data.xp.getOrDefault(player.m_20148_().toString(), 0L));
    }

    static int level(ServerPlayer player) {
        return level(xp(player));
    }

    static void award(ServerPlayer player, long amount) {
        if (blocked || level(player) >= 50) {
            return;
        }

        String id = player.m_20148_().toString();
        // Negative amounts add nothing, and the total is capped at 1,000,000. If the save fails,
        // the new XP stays in memory, save has already set blocked, and the error is only logged.
        data.xp.put(id, Math.min(1000000L, xp(player) + Math.max(0, amount)));
        try {
            save();
        } catch (Exception exception) {
            Fishing.LOG.error("Fishing XP save failed; transactions paused", exception);
        }
    }

    interface Bank {
        /**
         * Returns false when the payment is declined; deposit true pays the player, and false
         * charges them.
         */
        boolean transfer(ServerPlayer player, long money, boolean deposit) throws Exception;
    }

    static Bank bank = (player, money, deposit) ->
        deposit ? Vault.deposit(player, money) : Vault.withdraw(player, money);

    static List<String> inventory(ServerPlayer player) {
        // Each main inventory slot becomes its tag text; apply compares these strings to detect
        // any change since the snapshot.
        return player.m_150109_().f_35974_.stream().map(stack -> stack.m_41739_(new CompoundTag()).toString()).toList();
    }

    static List<ItemStack> stacks(List<String> nbt) {
        try {
            return nbt.stream().map(value -> {
                try {
                    return ItemStack.m_41712_(TagParser.m_129359_(value));
                } catch (Exception exception) {
                    throw new IllegalArgumentException(exception);
                }
            }).collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception exception) {
            throw new IllegalStateException("Invalid saved fishing inventory", exception);
        }
    }

    static List<String> encode(List<ItemStack> stacks) {
        return stacks.stream().map(stack -> stack.m_41739_(new CompoundTag()).toString()).toList();
    }

    static void transact(ServerPlayer player, List<ItemStack> after, long money, boolean deposit) throws Exception {
        transfer(player, after, money, deposit, null, false);
    }

    static void challenge(ServerPlayer player, List<ItemStack> after, long money, long day, int index,
            boolean paidInItems) throws Exception {
        Pending transaction = new Pending();
        transaction.challenge = true;
        transaction.challengeDay = day;
        transaction.challengeIndex = index;
        // When paidInItems is true, the bank call is skipped and the payment counts as made.
        transfer(player, after, money, true, transaction, paidInItems);
    }

    static void transfer(ServerPlayer player, List<ItemStack> after, long money, boolean deposit,
            Pending forced, boolean paidInItems) throws Exception {
        // Allows one open trade per player and none while blocked, because an unfinished record
        // must be settled first.
        if (blocked || data.pending.containsKey(player.m_20148_().toString())) {
            throw new IllegalStateException("A fishing transaction needs admin review");
        }

        Pending transaction = forced == null ? new Pending() : forced;
        transaction.before = inventory(player);
        transaction.after = encode(after);
        transaction.money = money;
        transaction.sale = deposit;
        String id = player.m_20148_().toString();
        data.pending.put(id, transaction);
        // The intent is saved before the bank call, so a crash during the payment still leaves a
        // record.
        save();
        boolean transferred = paidInItems || bank.transfer(player, money, deposit);
        if (!transferred) {
            // A declined payment drops the record; the inventory has not been touched yet.
            data.pending.remove(id);
            save();
            throw new IllegalArgumentException("Vault declined the payment");
        }

        // From here the money has moved. If apply throws on an inventory conflict, the record
        // stays in the paid stage for recover or resolve.
        transaction.stage = "paid";
        save();
        apply(player, transaction);
        DailyChallenges.paid(id, transaction);
        data.pending.remove(id);
        save();
    }

    static void apply(ServerPlayer player, Pending transaction) throws Exception {
        // The receipt id stored on the player makes apply idempotent: a trade whose inventory was
        // already written, for example just before a crash, is not written twice.
        if (transaction.id.equals(player.getPersistentData().m_128461_("gz_fishing_receipt"))) {
            return;
        }
        // The current inventory must match the before snapshot exactly, or nothing is changed.
        if (!inventory(player).equals(transaction.before)) {
            throw new IllegalStateException("Inventory conflict; transaction preserved for admin");
        }
        List<ItemStack> after = stacks(transaction.after);
        if (after.size() != 36) throw new IllegalStateException("Invalid inventory size");
        for (int slot = 0; slot < 36; slot++) {
            player.m_150109_().f_35974_.set(slot, after.get(slot));
        }
        player.m_150109_().m_6596_();
        player.getPersistentData().m_128359_("gz_fishing_receipt", transaction.id);
        player.f_8924_.m_6846_().m_11302_();
        player.f_36095_.m_38946_();
    }

    static void recover(ServerPlayer player) {
        Pending transaction = data.pending.get(player.m_20148_().toString());
        // Only paid records are retried; an intent record gives no proof that the bank call
        // succeeded, so it waits for resolve.
        if (transaction == null || !transaction.stage.equals("paid")) return;
        try {
            apply(player, transaction);
            DailyChallenges.paid(player.m_20148_().toString(), transaction);
            data.pending.remove(player.m_20148_().toString());
            save();
        } catch (Exception exception) {
            // On failure the record stays pending, so the player cannot trade until it is
            // resolved.
            Fishing.LOG.error("Fishing transaction recovery requires review for {}", player.m_20148_(), exception);
        }
    }

    static void resolve(ServerPlayer player, boolean applyLastState) throws Exception {
        Pending transaction = data.pending.get(player.m_20148_().toString());
        if (transaction == null) throw new IllegalArgumentException("No pending fishing transaction");
        // true forces the trade through as paid and applies the after inventory; false discards
        // the record without touching inventory or money.
        if (applyLastState) {
            transaction.stage = "paid";
            save();
            apply(player, transaction);
            DailyChallenges.paid(player.m_20148_().toString(), transaction);
        }
        data.pending.remove(player.m_20148_().toString());
        save();
    }

    static class State {
        WeeklyFishing.State weekly = new WeeklyFishing.State();
        Map<String, DailyChallenges.Progress> daily = new HashMap<>();
        Map<String, Long> xp = new HashMap<>();
        Map<String, Pending> pending = new HashMap<>();
    }

    static class Pending {
        String id = UUID.randomUUID().toString();
        String stage = "intent";
        long money;
        boolean sale;
        boolean challenge;
        long challengeDay;
        int challengeIndex;
        List<String> before;
        List<String> after;
    }
}
