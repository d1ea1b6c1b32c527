/*
 * Runs a server-side fishing fight for each player: when a hook has a bite, a Session prerolls its
 * loot, builds a Tension game sized by the catch's difficulty and tier, and streams its state to
 * the client as NBT. Client input packets and player ticks move a session through phase 0 (waiting
 * for the strike), 1 (the fight) and 2 (reeling the hook in), while moveFish steers the hook
 * entity like a swimming fish. finish ends a session with phase -1 and a message. land retrieves
 * the hook through the rod with the session's loot parked in PREROLLED and a list in LANDING, so
 * the loot hook and the caught handler return and record exactly that loot. The three UUID-keyed
 * maps are shared state and are cleared on logout, death and server stop.
 */
package nl.caltevel.fishing;

import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;
import com.teammetallurgy.aquaculture.init.AquaItems;
import com.teammetallurgy.aquaculture.item.AquaFishingRodItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.ForgeRegistries;

import nl.caltevel.fishing.mixin.LootAccess;

public final class Sessions {
	/**
	 * Keyed by player UUID, so a player has at most one running session; LANDING is also keyed by
	 * player, while PREROLLED is keyed by the hook entity's UUID.
	 */
	static final Map<UUID, Session> ACTIVE = new HashMap<>();
	private static final Map<UUID, List<ItemStack>> LANDING = new HashMap<>();
	private static final Map<UUID, List<ItemStack>> PREROLLED = new HashMap<>();

	static final class Session {
		/**
		 * A fresh random token per session; input packets must echo it, so packets left over from
		 * an earlier session are ignored.
		 */
		final UUID token = UUID.randomUUID();
		final FishingHook hook;
		final InteractionHand hand;
		final ItemStack rod;
		final ResourceKey<Level> dimension;
		final Tension game;
		final List<ItemStack> loot;
		final double difficulty;
		/**
		 * lastPacket starts at -100 so the same-tick duplicate check in input cannot match before
		 * the first real packet.
		 */
		int phase = 0, ticks, phaseTicks, lastPacket = -100, blockedTicks;
		boolean pull;
		final Vec3 origin;
		Vec3 landing;
		double moved, jumpBase;
		int jumpTicks;
		boolean lastSurge;
		Vec3 orbit;
		Tension.Motion previousMotion;
		Vec3 velocity = Vec3.f_82478_;

