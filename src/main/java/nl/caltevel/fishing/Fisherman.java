/*
 * Runs the server side of the Fisherman trader: a command or a click on a marked villager opens a
 * Visit, send builds a tag of level, fish prices, gear, aquarium crafts and challenges for the
 * client, and action handles the client's replies. Each Visit sits in VISITS under the player's
 * UUID and holds a token that every send replaces, so a reply is accepted only for the latest
 * screen. Payment either moves currency items inside a copied inventory that commitItems writes
 * back, or goes through FishLedger.transact when item currency is off. The inventory snapshot
 * taken in send must still match before fish are sold.
 */
package nl.caltevel.fishing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Fisherman {
  /**
   * Open trader screens keyed by player UUID; open replaces any earlier entry, logout removes it
   * and server stop clears them all.
   */
  static final Map<UUID,Visit> VISITS = new HashMap<>();
  /**
   * Persistent-data flag set on villagers by the admin spawn command and required by click and
   * nearby.
   */
  static final String MARK = "gz_fisherman";

  static boolean itemMode() { return Settings.ITEM_CURRENCY.get(); }

  /**
   * When the configured id does not parse or is not registered, this returns the Items.f_41852_
   * fallback, which tradeAvailable and itemTransfer treat as having no currency.
   */
  static Item currency() {
    ResourceLocation id = ResourceLocation.m_135820_(Settings.CURRENCY_ITEM.get());
    return id != null && ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : Items.f_41852_;
  }

  static boolean tradeAvailable() {
    return itemMode() ? currency() != Items.f_41852_ : Vault.available();
  }

  /**
   * Converts a Vault-unit value into a currency-item count, rounding down but never below one:
   * with 100 units per item, 250 gives 2 and 30 gives 1.
   */
  static long unitPrice(long value) {
    return Math.max(1L, (long) Math.floor(value / Settings.ITEM_UNITS_PER_CURRENCY.get()));
  }

  static long price(long vaultUnits) {
    return itemMode() ? unitPrice(vaultUnits) : vaultUnits;
  }

  /**
   * Adds (payout) or removes amount currency items in the given list; the capacity or count check
   * runs before any change, so a false result from those checks leaves the list as it was.
   */
  static boolean itemTransfer(List<ItemStack> inv, long amount, boolean payout) {
    Item item = currency();
    if (item == Items.f_41852_ || amount <= 0) return false;
    if (payout) {
      long capacity = 0;
      for (ItemStack s : inv) {
        // An empty slot can hold a full stack of the currency; a matching stack only its remaining
        // room. Example: amount 100, stack size 64, one stack of 40 and one empty slot gives 24 +
        // 64 = 88, so the payout is refused.
        if (s.m_41619_()) capacity += item.m_7968_().m_41741_();
        else if (s.m_150930_(item) && !s.m_41782_()) capacity += s.m_41741_() - s.m_41613_();
      }
      if (capacity < amount) return false;
      long remaining = amount;
      // Existing stacks are topped up first so the payout merges into them before new stacks take
      // empty slots.
      for (ItemStack s : inv) {
        if (remaining <= 0 || s.m_41619_() || !s.m_150930_(item) || s.m_41782_()) continue;
        int add = (int) Math.min(remaining, s.m_41741_() - s.m_41613_());
        s.m_41769_(add);
        remaining -= add;
      }
      // Leftover items fill empty slots in order, at most one full stack each.
      for (int i = 0; i < inv.size() && remaining > 0; i++) {
        if (!inv.get(i).m_41619_()) continue;
        int n = (int) Math.min(remaining, item.m_7968_().m_41741_());
        inv.set(i, new ItemStack(item, n));
        remaining -= n;
      }
      return remaining == 0;
    }
    // Withdrawal counts only matching stacks that pass the same tag check used for payout.
    long count = 0;
    for (ItemStack s : inv) if (s.m_150930_(item) && !s.m_41782_()) count += s.m_41613_();
    if (count < amount) return false;
    long remaining = amount;
    for (int i = 0; i < inv.size() && remaining > 0; i++) {
      ItemStack s = inv.get(i);
      if (!s.m_150930_(item) || s.m_41782_()) continue;
      int n = (int) Math.min(remaining, s.m_41613_());
      s.m_41774_(n);
      remaining -= n;
      // An emptied stack is replaced by the shared empty stack so the slot reads as free.
      if (s.m_41619_()) inv.set(i, ItemStack.f_41583_);
    }
    return remaining == 0;
  }

  /**
   * Writes the edited copy back only if the live inventory still encodes the same as the snapshot;
   * otherwise it throws, and action shows the message as the status.
   */
  static void commitItems(ServerPlayer p, List<ItemStack> before, List<ItemStack> after) {
    if (!FishLedger.inventory(p).equals(FishLedger.encode(before))) {
      throw new IllegalArgumentException("Inventory changed; refresh Fisherman");
    }
    // Copies exactly 36 slots, so after must hold at least that many entries.
    for (int i = 0; i < 36; i++) p.m_150109_().f_35974_.set(i, after.get(i));
    p.m_150109_().m_6596_();
    p.f_8924_.m_6846_().m_11302_();
    p.f_36095_.m_38946_();
  }

  /**
   * token changes on every send; npc is null when opened by command, which makes nearby pass;
   * inventory is the snapshot from the last send; last starts at -20 so the first action passes
   * the four-tick gap.
   */
  static class Visit {
    UUID token = UUID.randomUUID();
    UUID npc;
    List<String> inventory;
    long last = -20;
    Visit(UUID n) { npc = n; }
  }

  record Gear(String id, ItemStack item, long price, int level) {}

  /**
   * Parses each config row as id|price|level and rebuilds the list on every call; rows with
   * missing fields, bad numbers or an unparseable id throw and are skipped, and only prices 1 to
   * 100000000 and levels 1 to 50 are kept.
   */
  static List<Gear> gear() {
    var list = new ArrayList<Gear>();
    for (String row : Settings.GEAR.get()) try {
      String[] p = row.split("\\|");
      Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(p[0]));
      long price = Long.parseLong(p[1]);
      int level = Integer.parseInt(p[2]);
      if (item != null && item != Items.f_41852_ && price > 0 && price <= 100000000 && level >= 1 && level <= 50) list.add(new Gear(p[0], new ItemStack(item), price, level));
    } catch (Exception ignored) {}
    return list;
  }

  @SubscribeEvent
  public static void commands(RegisterCommandsEvent e) {
    // The bare command opens the screen with no villager, so no distance check applies; the admin
    // branch requires permission level 2.
    e.getDispatcher().register(Commands.m_82127_("gzfishing")
      .executes(c -> { open(c.getSource().m_81375_(), null); return 1; })
      .then(Commands.m_82127_("admin").requires(s -> s.m_6761_(2))
        .then(Commands.m_82127_("spawn").executes(c -> {
          ServerPlayer p = c.getSource().m_81375_();
          Villager v = new Villager(EntityType.f_20492_, p.m_284548_());
          v.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
          v.m_21557_(true); v.m_20331_(true); v.m_21530_(); v.m_6593_(Component.m_237113_("Fisherman")); v.m_20340_(true);
          // The mark is what makes click and nearby treat this villager as a Fisherman.
          v.getPersistentData().m_128379_(MARK, true);
          p.m_284548_().m_7967_(v); return 1;
        }))
        .then(Commands.m_82127_("vaultreload").executes(c -> {
          Vault.reset(); c.getSource().m_288197_(() -> Component.m_237113_(Vault.available() ? "Vault connected" : "Vault unavailable; see server log"), false); return 1;
        }))
        .then(Commands.m_82127_("pending").executes(c -> { c.getSource().m_288197_(() -> Component.m_237113_(FishLedger.JSON.toJson(FishLedger.data.pending.keySet())), false); return 1; }))
        .then(Commands.m_82127_("resolve").then(Commands.m_82129_("player", EntityArgument.m_91466_())
          .then(Commands.m_82127_("paid").executes(c -> resolve(c.getSource(), EntityArgument.m_91474_(c, "player"), true)))
          .then(Commands.m_82127_("unpaid").executes(c -> resolve(c.getSource(), EntityArgument.m_91474_(c, "player"), false)))))));
  }

  /**
   * The return value is the command result: 1 on success, 0 with the exception message sent as an
   * error.
   */
  static int resolve(CommandSourceStack source, ServerPlayer p, boolean paid) {
    try { FishLedger.resolve(p, paid); source.m_288197_(() -> Component.m_237113_("Resolved after economy audit; no Vault transfer was repeated"), true); return 1; }
    catch (Exception ex) { source.m_81352_(Component.m_237113_(ex.getMessage())); return 0; }
  }

  @SubscribeEvent
  public static void click(PlayerInteractEvent.EntityInteract e) {
    // Cancelling with SUCCESS stops the normal villager interaction on both sides; only a server
    // player gets the screen.
    if (e.getTarget() instanceof Villager v && v.getPersistentData().m_128471_(MARK)) {
      e.setCanceled(true);
      e.setCancellationResult(InteractionResult.SUCCESS);
      if (e.getEntity() instanceof ServerPlayer p) open(p, v.m_20148_());
    }
  }

  @SubscribeEvent
  public static void login(PlayerEvent.PlayerLoggedInEvent e) { if (e.getEntity() instanceof ServerPlayer p) FishLedger.recover(p); }
  @SubscribeEvent
  public static void logout(PlayerEvent.PlayerLoggedOutEvent e) { VISITS.remove(e.getEntity().m_20148_()); }
  @SubscribeEvent
  public static void stop(ServerStoppingEvent e) { VISITS.clear(); Vault.reset(); }


  @SubscribeEvent
  public static void clonePlayer(PlayerEvent.Clone e) {
    // Carries the receipt string into the new player object's persistent data so it survives the
    // clone.
    String receipt = e.getOriginal().getPersistentData().m_128461_("gz_fishing_receipt");
    e.getEntity().getPersistentData().m_128359_("gz_fishing_receipt", receipt);
  }

  /**
   * Refused while the player is in an active session; any earlier Visit is replaced, so its token
   * stops working.
   */
  static void open(ServerPlayer p, UUID npc) {
    if (Sessions.ACTIVE.containsKey(p.m_20148_())) return;
    var v = new Visit(npc);
    VISITS.put(p.m_20148_(), v);
    send(p, v, "");
  }

  static boolean nearby(ServerPlayer p, Visit v) {
    if (v.npc == null) return true;
    Entity e = p.m_284548_().m_8791_(v.npc);
    // The villager must still be found in the player's level, keep the mark and stay under the
    // distance limit of 64.
    return e instanceof Villager && e.getPersistentData().m_128471_(MARK) && p.m_20280_(e) < 64;
  }

  static void action(ServerPlayer p, Net.Trade msg) {
    var v = VISITS.get(p.m_20148_());
    // Requests with a stale token, from a dead or spectating player, out of range or during a
    // session are dropped without a reply.
    if (v == null || !v.token.equals(msg.token()) || !p.m_6084_() || p.m_5833_() || !nearby(p, v) || Sessions.ACTIVE.containsKey(p.m_20148_())) return;
    long now = p.f_8924_.m_129921_();
    // Actions fewer than 4 ticks apart are dropped: with last 100, tick 103 is ignored and 104
    // proceeds.
    if (now - v.last < 4) return;
    v.last = now;
    String status = "";
    try {
      // Action 0 does nothing here and only falls through to send, which refreshes the screen.
      if (msg.action() != 0) {
        if (FishLedger.blocked || FishLedger.data.pending.containsKey(p.m_20148_().toString())) throw new IllegalArgumentException("Pending transaction: ask an admin to check economy logs");
        // Aquarium crafting, action 4, is the one action allowed when no payment currency is
        // usable.
        if (msg.action() != 4 && !tradeAvailable()) throw new IllegalArgumentException("Payment currency unavailable; check configuration");
        // Edits go to copies of each stack; the live inventory changes only through commitItems or
        // FishLedger.transact.
        var inv = p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));
        if (msg.action() == 1 || msg.action() == 2) {
          if (!FishLedger.inventory(p).equals(v.inventory)) throw new IllegalArgumentException("Inventory changed; review the refreshed quote");
          long total = 0;
          for (int i = 0; i < inv.size(); i++) {
            // Action 1 sells only the slot whose index equals the key that send supplied; action 2
            // sells every fish. Two slots of 3 fish at 5 each give 30. Overflow in addExact or
            // multiplyExact throws ArithmeticException, which ends in the paused-transaction path.
            if ((msg.action() == 2 || Integer.toString(i).equals(msg.key())) && FishValues.fish(inv.get(i))) {
              total = Math.addExact(total, Math.multiplyExact(price(FishValues.price(inv.get(i), FishLedger.level(p))), inv.get(i).m_41613_()));
              inv.set(i, ItemStack.f_41583_);
            }
          }
          if (total <= 0) throw new IllegalArgumentException("No eligible raw fish to sell");
          if (itemMode()) {
            var before = p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));
            // Sold fish slots are already cleared in the copy, so freed slots can take the payout.
            if (!itemTransfer(inv, total, true)) throw new IllegalArgumentException("Not enough inventory space for item payout");
            commitItems(p, before, inv);
          } else FishLedger.transact(p, inv, total, true);
          status = "Sold fish for " + (itemMode() ? total + " " + new ItemStack(currency()).m_41786_().getString() : "$" + total);
        } else if (msg.action() == 3) {
          var g = gear().stream().filter(x -> x.id.equals(msg.key())).findFirst().orElseThrow(() -> new IllegalArgumentException("Gear unavailable"));
          if (FishLedger.level(p) < g.level) throw new IllegalArgumentException("Requires fishing level " + g.level);
          // Gear goes into the copy before payment, so a full inventory stops the purchase before
          // any currency moves.
          if (!insert(inv, g.item.m_41777_())) throw new IllegalArgumentException("Make inventory space first");
          if (itemMode()) {
            var before = p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));
            if (!itemTransfer(inv, price(g.price), false)) throw new IllegalArgumentException("Not enough currency items");
            commitItems(p, before, inv);
          } else FishLedger.transact(p, inv, g.price, false);
          status = "Purchased " + g.item.m_41786_().getString();
        } else if (msg.action() == 5) {
          DailyChallenges.claim(p, msg.key());
          status = "Daily challenge reward claimed";
        } else if (msg.action() == 4) {
          Aquariums.craft(p, msg.key());
          status = "Aquarium design crafted";
        } else throw new IllegalArgumentException("Unknown action");
      }
    } catch (Exception ex) {
      // IllegalArgumentException messages are shown to the player; any other exception gets a
      // generic status and is logged.
      status = ex instanceof IllegalArgumentException ? ex.getMessage() : "Transaction paused; admin review required";
      if (!(ex instanceof IllegalArgumentException)) Fishing.LOG.error("Fisherman transaction for {}", p.m_20148_(), ex);
    }
    // Sends after errors too, so the player always gets a fresh token and snapshot.
    send(p, v, status);
  }

  static boolean insert(List<ItemStack> inv, ItemStack item) {
    // Adds one item to the first matching stack with room, otherwise places the stack in the first
    // empty slot; gear stacks hold a single item.
    for (ItemStack s : inv) if (!s.m_41619_() && ItemStack.m_150942_(s, item) && s.m_41613_() < s.m_41741_()) { s.m_41769_(1); return true; }
    for (int i = 0; i < inv.size(); i++) if (inv.get(i).m_41619_()) { inv.set(i, item); return true; }
    return false;
  }

  static void send(ServerPlayer p, Visit v, String status) {
    // Rotating the token first makes any earlier screen's token invalid.
    v.token = UUID.randomUUID();
    var tag = new CompoundTag();
    tag.m_128362_("token", v.token);
    tag.m_128359_("status", status);
    int level = FishLedger.level(p);
    tag.m_128405_("level", level); tag.m_128356_("xp", FishLedger.inLevel(FishLedger.xp(p))); tag.m_128356_("needed", FishLedger.need(level));
    // controlBonus rises by 0.005 per level above 1 and caps at 0.25: level 21 gives 0.1, level 51
    // reaches the cap.
    tag.m_128347_("bonus", (level - 1) * Settings.LEVEL_BONUS.get()); tag.m_128347_("controlBonus", Math.min(.25, (level - 1) * .005));
    tag.m_128379_("vault", !itemMode() && Vault.available());
    tag.m_128379_("itemMode", itemMode());
    tag.m_128379_("tradeAvailable", tradeAvailable());
    tag.m_128359_("currencyName", itemMode() ? new ItemStack(currency()).m_41786_().getString() : "Vault");
    tag.m_128347_("balance", itemMode() ? 0D : Vault.balance(p));
    var fish = new ListTag(); long total = 0;
    for (int i = 0; i < p.m_150109_().f_35974_.size(); i++) {
      ItemStack s = p.m_150109_().f_35974_.get(i);
      if (!FishValues.fish(s)) continue;
      var e = new CompoundTag();
      e.m_128359_("key", Integer.toString(i)); e.m_128365_("item", s.m_41739_(new CompoundTag())); e.m_128347_("weight", FishValues.weight(s));
      // Each key is the inventory slot index that action 1 compares with the message key.
      e.m_128356_("price", price(FishValues.price(s, level)) * s.m_41613_()); fish.add(e); total += e.m_128454_("price");
    }
    tag.m_128365_("fish", fish); tag.m_128356_("total", total);
    var stock = new ListTag();
    for (Gear g : gear()) {
      var e = new CompoundTag(); e.m_128359_("key", g.id); e.m_128365_("item", g.item.m_41739_(new CompoundTag())); e.m_128356_("price", price(g.price)); e.m_128405_("level", g.level); stock.add(e);
    }
    tag.m_128365_("gear", stock);
    var aquariums = new ListTag();
    for (var c : Aquariums.crafts()) {
      var e = new CompoundTag(); e.m_128359_("key", c.id()); e.m_128365_("item", new ItemStack(Aquariums.PRODUCTS.get(c.id()).get()).m_41739_(new CompoundTag())); e.m_128405_("level", c.level()); e.m_128359_("materials", Aquariums.requirements(c)); aquariums.add(e);
    }
    tag.m_128365_("aquarium", aquariums);
    DailyChallenges.append(p, tag);
    WeeklyFishing.append(p, tag);
    // The snapshot is taken just before sending so action compares against what this screen
    // priced.
    v.inventory = FishLedger.inventory(p);
    Net.trader(p, tag);
  }
}
