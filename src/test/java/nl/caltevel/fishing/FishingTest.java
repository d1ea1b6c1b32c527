/*
 * Plays whole catches on the shared game. A rod is cast over a water pool built at x 296..309 and
 * z 296..305. The hook is moved over the water and given f_37089_ = 20, so the next tick opens a
 * session. land then hooks the fish with Net.input and pushes progress past what is required. The
 * tests cover vanilla, Aquaculture and Tinkers' rods, the level gate on a gear rod, each way a
 * fight can fail, the Tension model, species selection and levels, and the weighing and catch-pool
 * rules. before saves the FishLedger as JSON, and after restores and saves it, so xp added here
 * does not carry into other tests.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.*;

import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;
import com.teammetallurgy.aquaculture.init.AquaItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.tools.entity.CombatFishingHook;

class FishingTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    host.Game g; net.minecraft.server.level.ServerPlayer p; String ledger;

    @BeforeEach void before() throws Exception { g = TestHost.game(); p = g.player; reset(); ledger = FishLedger.JSON.toJson(FishLedger.data); }
    @AfterEach void after() throws Exception { reset(); FishLedger.data = FishLedger.JSON.fromJson(ledger, FishLedger.State.class); FishLedger.save(); }
    /**
     * Runs before and after every test and again at the start of bite, so each cast begins with no
     * session, no live hook and an empty inventory.
     */
    void reset() { Sessions.cleanup(p.m_20148_()); if (p.f_36083_ != null) p.f_36083_.m_146870_(); p.m_150109_().m_6211_(); p.m_6034_(.5, 64, .5); }

    InteractionResult use(ItemStack rod) { return p.f_8941_.m_6261_(p, p.m_284548_(), rod, MAIN); }
    /**
     * The tests expect this counter to rise by the landed stack's count: 1 for a vanilla fish, 2
     * for the two tuna.
     */
    int caught() { return p.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12939_)); }
    List<ItemStack> fish() { return p.m_150109_().f_35974_.stream().filter(FishValues::fish).toList(); }

    /**
     * The pool is two blocks deep, at y 59 and 60. The hook is put three blocks out in x from the
     * player, at 303.5, 60.4, inside the water. The returned session is null if none opened.
     */
    Sessions.Session bite(ItemStack rod) {
        reset(); p.m_21008_(MAIN, rod); p.m_6034_(300.5, 61, 300.5);
        for (int x = 296; x < 310; x++) for (int z = 296; z < 306; z++) for (int y = 59; y < 61; y++) p.m_284548_().m_7731_(new BlockPos(x, y, z), Blocks.f_49990_.m_49966_(), 2);
        use(rod); p.f_36083_.m_6034_(303.5, 60.4, 300.5); p.f_36083_.f_37089_ = 20; g.tick();
        return Sessions.ACTIVE.get(p.m_20148_());
    }

    /**
     * At most 30 ticks are run while the session is still in ACTIVE, so a fight that never ends
     * cannot hang the test.
     */
    void land(Sessions.Session s) {
        Net.input(s.token, 0, true); assertEquals(1, s.phase);
        s.game.progress = s.game.required * 2;
        for (int i = 0; i < 30 && Sessions.ACTIVE.containsValue(s); i++) g.tick();
    }

    /**
     * Every failure path must remove the session, leave the hook reporting m_213877_ true, show
     * the given reason on the HUD, and leave no fish in the inventory.
     */
    void failed(Sessions.Session s, String why) { assertNull(Sessions.ACTIVE.get(p.m_20148_())); assertTrue(s.hook.m_213877_()); assertEquals(why, FishingHud.state.m_128461_("message")); assertTrue(fish().isEmpty()); }

    @Test void vanillaRodBiteFightLandsAWeighedFish() {
        long xp = FishLedger.xp(p); int caught = caught(); var rod = new ItemStack(Items.f_42523_);
        var s = bite(rod);
        assertSame(s.hook, p.f_36083_);
        // Using the rod again during the bite returns FAIL and keeps the same hook alive.
        assertEquals(InteractionResult.FAIL, use(rod)); assertFalse(s.hook.m_213877_());
        land(s);
        var fish = fish().get(0);
        assertTrue(fish.m_41783_().m_128441_(FishValues.KG) && fish.m_41783_().m_128441_("gz_fish_rarity"));
        // The xp gained is 10 plus the ratio times 10, truncated: a ratio of .55 gives 10 + 5 =
        // 15.
        assertEquals(xp + 10 + (long) (FishValues.ratio(fish) * 10), FishLedger.xp(p));
        assertEquals(caught + 1, caught());
        assertNull(Sessions.ACTIVE.get(p.m_20148_())); assertTrue(s.hook.m_213877_());
        assertEquals(3, FishingHud.phase()); assertEquals("Catch landed!", FishingHud.state.m_128461_("message"));
    }

    /**
     * The session's pre-rolled loot is swapped for one stack of two 12.5 kg tuna. The landed catch
     * must be exactly that stack, with its weight untouched.
     */
    @Test void aquacultureBobberLandsThePrerolledCatch() {
        int caught = caught(); var s = bite(new ItemStack(AquaItems.IRON_FISHING_ROD.get()));
        assertInstanceOf(AquaFishingBobberEntity.class, s.hook);
        var tuna = new ItemStack(Aquariums.FISH.get("tuna").get(), 2); tuna.m_41784_().m_128347_(FishValues.KG, 12.5);
        s.loot.clear(); s.loot.add(tuna);
        land(s);
        var got = fish(); assertEquals(1, got.size());
        assertTrue(got.get(0).m_150930_(tuna.m_41720_())); assertEquals(2, got.get(0).m_41613_()); assertEquals(12.5, FishValues.weight(got.get(0)));
        assertEquals(caught + 2, caught());
    }

    /**
     * The Tinkers' hook is spawned directly rather than cast. A session opens after one tick only
     * when Settings.TCONSTRUCT_RODS is true, and the setting is put back in finally.
     */
    @Test void tinkersHookClaimedOnlyWhileEnabled() {
        boolean on = Settings.TCONSTRUCT_RODS.get();
        try {
            for (boolean b : new boolean[] {true, false}) {
                reset(); Settings.TCONSTRUCT_RODS.set(b);
                var hook = new CombatFishingHook(p, p.m_284548_(), 0, 0, 1F, 0F); hook.f_37089_ = 20; p.m_284548_().m_7967_(hook); g.tick();
                assertEquals(b, Sessions.ACTIVE.containsKey(p.m_20148_()));
            }
        } finally { Settings.TCONSTRUCT_RODS.set(on); }
    }

    /**
     * At 18719 xp the Neptunium rod returns FAIL and casts no hook; at 18720 xp it casts.
     */
    @Test void gearRodAboveLevelIsRefused() {
        var rod = new ItemStack(AquaItems.NEPTUNIUM_FISHING_ROD.get()); p.m_21008_(MAIN, rod);
        FishLedger.data.xp.put(p.m_20148_().toString(), 18719L);
        assertEquals(InteractionResult.FAIL, use(rod)); assertNull(p.f_36083_);
        FishLedger.data.xp.put(p.m_20148_().toString(), 18720L);
        use(rod); assertNotNull(p.f_36083_);
    }

    @Test void failPathsEndWithoutLoot() throws Exception {
        var rod = new ItemStack(Items.f_42523_);
        // The second use, made while the bite is pending, opens the session.
        p.m_21008_(MAIN, rod); use(rod); p.f_36083_.f_37089_ = 20; use(rod);
        var s = Sessions.ACTIVE.get(p.m_20148_()); assertFalse(s.hook.m_213877_());
        // The session is still in phase 0 after 139 more ticks; the next tick ends it as a missed
        // bite.
        TestHost.ticks(139); assertEquals(0, s.phase);
        g.tick(); failed(s, "You missed the bite");
        // The last three fights end in three other ways: release by input 3, an emptied hand, and
        // running out of time with progress met. In that last case the player has been moved 10
        // blocks back in x, 13 from the hook.
        s = bite(rod); Net.input(s.token, 3, false); failed(s, "Fish released");
        s = bite(rod); p.m_21008_(MAIN, ItemStack.f_41583_); g.tick(); failed(s, "Line lost");
        s = bite(rod); Net.input(s.token, 0, true); p.m_6034_(290.5, 61, 300.5); s.game.progress = s.game.required * 2; s.game.elapsed = s.game.seconds; g.tick();
        failed(s, "Fish too far away — move closer to the shore");
    }

    /**
     * With these arguments required comes to 13. Reaching exactly required by the time elapsed
     * hits seconds wins with outcome 1. Reaching the end with no progress loses with -1. Pulling
     * the whole time, or never pulling, ends the fight inside 10 seconds, through at least 2
     * seconds of red or at least 3.5 seconds of slack.
     */
    @Test void tensionOutcomes() {
        var t = new Tension(20, 100, .3, 1, 2, 0); assertEquals(13, t.required);
        t.progress = t.required; t.elapsed = t.seconds; t.step(true); assertEquals(1, t.outcome);
        t = new Tension(20, 5, .3, 1, 2, 0); t.elapsed = t.seconds; t.step(true); assertEquals(-1, t.outcome);
        for (boolean pull : new boolean[] {true, false}) {
            t = new Tension(100, 50, .3, 1, 2, 0);
            while (t.outcome == 0) t.step(pull);
            assertTrue(t.elapsed < 10 && (pull ? t.redTime >= 2 : t.slackTime >= 3.5));
        }
    }

    /**
     * Species.select and FishEconomy.select agree at level 8 with roll .8. Rolls outside 0..1, 2
     * and -1, still pick a species. 250 xp is level 3 with 30 into it. 28420 xp starts level 50,
     * which is also the result for a billion xp.
     */
    @Test void selectionAndLevels() {
        assertEquals("pike", Species.select(8, .8).id()); assertEquals("pike", FishEconomy.select(8, .8).id());
        assertEquals("ide", Species.select(7, .9999).id()); assertEquals("bonefish", Species.select(8, 2).id());
        assertEquals("roach", Species.select(8, -1).id()); assertEquals("roach", FishEconomy.select(0, .5).id());
        assertEquals(3, FishLedger.level(250)); assertEquals(30, FishLedger.inLevel(250));
        assertEquals(49, FishLedger.level(28419)); assertEquals(50, FishLedger.level(28420)); assertEquals(50, FishLedger.level(1_000_000_000L)); assertEquals(0, FishLedger.inLevel(28420));
    }

    @Test void weighingAndCatchPool() {
        var cod = new ItemStack(Items.f_42526_);
        // The weight is set as .1 plus r times 2.9, so r is the weight's place in 0.1..3.0 kg.
        // Below .1 is juvenile, below .2 small, above .9 massive, above .8 large, and anything
        // else gets an empty label.
        for (double r : new double[] {.05, .15, .5, .85, .95}) {
            cod.m_41784_().m_128347_(FishValues.KG, .1 + r * 2.9); FishValues.weigh(cod, p.m_217043_());
            assertEquals(r < .1 ? "juvenile" : r < .2 ? "small" : r > .9 ? "massive" : r > .8 ? "large" : "", cod.m_41783_().m_128461_("fishSize"));
        }
        assertEquals(.57 + .4 * Math.log(3.855) / Math.log(101), FishValues.difficulty(cod), 1e-9); assertEquals(.2, FishValues.difficulty(new ItemStack(Items.f_42523_)));
        // A weight of 99 reads as the 3 kg maximum. NaN reads as the midpoint, (0.1 + 3.0) / 2 =
        // 1.55.
        cod.m_41784_().m_128347_(FishValues.KG, 99); assertEquals(3, FishValues.weight(cod)); cod.m_41784_().m_128347_(FishValues.KG, Double.NaN); assertEquals(1.55, FishValues.weight(cod), 1e-9);
        // A legacy fishWeight of one pound's worth in kg reciprocal, 1 / .45359237 ≈ 2.2046, reads
        // back as 1 kg, so that tag is taken as pounds.
        var legacy = new ItemStack(Items.f_42526_); legacy.m_41784_().m_128347_("fishWeight", 1 / .45359237); assertEquals(1, FishValues.weight(legacy), 1e-9);
        var tuna = new ItemStack(Aquariums.FISH.get("tuna").get()); FishValues.weigh(tuna, p.m_217043_());
        assertEquals(2, tuna.m_41783_().m_128451_("gz_fish_rarity")); assertTrue(FishValues.weight(tuna) >= .5 && FishValues.weight(tuna) <= 30);
        double chance = Settings.CUSTOM_FISH_CHANCE.get(); FishLedger.data.xp.remove(p.m_20148_().toString());
        try {
            Settings.CUSTOM_FISH_CHANCE.set(0.0);
            // At chance 0, the trout, the plain item and the Atlantic herring stay, while the pair
            // of Pacific halibut becomes a pair of f_42526_. At chance 1, with the player's xp
            // entry removed, three f_42526_ become three of a level 1 species.
            var loot = new ArrayList<>(List.of(new ItemStack(Aquariums.FISH.get("trout").get()), new ItemStack(Items.f_42523_), new ItemStack(AquaItems.ATLANTIC_HERRING.get()), new ItemStack(AquaItems.PACIFIC_HALIBUT.get(), 2)));
            CatchPool.replace(loot, p);
            assertEquals(List.of(Aquariums.FISH.get("trout").get(), Items.f_42523_, AquaItems.ATLANTIC_HERRING.get(), Items.f_42526_), loot.stream().map(ItemStack::m_41720_).toList());
            assertEquals(2, loot.get(3).m_41613_());
            Settings.CUSTOM_FISH_CHANCE.set(1.0); loot = new ArrayList<>(List.of(new ItemStack(Items.f_42526_, 3))); CatchPool.replace(loot, p);
            assertEquals(1, Aquariums.species(loot.get(0)).level()); assertEquals(3, loot.get(0).m_41613_());
        } finally { Settings.CUSTOM_FISH_CHANCE.set(chance); }
    }
}
