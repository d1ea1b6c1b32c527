/*
 * Runs a startup check of the native fishing path against a real server player, asserting each
 * expected outcome and throwing AssertionError on the first mismatch. The test forces both rod
 * toggles on, then tries a vanilla rod in each hand through the bite, retrieve, land and
 * failed-input steps. It then checks a retrieve with a bite pending, loot namespace separation,
 * the disabled vanilla toggle and, when Tinkers Construct is loaded, its hook subclass. A
 * registered probe counts ItemFishedEvent firings so the test can tell whether loot was awarded.
 * The finally block always clears the player's session, restores both toggles and unregisters the
 * probe.
 */
package nl.caltevel.fishing;

import java.lang.reflect.Constructor;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/** Startup normal-bobber smoke. Exercises the native hook bite,
 * retrieve/land/fail paths; vanilla and optional TCon rods are toggled here
 * so both active and disabled modes are checked. */
public final class NativeFishingSmoke {
    /**
     * Counts ItemFishedEvent firings while this instance is registered; the checks compare it
     * before and after a step to see whether that step awarded a catch.
     */
    private int catches;

    @SubscribeEvent
    public void catchEvent(ItemFishedEvent e) {
        catches++;
    }

    /**
     * Settings are shared live config values, so the saved values are put back in finally even
     * when an assertion fails partway through.
     */
    static void run(MinecraftServer server, ServerPlayer p) throws Exception {
        NativeFishingSmoke probe = new NativeFishingSmoke();
        MinecraftForge.EVENT_BUS.register(probe);
        boolean vanilla = Settings.VANILLA_RODS.get();
        boolean tcon = Settings.TCONSTRUCT_RODS.get();
        try {
            Settings.VANILLA_RODS.set(true); Settings.TCONSTRUCT_RODS.set(true);
            // Each hand gets a fresh enchanted rod, so a session must record the hand holding the
            // rod rather than assume the main hand.
            for (InteractionHand hand : InteractionHand.values()) {
                p.m_150109_().m_6211_();
                ItemStack rod = new ItemStack(Items.f_42523_);
                rod.m_41663_(Enchantments.f_44953_, 3);
                p.m_21008_(hand, rod);
                FishingHook hook = new FishingHook(p, server.m_129783_(), 3, 0);
                hook.m_6034_(10, 200, 8); hook.f_37089_ = 20; hook.m_8119_();
                Sessions.Session s = Sessions.ACTIVE.get(p.m_20148_());
                // A session must now exist under the player's m_20148_ key and carry the same hand
                // as the rod.
                if (s == null || s.hand != hand) throw new AssertionError("Native enchanted rod bite/hand failed: " + hand);
                // With a session active, m_37156_ must return 0 and the hook must stay in place,
                // so retrieving cannot skip the minigame.
                if (hook.m_37156_(rod) != 0 || hook.m_213877_()) throw new AssertionError("Native retrieve bypass");
                // Phase is forced to 2 before landing; the result must be exactly one new catch, a
                // removed hook and no session left for the player.
                int caught = probe.catches; s.phase = 2; Sessions.land(p, s);
                if (probe.catches != caught + 1 || !hook.m_213877_() || Sessions.ACTIVE.containsKey(p.m_20148_())) throw new AssertionError("Native catch count/cleanup failed");
                FishingHook fail = new FishingHook(p, server.m_129783_(), 0, 0);
                fail.m_6034_(10, 200, 8); fail.f_37089_ = 20; fail.m_8119_();
                s = Sessions.ACTIVE.get(p.m_20148_());
                if (s == null) throw new AssertionError("Native repeat bite failed");
                caught = probe.catches;
                // Action 3 is sent with the session's own token; it must award no catch and must
                // remove the failed hook.
                Sessions.input(p, new Net.Input(s.token, 3, false));
                if (probe.catches != caught || !fail.m_213877_()) throw new AssertionError("Failed session awarded loot");
            }
            // Race protection: retrieving while a bite is pending must not
            // bypass the minigame.
            FishingHook early = new FishingHook(p, server.m_129783_(), 0, 0);
            // This hook gets no m_8119_ call; only f_37089_ is set before m_37156_, which tests a
            // retrieve racing a pending bite.
            early.f_37089_ = 20;
            int caught = probe.catches;
            early.m_37156_(p.m_21206_());
            if (!Sessions.ACTIVE.containsKey(p.m_20148_()) || probe.catches != caught) throw new AssertionError("Bite/retrieve race bypassed minigame");
            // Clears the session opened above so the later disabled check starts with none.
            Sessions.cleanup(p.m_20148_());
            // A trout from Aquariums.FISH must not count as vanilla loot, while the vanilla item
            // must.
            if (Sessions.vanillaLoot(new ItemStack(Aquariums.FISH.get("trout").get())) || !Sessions.vanillaLoot(new ItemStack(Items.f_42690_))) throw new AssertionError("Loot namespace separation");

            // With vanilla rods disabled no session may start.
            Settings.VANILLA_RODS.set(false); p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42523_));
            // VANILLA_RODS was just set to false, so the same bite steps must leave no session.
            FishingHook disabled = new FishingHook(p, server.m_129783_(), 0, 0); disabled.f_37089_ = 20; disabled.m_8119_();
            if (Sessions.ACTIVE.containsKey(p.m_20148_())) throw new AssertionError("Disabled native integration interfered");
            disabled.m_146870_();

            // Optional TCon subclass path when present: the inherited bite is
            // intercepted while enabled and left alone once disabled.
            if (ModList.get().isLoaded("tconstruct")) {
                // The class is loaded by name so the mod has no compile-time dependency on Tinkers
                // Construct; this branch runs only when the mod is loaded.
                Class<?> cls = Class.forName("slimeknights.tconstruct.tools.entity.CombatFishingHook");
                Constructor<?> ctor = cls.getConstructor(Player.class, Level.class, int.class, int.class, float.class, float.class);
                FishingHook hook = (FishingHook)ctor.newInstance(p, server.m_129783_(), 0, 0, 1F, 0F); hook.f_37089_ = 20; hook.m_8119_();
                if (!Sessions.ACTIVE.containsKey(p.m_20148_())) throw new AssertionError("TConstruct inherited bite failed");
                // The session is cleared before TCONSTRUCT_RODS is turned off, so the next check
                // sees only the second hook.
                Sessions.cleanup(p.m_20148_()); Settings.TCONSTRUCT_RODS.set(false);
                hook = (FishingHook)ctor.newInstance(p, server.m_129783_(), 0, 0, 1F, 0F); hook.f_37089_ = 20; hook.m_8119_();
                if (Sessions.ACTIVE.containsKey(p.m_20148_())) throw new AssertionError("TConstruct disable failed");
                hook.m_146870_();
            }
            // Reached only if every assertion passed; the marker line also records whether the
            // Tinkers Construct branch ran.
            Fishing.LOG.info("GZ_NATIVE_SMOKE_OK: enchanted vanilla/main/offhand/retrieve/cleanup/loot; TConstruct loaded={}", ModList.get().isLoaded("tconstruct"));
        } finally {
            // Cleanup runs first so no session survives a failed check, then both toggles and the
            // event bus are restored.
            Sessions.cleanup(p.m_20148_());
            Settings.VANILLA_RODS.set(vanilla); Settings.TCONSTRUCT_RODS.set(tcon);
            MinecraftForge.EVENT_BUS.unregister(probe);
        }
    }
}