		Session(ServerPlayer p, FishingHook h) {
			hook = h;
			origin = h.m_20182_();
			boolean aqua = h instanceof AquaFishingBobberEntity;
			LootAccess access = aqua ? (LootAccess) h : null;
			// An Aquaculture bobber reports its own rod through the LootAccess accessor; otherwise
			// the main hand is used if it can cast a fishing rod, and the offhand if not.
			rod = aqua ? access.gz$rod() : p.m_21205_().canPerformAction(ToolActions.FISHING_ROD_CAST) ? p.m_21205_() : p.m_21206_();
			// Reference comparison: any rod that is not the main-hand stack itself counts as the
			// offhand.
			hand = p.m_21205_() == rod ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
			dimension = p.m_9236_().m_46472_();
			// Luck is the rod's luck (from the bobber, or from EnchantmentHelper) plus the
			// player's own luck value.
			LootParams params = new LootParams.Builder(p.m_284548_()).m_287286_(LootContextParams.f_81460_, h.m_20182_())
				.m_287286_(LootContextParams.f_81463_, rod).m_287286_(LootContextParams.f_81455_, h)
				.m_287286_(LootContextParams.f_81458_, p)
				.m_287239_((aqua ? access.gz$luck() : EnchantmentHelper.m_44904_(rod)) + p.m_36336_())
				.m_287235_(LootContextParamSets.f_81414_);
			// The list is mutable because fallback items are added and CatchPool.replace and
			// FishValues.weigh act on it.
			loot = aqua ? new ArrayList<>(access.gz$loot(params, p.m_284548_())) : new ArrayList<>(p.m_284548_().m_7654_().m_278653_()
				.m_278676_(BuiltInLootTables.f_78720_).m_287195_(params));
			// Non-Aquaculture hooks keep only items in the minecraft namespace; caught applies the
			// same filter to the drops of a landed catch.
			if (!aqua) loot.removeIf(stack -> !vanillaLoot(stack));
			// An empty Aquaculture roll gets a fallback item: fish bones in the dimension
			// Level.f_46430_, or a fixed vanilla item elsewhere when the hook's block and fluid
			// checks pass.
			if (loot.isEmpty() && aqua) {
				if (p.m_9236_().m_46472_() == Level.f_46430_) loot.add(new ItemStack(AquaItems.FISH_BONES.get()));
				else if (!p.m_9236_().m_46859_(h.m_20183_()) && p.m_9236_().m_6425_(h.m_20183_()).m_76170_()) loot.add(new ItemStack(Items.f_42526_));
			}
			if (aqua) CatchPool.replace(loot, p);
			for (ItemStack fish : loot) FishValues.weigh(fish, p.m_217043_());
			// The hardest item sets the session difficulty; an empty list gives 0.2.
			difficulty = loot.stream().mapToDouble(FishValues::difficulty).max().orElse(.2);
			// Ledger level bonus: (level - 1) * 0.005, capped at 0.25, e.g. level 21 gives 0.1 and
			// level 51 or higher gives 0.25.
			double bonus = Math.min(.25, (FishLedger.level(p) - 1) * .005);
			ItemStack main = loot.stream().filter(FishValues::fish).findFirst().orElse(ItemStack.f_41583_);
			Species.Fish species = Aquariums.species(main);
			// tier is 0 when no stack counts as a fish; floorMod keeps profile in 0..3 even for
			// negative hash codes.
			int tier = main.m_41619_() ? 0 : FishEconomy.profile(main).tier(), profile = species == null ? 0 : Math.floorMod(species.id().hashCode(), 4);
			// Duration is GAME * (1 + tier) + 6 seconds, capped by MAX_SECONDS, e.g. GAME 10 at
			// tier 1 gives 26. Width is WIDTH * (1 - 0.3 * difficulty + bonus), never below 0.15,
			// e.g. 0.3 * (1 - 0.15 + 0.1) = 0.285 for difficulty 0.5 and bonus 0.1. The wave angle
			// starts at a random point in 0..2π.
			game = new Tension(Math.min(FightSettings.MAX_SECONDS.get(), Settings.GAME.get() * (1 + tier * 1.0) + 6), Settings.WIN.get() * (1 + .4 * difficulty + tier * .48),
				Math.max(.15, Settings.WIDTH.get() * (1 - .3 * difficulty + bonus)), Settings.SPEED.get() * (1 + .35 * difficulty),
				Settings.RED.get(), p.m_217043_().m_188500_() * Math.PI * 2, tier, difficulty, FightSettings.rod(rod, FishLedger.level(p)),
				FightSettings.rarity(tier), FightSettings.STAMINA.get(), FightSettings.ACCELERATION.get(), FightSettings.JUMP.get(),
				FightSettings.WARNING.get(), profile);
		}
	}

