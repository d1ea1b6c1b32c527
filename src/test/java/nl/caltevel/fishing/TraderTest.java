/*
 * Drives the fishing trader end to end in a hosted game: commands open the trader screen,
 * Net.trade sends actions under the visit token, and checks read the quote on the open
 * FisherScreen, Vault balances and the inventory. before() snapshots the ledger and the balance
 * and empties the inventory; after() restores these, the bank hooks and item currency, and closes
 * the screen before the next test. Several tests swap in bank lambdas that throw or alter the
 * inventory to reach the paused-payment paths.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import host.Game;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.bukkit.Bukkit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TraderTest {
    /**
     * Original bank hooks, kept so after() can restore them once a test swaps in a failing one.
     */
    static final FishLedger.Bank BANK = FishLedger.bank;
    static final WeeklyFishing.Bank WBANK = WeeklyFishing.bank;
    Game g; ServerPlayer p; UUID id; List<ItemStack> inv; String ledger; double cash;

    @BeforeEach void before() throws Exception {
        g = TestHost.game(); p = g.player; id = p.m_20148_(); inv = p.m_150109_().f_35974_; p.m_150109_().m_6211_();
        ledger = FishLedger.JSON.toJson(FishLedger.data); cash = money(id, 0);
    }

    @AfterEach void after() throws Exception {
        FishLedger.bank = BANK; WeeklyFishing.bank = WBANK; Settings.ITEM_CURRENCY.set(false);
        FishLedger.data = FishLedger.JSON.fromJson(ledger, FishLedger.State.class); FishLedger.save();
        money(id, cash); p.m_150109_().m_6211_(); g.client.m_91152_(null);
    }

    /**
     * Withdraws the whole balance, deposits to and returns the old balance, so money(id, 0) reads
     * and zeroes at once and each check sees only what was paid since the previous one.
     */
    static double money(UUID u, double to) {
        var e = Bukkit.getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class).getProvider(); var o = Bukkit.getOfflinePlayer(u);
        double was = e.getBalance(o); e.withdrawPlayer(o, was); e.depositPlayer(o, to); return was;
    }
    CompoundTag quote() { return ((FisherScreen) g.client.f_91080_).data; }
    net.minecraft.nbt.ListTag rows(String k) { return quote().m_128437_(k, 10); }
    Fisherman.Visit visit() { return Fisherman.VISITS.get(id); }
    /**
     * Runs four ticks, sends the action under the current visit token and returns the new quote's
     * status. Actions as used here: 0 refresh, 1 sell one fish row by index, 2 sell all, 3 buy
     * gear by item id, 4 craft, 5 claim a daily goal as day:index.
     */
    String trade(int action, String key) throws Exception { TestHost.ticks(4); Net.trade(visit().token, action, key); return quote().m_128461_("status"); }
    String say(String line) {
        var out = System.out; var b = new java.io.ByteArrayOutputStream(); System.setOut(new java.io.PrintStream(b));
        try { g.command(line); } finally { System.setOut(out); } return b.toString();
    }
    static ItemStack cod(int n) { return new ItemStack(Items.f_42526_, n); }
    void gone(int... slots) { for (int s : slots) assertTrue(inv.get(s).m_41619_()); }

    @Test void visitByCommandOrFisherman() throws Exception {
        g.command("/gzfishing admin spawn");
        Villager v = null; for (var e : g.server.m_129783_().m_8583_()) if (e instanceof Villager x && !x.m_213877_() && x.getPersistentData().m_128471_(Fisherman.MARK)) v = x;
        try {
            assertEquals(net.minecraft.world.InteractionResult.SUCCESS, p.m_36157_(v, net.minecraft.world.InteractionHand.MAIN_HAND)); assertEquals(v.m_20148_(), visit().npc);
            inv.set(0, cod(1)); trade(0, ""); assertEquals(visit().token, quote().m_128342_("token")); assertEquals(1, rows("fish").size());
            for (var k : List.of("gear", "aquarium", "daily", "weekly")) assertTrue(quote().m_128441_(k));
            // After the villager is moved, a refresh must keep the same visit token.
            v.m_6034_(20, 64, 0); var token = visit().token; trade(0, ""); assertEquals(token, visit().token, "out of reach");
        } finally { v.m_146870_(); }
    }

    @Test void sellOneAndAll() throws Exception {
        inv.set(0, cod(2)); inv.set(1, cod(3)); g.command("/gzfishing");
        // Row 0 is the two cod in slot 0: selling it pays its quoted price and leaves slot 1, then
        // selling all pays the rest of the total.
        long one = rows("fish").m_128728_(0).m_128454_("price"), all = quote().m_128454_("total");
        trade(1, "0"); assertEquals(one, money(id, 0)); gone(0); assertFalse(inv.get(1).m_41619_());
        trade(2, ""); assertEquals(all - one, money(id, 0)); gone(1);
        // With item currency on, nine cod are paid in items: the balance stays 0 and the emptied
        // slot 0 receives as many currency items as the quoted total.
        Settings.ITEM_CURRENCY.set(true); inv.set(3, cod(9)); trade(0, ""); long items = quote().m_128454_("total");
        trade(2, ""); gone(3); assertEquals(0, money(id, 0)); assertEquals(Items.f_42616_, inv.get(0).m_41720_()); assertEquals(items, inv.get(0).m_41613_());
    }

    @Test void buyGear() throws Exception {
        // The gold rod fails first on level, then at a high level with Vault declining on a 20000
        // balance; the iron rod leaves 8000, so it costs 12000, and arrives in slot 0.
        FishLedger.data.xp.put(id.toString(), 0L); money(id, 20000); g.command("/gzfishing");
        assertEquals("Requires fishing level 10", trade(3, "aquaculture:gold_fishing_rod"));
        FishLedger.data.xp.put(id.toString(), 1_000_000L);
        assertEquals("Vault declined the payment", trade(3, "aquaculture:gold_fishing_rod")); gone(0);
        trade(3, "aquaculture:iron_fishing_rod"); assertEquals(8000, money(id, 0));
        assertEquals(Fisherman.gear().get(0).item().m_41720_(), inv.get(0).m_41720_());
    }

    @Test void craft() throws Exception {
        FishLedger.data.xp.put(id.toString(), 0L);
        // Supplies the materials of the craft entry just after the designs; crafting rocks leaves
        // slots 1 to 3 empty and the product in slot 0, while gravel is refused at level 0.
        Aquariums.crafts().get(Aquariums.DESIGNS.size()).materials().forEach((i, n) -> p.m_150109_().m_36054_(new ItemStack(i, n)));
        g.command("/gzfishing"); assertEquals("Requires fishing level 34", trade(4, "gravel"));
        assertEquals("Aquarium design crafted", trade(4, "rocks")); assertEquals(Aquariums.PRODUCTS.get("rocks").get(), inv.get(0).m_41720_()); gone(1, 2, 3);
    }

    @Test void dailyClaimOnce() throws Exception {
        // n is today's goal 0 target: n-1 fish leave it unfinished, one more completes it, and
        // only the first claim pays REWARD.
        FishLedger.data.daily.remove(id.toString()); long day = DailyChallenges.today(); int n = (int) DailyChallenges.goals(day)[0].target();
        DailyChallenges.catchFish(p, List.of(cod(n - 1))); g.command("/gzfishing");
        assertEquals(n - 1, rows("daily").m_128728_(0).m_128454_("progress")); assertEquals("Challenge not complete", trade(5, day + ":0"));
        DailyChallenges.catchFish(p, List.of(cod(1)));
        assertEquals("Daily challenge reward claimed", trade(5, day + ":0")); assertEquals(DailyChallenges.REWARD, money(id, 0));
        assertEquals("Already claimed", trade(5, day + ":0")); assertEquals(0, money(id, 0));
    }

    @Test void weeklyPaysOnceAndKeepsIntent() throws Exception {
        // Sets the stored week to last week with four players scoring 9 down to 6; nextCheck = 0
        // makes the next tick run the check, and only the top three are paid.
        var s = WeeklyFishing.state(); s.scores.clear(); s.week = WeeklyRules.week(System.currentTimeMillis()) - 1;
        var a = new UUID[4]; for (int i = 0; i < 4; i++) s.scores.put((a[i] = new UUID(7, i)).toString(), 9L - i);
        WeeklyFishing.nextCheck = 0; g.tick(); g.command("/gzfishing admin weekly retry");
        long[] prize = {Settings.WEEK_FIRST.get(), Settings.WEEK_SECOND.get(), Settings.WEEK_THIRD.get(), 0};
        for (int i = 0; i < 4; i++) assertEquals(prize[i], money(a[i], 0));
        // Stepping the week back makes the next check settle again; a[3] later taking the first
        // prize shows the first settlement dropped the other scores.
        s.week--; s.scores.put(a[3].toString(), 1L); var key = s.week + "-" + a[3];
        // A throwing bank leaves the award at intent, which even a retry with the working bank
        // does not pay; an unpaid verdict lets the next tick pay it.
        WeeklyFishing.bank = (u, m) -> { throw new IOException(); }; WeeklyFishing.nextCheck = 0; g.tick();
        WeeklyFishing.bank = WBANK; g.command("/gzfishing admin weekly retry");
        assertEquals("intent", s.awards.get(key).status); assertTrue(say("/gzfishing admin weekly pending").contains(key));
        g.command("/gzfishing admin weekly resolve " + key + " unpaid"); g.tick();
        assertEquals("paid", s.awards.get(key).status); assertEquals(prize[0], money(a[3], 0));
    }

    @Test void adminLevelAndVaultReload() throws Exception {
        // A fresh dispatcher runs the commands at explicit permission levels: 0 must be rejected,
        // 2 accepted.
        var d = new com.mojang.brigadier.CommandDispatcher<CommandSourceStack>(); MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(d));
        for (var c : List.of("gzfishing admin pending", "gzfishing admin weekly pending")) {
            assertThrows(Exception.class, () -> d.execute(c, new CommandSourceStack(p, g.server, 0))); d.execute(c, new CommandSourceStack(p, g.server, 2));
        }
        var vault = (org.bukkit.plugin.java.JavaPlugin) Bukkit.getPluginManager().getPlugin("Vault"); inv.set(0, cod(1)); g.command("/gzfishing");
        try {
            // With Vault disabled, reload reports it unavailable and selling is refused with the
            // fish kept; finally re-enables Vault and calls Vault.reset() before the reconnect
            // check.
            vault.setEnabled(false); assertTrue(say("/gzfishing admin vaultreload").contains("Vault unavailable"));
            assertEquals("Payment currency unavailable; check configuration", trade(2, "")); assertFalse(inv.get(0).m_41619_());
        } finally { vault.setEnabled(true); Vault.reset(); }
        assertTrue(say("/gzfishing admin vaultreload").contains("Vault connected")); trade(2, ""); gone(0);
    }

    @Test void ambiguousSalePendsUntilResolved() throws Exception {
        // Each payment throws, so the sale is paused as pending, survives a login untouched, and
        // only the admin verdict settles it: fish removed for paid, kept for unpaid.
        FishLedger.bank = (q, m, dep) -> { throw new IOException(); };
        for (var verdict : List.of("unpaid", "paid")) {
            inv.set(0, cod(1)); g.command("/gzfishing"); assertTrue(trade(2, "").startsWith("Transaction paused"));
            assertTrue(say("/gzfishing admin pending").contains(id.toString()));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p)); assertFalse(inv.get(0).m_41619_(), "intent kept");
            g.command("/gzfishing admin resolve Dev " + verdict); assertEquals(verdict.equals("paid"), inv.get(0).m_41619_()); assertTrue(FishLedger.data.pending.isEmpty());
        }
    }

    @Test void paidEntryRecoversAndReceiptFollowsClone() throws Exception {
        // The bank reports success but changes slot 9 mid-payment, and the entry stays at stage
        // paid; with slot 9 cleared, login finishes it by taking the sold fish.
        inv.set(0, cod(1)); g.command("/gzfishing"); FishLedger.bank = (q, m, dep) -> { inv.set(9, cod(1)); return true; };
        trade(2, ""); var tx = FishLedger.data.pending.get(id.toString()); assertEquals("paid", tx.stage);
        inv.set(9, ItemStack.f_41583_); MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p)); gone(0); assertTrue(FishLedger.data.pending.isEmpty());
        // A Clone event must copy the entry id into the new player's gz_fishing_receipt tag; apply
        // on the clone must then not throw.
        var clone = new ServerPlayer(g.server, g.server.m_129783_(), p.m_36316_()); MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, true));
        assertEquals(tx.id, clone.getPersistentData().m_128461_("gz_fishing_receipt")); FishLedger.apply(clone, tx);
    }

    @Test void fishRarities() throws Exception {
        // Every fish item needs a rarity entry; tier 5 loads as Mythic, tier 6 makes load throw,
        // and the original file is always written back and reloaded.
        var f = TestHost.RUN.resolve("config/caltevel-fishing/fish-rarities.json"); var text = Files.readString(f); var o = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        for (var item : ForgeRegistries.ITEMS) if (FishValues.fish(new ItemStack(item))) assertTrue(o.has(ForgeRegistries.ITEMS.getKey(item).toString()));
        var fish = Aquariums.FISH.values().iterator().next(); var entry = o.getAsJsonObject(fish.getId().toString());
        try {
            entry.addProperty("tier", 5); Files.writeString(f, o.toString()); FishEconomy.load(); assertEquals("Mythic", FishEconomy.rarity(new ItemStack(fish.get())));
            entry.addProperty("tier", 6); Files.writeString(f, o.toString()); assertThrows(IllegalArgumentException.class, FishEconomy::load);
        } finally { Files.writeString(f, text); FishEconomy.load(); }
    }
}