	static boolean vanillaLoot(ItemStack stack) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		return id != null && id.m_135827_().equals("minecraft");
	}

	/**
	 * Detects a Tinkers' Construct hook by any class in the hook's hierarchy, or by a castable
	 * tconstruct item in either hand.
	 */
	static boolean isTConstruct(FishingHook hook, ServerPlayer p) {
		for (Class<?> type = hook.getClass(); type != null; type = type.getSuperclass()) if (type.getName().startsWith("slimeknights.tconstruct.")) return true;
		for (InteractionHand hand : InteractionHand.values()) {
			ResourceLocation id = ForgeRegistries.ITEMS.getKey(p.m_21120_(hand).m_41720_());
			if (id != null && id.m_135827_().equals("tconstruct") && p.m_21120_(hand).canPerformAction(ToolActions.FISHING_ROD_CAST)) return true;
		}
		return false;
	}

	/**
	 * Returns true while a session owns this hook. It declines on the client, for Aquaculture
	 * bobbers (bobberTick takes those), for players in the middle of land(), and for rod types
	 * disabled in Settings.
	 */
	public static boolean nativeTick(FishingHook hook) {
		if (hook.m_9236_().f_46443_ || !Settings.ENABLED.get() || !(hook.m_37168_() instanceof ServerPlayer p) || hook instanceof AquaFishingBobberEntity
			|| LANDING.containsKey(p.m_20148_())) return false;
		boolean tconstruct = isTConstruct(hook, p);
		if (tconstruct ? !Settings.TCONSTRUCT_RODS.get() : !Settings.VANILLA_RODS.get()) return false;
		// Checked before the start conditions, so a running fight keeps control of its hook.
		if (locked(hook)) return true;
		// A session starts only when the hook's f_37089_ counter is positive, nothing is hooked,
		// and the player has no session yet.
		if (hook.f_37089_ <= 0 || hook.m_37170_() != null || ACTIVE.containsKey(p.m_20148_())) return false;
		Session s = new Session(p, hook);
		ACTIVE.put(p.m_20148_(), s);
		send(p, s, "");
		return true;
	}

	public static boolean locked(FishingHook hook) {
		if (hook.m_9236_().f_46443_) return false;
		Player owner = hook.m_37168_(); Session s = owner == null ? null : ACTIVE.get(owner.m_20148_()); return s != null && s.hook == hook;
	}

	/**
	 * On the client this forwards to FishingHud.updateHook and returns its answer. On the server
	 * it mirrors nativeTick but also requires an Aquaculture rod in either hand.
	 */
	public static boolean bobberTick(AquaFishingBobberEntity hook) {
		if (hook.m_9236_().f_46443_) return Boolean.TRUE.equals(DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> FishingHud.updateHook(hook)));
		if (!Settings.ENABLED.get() || !(hook.m_37168_() instanceof ServerPlayer p)) return false;
		if (locked(hook)) return true;
		if (hook.f_37089_ <= 0 || hook.m_37170_() != null || ACTIVE.containsKey(p.m_20148_())
			|| !(p.m_21205_().m_41720_() instanceof AquaFishingRodItem) && !(p.m_21206_().m_41720_() instanceof AquaFishingRodItem)) return false;
		Session s = new Session(p, hook);
		ACTIVE.put(p.m_20148_(), s);
		send(p, s, "");
		return true;
	}

	/**
	 * A session stays valid only while the player is alive and in the same dimension, the player's
	 * current hook is still this hook and has not been removed, the hook is within 32 blocks (1024
	 * is a squared distance), and the same rod stack is still in the same hand.
	 */
	static boolean valid(ServerPlayer p, Session s) {
		return p.m_6084_() && !p.m_5833_() && p.m_9236_().m_46472_() == s.dimension && p.f_36083_ == s.hook && !s.hook.m_213877_() && p.m_20280_(s.hook) <= 1024
			&& p.m_21120_(s.hand) == s.rod && !s.rod.m_41619_();
	}

	static void input(ServerPlayer p, Net.Input msg) {
		// Packets without a session or with a stale token are dropped silently.
		Session s = ACTIVE.get(p.m_20148_()); if (s == null || !s.token.equals(msg.token())) return;
		if (!valid(p, s)) {
			finish(p, s, -1, "Line lost");
			return;
		}
		if (msg.action() == 3) {
			finish(p, s, -1, "Fish released");
			return;
		}
		// Action 0 is the strike, accepted only while waiting for the bite. It opens the fight
		// pulling, with the fish in a 1.25 burst.
		if (msg.action() == 0 && s.phase == 0) {
			s.phase = 1;
			s.phaseTicks = 0;
			s.pull = true;
			s.game.motion = Tension.Motion.BURST;
			s.game.motionLeft = 1.25;
			s.lastPacket = s.ticks;
			send(p, s, "");
			return;
		}
		if (msg.action() == 1 && s.phase == 1) {
			// A second pulling packet within one tick is ignored; a release packet in the same
			// tick still applies.
			if (s.lastPacket == s.ticks && msg.pull()) return;
			s.lastPacket = s.ticks;
			s.pull = msg.pull();
		}
	}

	/**
	 * Drives every session once per server tick at END; each failure path calls finish and returns
	 * so nothing runs on an ended session.
	 */
	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent e) {
		if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
		Session s = ACTIVE.get(p.m_20148_()); if (s == null) return;
		if (!Settings.ENABLED.get() || !valid(p, s)) {
			finish(p, s, -1, "Line lost");
			return;
		}
		s.ticks++; s.phaseTicks++;
		// The bite window lasts BITE seconds, converted to ticks at 20 per second.
		if (s.phase == 0 && s.phaseTicks >= Settings.BITE.get() * 20) {
			finish(p, s, -1, "You missed the bite");
			return;
		}
		if (s.phase == 1) {
			// With no input for more than 20 ticks (one second), the line is treated as released.
			if (s.ticks - s.lastPacket > 20) s.pull = false;
			// The share of the starting distance still left, e.g. hook 6 blocks away after
			// starting 12 away gives 0.5; the divisor is at least 3 and the result at most 1.
			s.game.distanceFactor = Math.min(1, p.m_20182_().m_82554_(s.hook.m_20182_()) / Math.max(3, p.m_20182_().m_82554_(s.origin)));
			Vec3 aim = s.hook.m_20182_().m_82546_(p.m_146892_()).m_82541_();
			// Dot product of the look vector and the direction to the hook: 1 when looking
			// straight at the fish, 0 when looking perpendicular or away.
			s.game.control = Math.max(0, Math.min(1, p.m_20154_().m_82526_(aim)));
			s.game.step(s.pull);
			moveFish(p, s);
			if (s.game.outcome < 0) {
				finish(p, s, -1, "It got away!");
				return;
			}
			// A win lands only within 3.5 blocks. Otherwise progress is held at 95% of the goal,
			// and moved is synced so moveFish does not read the cut as line given back; the fight
			// fails once its time runs out.
			if (s.game.outcome > 0) {
				double reach = p.m_20182_().m_82554_(s.hook.m_20182_());
				if (reach <= 3.5) {
					s.phase = 2;
					s.phaseTicks = 0;
					s.landing = s.hook.m_20182_();
					send(p, s, "");
					return;
				}
				s.game.outcome = 0;
				s.game.progress = Math.min(s.game.progress, s.game.required * .95);
				s.moved = s.game.progress;
				if (s.game.elapsed >= s.game.seconds) {
					finish(p, s, -1, "Fish too far away — move closer to the shore");
					return;
				}
			}
		}
		if (s.phase == 2) {
			if (p.m_20182_().m_82554_(s.hook.m_20182_()) > 8) {
				finish(p, s, -1, "Line lost during landing");
				return;
			}
			// Landing flies the hook over 16 ticks from where it was to 0.8 above the player, with
			// a sine hump that is 0.8 higher at the halfway point.
			double u = Math.min(1, s.phaseTicks / 16.0);
			Vec3 end = p.m_20182_().m_82520_(0, .8, 0), pos = s.landing.m_165921_(end, u).m_82520_(0, Math.sin(u * Math.PI) * .8, 0);
			s.hook.m_146884_(pos);
			if (s.phaseTicks >= 16) {
				land(p, s);
				return;
			}
		}
		// Routine updates go out every 4 ticks (five per second); phase changes send at once.
		if (s.ticks % 4 == 0) send(p, s, "");
	}

	/**
	 * Blocks use of items the rod levels deny, and any item use during a fight, so the rod cannot
	 * be reeled in or recast mid-fight.
	 */
	@SubscribeEvent
	public static void use(PlayerInteractEvent.RightClickItem e) {
		if (e.getEntity() instanceof ServerPlayer p && RodLevels.deny(p, e.getItemStack())) {
			e.setCanceled(true);
			e.setCancellationResult(InteractionResult.FAIL);
			return;
		}
		if (ACTIVE.containsKey(e.getEntity().m_20148_())) {
			e.setCanceled(true);
			e.setCancellationResult(InteractionResult.FAIL);
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
		cleanup(e.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent e) {
		if (!(e.getEntity() instanceof ServerPlayer p)) return;
		Session s = ACTIVE.get(p.m_20148_());
		if (s != null) finish(p, s, -1, "Line lost");
	}

	/**
	 * Discards every session hook before clearing the maps.
	 */
	@SubscribeEvent
	public static void stop(ServerStoppingEvent e) {
		for (Session s : ACTIVE.values()) s.hook.m_146870_();
		ACTIVE.clear(); LANDING.clear(); PREROLLED.clear();
	}

	/**
	 * Also drops the session hook's prerolled loot and any landing list.
	 */
	static void cleanup(UUID id) {
		Session s = ACTIVE.remove(id);
		if (s != null) { s.hook.m_146870_(); PREROLLED.remove(s.hook.m_20148_()); }
		LANDING.remove(id);
	}

	/**
	 * The session is removed before the hook is discarded; the object is still used to build the
	 * final packet with the given phase.
	 */
	static void finish(ServerPlayer p, Session s, int phase, String reason) {
		ACTIVE.remove(p.m_20148_());
		s.hook.m_146870_();
		s.phase = phase;
		send(p, s, reason);
	}

	/**
	 * LOWEST priority lets other handlers cancel or change the drops first; canceled events are
	 * skipped.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void caught(ItemFishedEvent e) {
		Player owner = e.getHookEntity().m_37168_();
		if (owner == null || e.isCanceled()) return;
		if (!(e.getHookEntity() instanceof AquaFishingBobberEntity) && LANDING.containsKey(owner.m_20148_()))
			e.getDrops().removeIf(stack -> !vanillaLoot(stack));
		if (owner instanceof ServerPlayer p) {
			long xp = 0;
			// During a landing the loot was already replaced in the Session constructor, so only
			// other Aquaculture catches go through CatchPool here.
			if (!LANDING.containsKey(p.m_20148_()) && e.getHookEntity() instanceof AquaFishingBobberEntity) CatchPool.replace(e.getDrops(), p);
			for (ItemStack stack : e.getDrops()) {
				FishValues.weigh(stack, p.m_217043_());
				// Per fish stack, xp is (10 + floor(ratio * 10)) * count, e.g. ratio 0.55 with 2
				// fish gives 15 * 2 = 30.
				if (FishValues.fish(stack)) xp += (10 + (long) (FishValues.ratio(stack) * 10)) * stack.m_41613_();
			}
			if (LANDING.containsKey(p.m_20148_())) {
				DailyChallenges.catchFish(p, e.getDrops());
				WeeklyFishing.caught(p, e.getDrops());
			}
			if (xp > 0 && !p.m_7500_()) FishLedger.award(p, xp);
		}
		// Copies of the final drops are what land() reports to the client.
		var list = LANDING.get(owner.m_20148_()); if (list != null) for (var stack : e.getDrops()) list.add(stack.m_41777_());
	}

	/**
	 * Removing the session first makes locked() false, so the hook handles the rod use normally.
	 * LANDING and PREROLLED must be filled before the rod is used, because caught and loot read
	 * them during that call.
	 */
	static void land(ServerPlayer p, Session s) {
		if (!valid(p, s) || s.phase != 2) return;
		ACTIVE.remove(p.m_20148_());
		ArrayList<ItemStack> catchList = new ArrayList<>();
		LANDING.put(p.m_20148_(), catchList);
		PREROLLED.put(s.hook.m_20148_(), s.loot);
		// The fish-caught stat is read before and after the rod use, to see how many fish the
		// retrieval recorded.
		int oldCaught = p.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12939_));
		try {
			// Keeps the hook's counter at 20 or more while the rod is used.
			s.hook.f_37089_ = Math.max(s.hook.f_37089_, 20);
			s.rod.m_41682_(p.m_9236_(), p, s.hand);
			int fishCount = catchList.stream().filter(FishValues::fish).mapToInt(ItemStack::m_41613_).sum();
			int actual = p.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12939_)) - oldCaught;
			// Tops the stat up to the fish actually landed, e.g. 3 fish with the stat up by 1 adds
			// 2.
			if (fishCount > actual) p.m_36222_(Stats.f_12939_, fishCount - actual);
			CompoundTag t = tag(s);
			t.m_128405_("phase", 3);
			t.m_128359_("message", catchList.isEmpty() ? "Catch unavailable" : "Catch landed!");
			ListTag list = new ListTag();
			for (ItemStack stack : catchList) list.add(stack.m_41739_(new CompoundTag()));
			t.m_128365_("catch", list);
			Net.send(p, t);
		} finally {
			PREROLLED.remove(s.hook.m_20148_()); LANDING.remove(p.m_20148_());
			if (!s.hook.m_213877_()) s.hook.m_146870_();
		}
	}

	/**
	 * Returns copies of the prerolled session loot once, since remove consumes the entry; without
	 * an entry it rolls the bobber's normal loot.
	 */
	public static List<ItemStack> loot(AquaFishingBobberEntity hook, LootParams params, ServerLevel level) {
		List<ItemStack> cached = PREROLLED.remove(hook.m_20148_());
		return cached != null ? cached.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new)) : ((LootAccess) hook).gz$loot(params, level);
	}

	/**
	 * Moves the hook one step per fight tick toward or away from the player, based on the progress
	 * gained and the fish's motion.
	 */
	static void moveFish(ServerPlayer p, Session s) {
		ServerLevel level = p.m_284548_();
		Vec3 current = s.hook.m_20182_(), delta = new Vec3(p.m_20185_() - current.f_82479_, 0, p.m_20189_() - current.f_82481_);
		double distance = delta.m_165924_();
		// Within 1.4 blocks horizontally the fish is left in place.
		if (distance < 1.4) return;
		// A single burst fires once the fish is within 4.5 blocks after the first 2 seconds.
		if (!s.lastSurge && distance < 4.5 && s.game.elapsed > 2) {
			s.lastSurge = true; s.game.motion = Tension.Motion.BURST; s.game.motionLeft = .65;
		}
		// Progress gained this tick maps onto the starting distance minus 1.7, e.g. a gain of 2
		// out of a goal of 100 with a start 12 away moves 2 / 100 * 10.3 = 0.206 blocks toward the
		// player.
		double amount = s.game.progress - s.moved; s.moved = s.game.progress;
		double initial = Math.max(3, s.origin.m_82554_(p.m_20182_())), forward = amount / s.game.required * Math.max(1, initial - 1.7);
		// Energy runs from 0.25 for an exhausted fish to 1 for a fresh one.
		double energy = .25 + .75 * s.game.stamina;
		/* During the opening run the fish always swims away from the player. */
		if (s.game.elapsed < 1.25) forward = -.055 * (.7 + s.game.struggle());
		else if (s.game.motion == Tension.Motion.BURST && s.game.stamina > .25)
			forward = Math.min(forward, -.025 * energy * (s.pull ? .7 : 1.4));
		else if (!s.pull)
			forward -= .018 * energy;
		/* A fish that is very far away is always drawn closer. */
		if (distance > 26) forward = Math.max(.06, forward);
		// side is toward rotated a quarter turn in the horizontal plane.
		Vec3 toward = delta.m_82541_(), side = new Vec3(-toward.f_82481_, 0, toward.f_82479_);
		double lateral = switch (s.game.motion) {
			case DART -> Math.sin(s.game.elapsed * 5 + s.game.phase) * .1 * energy;
			case CIRCLE -> (s.game.side < 0 ? -.1 : .1) * energy;
			case BURST -> s.game.side * .035;
			default -> Math.sin(s.game.elapsed * 2 + s.game.phase) * .025 * energy;
		};
		if (s.game.elapsed < 1.25) lateral = Math.sin(s.game.phase) * .045;
		// Forward speed is clamped to -.15 to .24, and the new velocity keeps 55% of the old one.
		Vec3 desired = toward.m_82490_(Math.max(-.15, Math.min(.24, forward))).m_82549_(side.m_82490_(lateral));
		s.velocity = s.velocity.m_82490_(.55).m_82549_(desired.m_82490_(.45));
		// Circling overrides the blended velocity. The orbit centre is set 1.3 blocks toward the
		// player when a circle begins. The tangential speed is 0.075 * energy, and a radial push
		// of up to ±0.04 pulls the radius back toward 1.3.
		if (s.game.motion == Tension.Motion.CIRCLE) {
			if (s.previousMotion != Tension.Motion.CIRCLE || s.orbit == null) s.orbit = current.m_82549_(toward.m_82490_(1.3));
			/* The orbit centre moves toward the player as the line is reeled in. */
			s.orbit = s.orbit.m_82549_(toward.m_82490_(Math.max(0, forward) * .6));
			Vec3 fromCentre = current.m_82546_(s.orbit).m_82542_(1, 0, 1);
			double radius = Math.max(.1, fromCentre.m_165924_());
			Vec3 radial = fromCentre.m_82490_(1 / radius), tangent = new Vec3(-radial.f_82481_, 0, radial.f_82479_)
				.m_82490_((s.game.side < 0 ? -.075 : .075) * energy);
			s.velocity = tangent.m_82549_(radial.m_82490_(Math.max(-.04, Math.min(.04, (1.3 - radius) * .08))));
		}
		s.previousMotion = s.game.motion;
		Vec3 candidate = current.m_82549_(s.velocity);
		// A jump starts only while at least 0.6 of the jump motion remains and the loaded block
		// above the fish is empty.
		if (s.jumpTicks == 0 && s.game.motion == Tension.Motion.JUMP && s.game.motionLeft > .6) {
			BlockPos above = BlockPos.m_274446_(current).m_7494_();
			if (level.m_46805_(above) && level.m_46859_(above)) {
				s.jumpBase = current.f_82480_;
				s.jumpTicks = 1;
			}
		}
		if (s.jumpTicks > 0) {
			// Height follows a sine over 16 ticks with a peak of 0.35 + min(0.4, 0.4 *
			// difficulty), e.g. 0.55 at difficulty 0.5.
			double height = Math.sin(s.jumpTicks / 16.0 * Math.PI) * (.35 + Math.min(.4, s.difficulty * .4));
			Vec3 aerial = new Vec3(candidate.f_82479_, s.jumpBase + height, candidate.f_82481_);
			BlockPos air = BlockPos.m_274446_(aerial);
			if (level.m_46805_(air) && level.m_8055_(air).m_60812_(level, air).m_83281_()) {
				s.hook.m_146884_(aerial);
				s.jumpTicks++;
				if (s.jumpTicks > 16) {
					s.jumpTicks = 0; s.game.motion = Tension.Motion.CRUISE;
				}
				return;
			}
			s.jumpTicks = 0; /* Never suspend a fish in air if the animation encounters a ceiling. */
		}
		// A diving fish sinks 0.045 per tick until 2 blocks below where it was hooked; otherwise
		// it rises 0.025.
		double dy = s.game.motion == Tension.Motion.DIVE && current.f_82480_ > s.origin.f_82480_ - 2 ? -.045 : .025;
		boolean moved = false;
		// Candidate moves are tried in order. The first one accepted must be in a loaded block
		// with the tagged fluid and no collision shape, and must move more than 0.001 blocks.
		for (int attempt = 0; attempt < 8; attempt++) {
			Vec3 next = switch (attempt) {
				case 0 -> candidate.m_82520_(0, dy, 0);
				case 1 -> candidate;
				case 2 -> current.m_82520_(s.velocity.f_82479_, 0, 0);
				case 3 -> current.m_82520_(0, 0, s.velocity.f_82481_);
				case 4 -> current.m_82549_(toward.m_82490_(.06)).m_82549_(side.m_82490_(-lateral));
				case 5 -> current.m_82549_(side.m_82490_(.1));
				case 6 -> current.m_82549_(side.m_82490_(-.1));
				default -> current.m_82549_(toward.m_82490_(.08)).m_82520_(0, .1, 0);
			};
			BlockPos pos = BlockPos.m_274446_(next);
			if (level.m_46805_(pos) && level.m_6425_(pos).m_205070_(FluidTags.f_13131_) && level.m_8055_(pos).m_60812_(level, pos).m_83281_() && next.m_82557_(current) > 1e-6) {
				s.hook.m_146884_(next);
				moved = true; break;
			}
		}
		// Counts only consecutive ticks spent stuck while pulling.
		if (moved || !s.pull) s.blockedTicks = 0; else s.blockedTicks++;
		// Fires once, on exactly the 20th stuck tick.
		if (s.blockedTicks == 20) {
			/* Stuck for a second while pulling: reset the motion and push the fish sideways. */
			s.orbit = null; s.previousMotion = null; s.game.motion = Tension.Motion.CRUISE; s.game.motionLeft = 1;
			s.velocity = side.m_82490_(s.game.side < 0 ? .08 : -.08);
		}
		// After more than 120 stuck ticks (six seconds) while still over 4.5 blocks away, the fish
		// escapes.
		if (s.blockedTicks > 120 && distance > 4.5) s.game.outcome = -1;
	}

	/**
	 * Snapshot of the session for the client. The player's id goes under "owner" only while the
	 * hook has an owner.
	 */
	static CompoundTag tag(Session s) {
		CompoundTag t = new CompoundTag();
		t.m_128362_("token", s.token);
		if (s.hook.m_37168_() != null) t.m_128362_("owner", s.hook.m_37168_().m_20148_());
		t.m_128405_("phase", s.phase);
		t.m_128405_("hook", s.hook.m_19879_());
		t.m_128347_("x", s.hook.m_20185_());
		t.m_128347_("y", s.hook.m_20186_());
		t.m_128347_("z", s.hook.m_20189_());
		t.m_128347_("struggle", s.game.struggle());
		t.m_128347_("stamina", s.game.stamina);
		t.m_128359_("motion", s.game.motion.name());
		// The first matching condition wins, so the opening run and poor aim outrank every motion
		// label.
		t.m_128359_("fightStage", s.game.elapsed < 1.25 ? "FIRST RUN — FISH ESCAPING" : s.game.control < .45 ? "FOLLOW THE FISH WITH YOUR VIEW"
			: s.game.distanceFactor < .3 ? "LAST FIGHT — CLOSE TO LAND" : s.game.stamina < .25 ? "FISH TIRED — REEL IN"
			: s.game.motion == Tension.Motion.BURST ? "ESCAPE RUN — EASE THE LINE" : s.game.motion == Tension.Motion.CIRCLE ? "CIRCLING — FOLLOW THE FISH"
			: s.game.motion == Tension.Motion.DIVE ? "DIVING — CONTROL THE LINE" : "ACTIVE FIGHT");
		t.m_128405_("tier", s.game.tier);
		t.m_128379_("jumping", s.jumpTicks > 0);
		t.m_128347_("slack", s.game.slackTime);
		t.m_128347_("redTime", s.game.redTime);
		if (!s.loot.isEmpty()) t.m_128365_("fish", s.loot.get(0).m_41739_(new CompoundTag()));
		t.m_128347_("elapsed", s.game.elapsed);
		t.m_128347_("seconds", s.game.seconds);
		t.m_128347_("required", s.game.required);
		t.m_128347_("speed", s.game.speed);
		t.m_128347_("redLimit", s.game.redLimit);
		t.m_128347_("wave", s.game.phase);
		t.m_128347_("difficulty", s.difficulty);
		t.m_128347_("position", s.game.position);
		t.m_128347_("target", s.game.target());
		t.m_128347_("width", s.game.width);
		// Sent as a fraction of the goal, where 1 means complete.
		t.m_128347_("progress", s.game.progress / s.game.required);
		// Seconds left in the current phase: the bite window in phase 0, the RESULT time in phase
		// 2, and otherwise the fight time left, never below 0.
		t.m_128347_("remaining", s.phase == 0 ? Settings.BITE.get() - s.phaseTicks / 20.0 : s.phase == 2 ? Settings.RESULT.get() - s.phaseTicks / 20.0
			: Math.max(0, s.game.seconds - s.game.elapsed));
		return t;
	}

	/**
	 * An empty message means a plain state update; finish passes the reason the session ended.
	 */
	static void send(ServerPlayer p, Session s, String message) {
		CompoundTag t = tag(s);
		t.m_128359_("message", message);
		Net.send(p, t);
	}
}
