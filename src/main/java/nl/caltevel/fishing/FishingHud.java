/*
 * Client-side presentation of a fishing fight, driven by state snapshots passed to receive().
 * Snapshots for the local player replace state and restart a 200 ms blend toward the new position
 * and tension; snapshots owned by other players go into remotes. The tick handler expires stale
 * data, plays sounds and particles, and sends periodic input. The other event handlers route the
 * mouse to input(), draw the HUD, tilt the held rod and render each fish in the world. All fields
 * are static and shared by these handlers, so each handler checks state for null before using it.
 */
package nl.caltevel.fishing;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side fishing minigame presentation.
 * <p>Received state snapshots are interpolated for rendering. Local input is
 * sent as compact action IDs.</p>
 */
@Mod.EventBusSubscriber(modid = "caltevel_fishing", value = Dist.CLIENT)
public final class FishingHud {
    /**
     * Latest snapshot for the local player's fight, or null when there is none.
     */
    static CompoundTag state;
    /**
     * Item decoded from the snapshot's "fish" tag; reset to the empty stack when state is cleared.
     */
    static ItemStack fish = ItemStack.f_41583_;
    /**
     * The fight's start point, target point, the snapshot's arrival time in nanoseconds, and the
     * tension the blend starts from.
     */
    static Vec3 from = Vec3.f_82478_, to = Vec3.f_82478_; static long received; static double previousTension = .28;
    /**
     * held is the live left-button state, lastHeld is its value on the previous tick (used to
     * detect changes), and ticks counts unpaused client ticks for periodic work.
     */
    static boolean held, lastHeld; static int ticks;
    /**
     * Other players' fights, keyed by owner UUID; receive() adds a new owner only while fewer than
     * 64 are stored.
     */
    static final Map<UUID, Remote> remotes = new HashMap<>();
    /**
     * Each snapshot starts a new 200 ms glide from the previous entry's current pos() to the new
     * x/y/z; a first snapshot starts at its target. For example, 100 ms after arrival, pos() is
     * halfway. The glide ignores the animation setting.
     */
    static final class Remote { CompoundTag tag; ItemStack item; Vec3 from, to; long at = System.nanoTime(); Remote(CompoundTag t, Remote old) { to = new Vec3(t.m_128459_("x"), t.m_128459_("y"), t.m_128459_("z")); from = old == null ? to : old.pos(); tag = t; item = ItemStack.m_41712_(t.m_128469_("fish")); } Vec3 pos() { return from.m_165921_(to, Math.min(1, (System.nanoTime() - at) / 200_000_000.0)); } }
    /**
     * Fish yaw in radians for each fight token, kept between frames so turning can ease; entries
     * are removed when their fight ends or expires.
     */
    static final Map<UUID, Float> headings = new HashMap<>();
    /**
     * Cooldown in ticks for the line-strain sound; tick() sets it to 25 and lowers it by one each
     * unpaused tick.
     */
    static int warnings;
    /**
     * phase() returns -2 without a state; a fight counts as active only in phases 0, 1 and 2.
     */
    static int phase() { return state == null ? -2 : state.m_128451_("phase"); } static boolean active() { return state != null && phase() >= 0 && phase() < 3; }
    /**
     * Tags without a token are ignored. A tag whose owner is another player updates or removes
     * that player's entry in remotes. Otherwise, for the same token, from and previousTension are
     * read from location() and tension() before to, received and state are replaced, so the blend
     * continues from where it is now. A new token snaps to the target instead. The held flags
     * reset on a new fight or an inactive phase.
     */
    static void receive(CompoundTag t) { if (t == null || !t.m_128403_("token")) return; Minecraft mc = Minecraft.m_91087_(); if (t.m_128403_("owner") && mc.f_91074_ != null && !mc.f_91074_.m_20148_().equals(t.m_128342_("owner"))) { UUID owner = t.m_128342_("owner"); if (t.m_128451_("phase") >= 0 && t.m_128451_("phase") < 3) { if (remotes.size() < 64 || remotes.containsKey(owner)) remotes.put(owner, new Remote(t, remotes.get(owner))); } else { remotes.remove(owner); headings.remove(t.m_128342_("token")); } return; } boolean same = state != null && state.m_128342_("token").equals(t.m_128342_("token"));
        // Interpolation continues from the current position and stops at the received target.
        from = same ? location() : new Vec3(t.m_128459_("x"), t.m_128459_("y"), t.m_128459_("z")); previousTension = same ? tension() : t.m_128459_("position"); to = new Vec3(t.m_128459_("x"), t.m_128459_("y"), t.m_128459_("z")); if (!same && state != null) headings.remove(state.m_128342_("token")); state = t; received = System.nanoTime(); fish = ItemStack.m_41712_(t.m_128469_("fish")); if (!same || !active()) { held = false; lastHeld = false; } }
    /**
     * Returns the blend fraction: the share of the 200 ms window since the snapshot arrived,
     * capped at 1; for example, 50 ms gives 0.25. With animations off it is always 1.
     */
    static double blend() { return Settings.CLIENT_ANIMATIONS.get() ? Math.min(1, (System.nanoTime() - received) / 200_000_000.0) : 1.0; }
    /**
     * Position between from and to at the current blend fraction.
     */
    static Vec3 location() { return from.m_165921_(to, blend()); }
    /**
     * Moves from previousTension toward the snapshot's "position"; for example, .4 and .8 at blend
     * .5 give .6.
     */
    static double tension() { return state == null ? 0 : previousTension + (state.m_128459_("position") - previousTension) * blend(); }
    /**
     * Sends the action with the fight's token, but only while a state exists and m_91403_() is
     * non-null.
     */
    static void input(int action, boolean pull) { Minecraft mc = Minecraft.m_91087_(); if (state != null && mc.m_91403_() != null) Net.input(state.m_128342_("token"), action, pull); }
    /** Moves the hook to the interpolated fight position; returns false when no fight owns the hook. */
    public static boolean updateHook(FishingHook hook) { Vec3 v = null; if (active() && state.m_128451_("hook") == hook.m_19879_()) v = location(); else if (hook.m_37168_() != null) { Remote remote = remotes.get(hook.m_37168_().m_20148_()); if (remote != null && remote.tag.m_128451_("hook") == hook.m_19879_()) v = remote.pos(); } if (v == null) return false; hook.f_19854_ = hook.m_20185_(); hook.f_19855_ = hook.m_20186_(); hook.f_19856_ = hook.m_20189_(); hook.m_146884_(v); hook.m_20256_(Vec3.f_82478_); return true; }

    /** Routes the mouse buttons to the fight while it is active. */
    @SubscribeEvent public static void mouse(InputEvent.MouseButton.Pre e) { if (!active() || Minecraft.m_91087_().f_91080_ != null) return; if (e.getButton() == 0) { e.setCanceled(true); held = e.getAction() != 0; if (phase() == 0 && held) input(0, true); else if (phase() == 1) input(1, held); } else if (e.getButton() == 1) { e.setCanceled(true); if (e.getAction() == 1) input(3, false); } }
    /**
     * While a fight is active, the normal key interaction and hand swing are cancelled.
     */
    @SubscribeEvent public static void interaction(InputEvent.InteractionKeyMappingTriggered e) { if (active()) { e.setCanceled(true); e.setSwingHand(false); } }
    /**
     * Remote entries expire 3 s after their last snapshot, or all at once when no level is loaded,
     * and their headings go with them. Losing the player or level also clears the local fight.
     */
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) { if (e.phase != TickEvent.Phase.END) return; Minecraft mc = Minecraft.m_91087_(); remotes.values().removeIf(v -> { boolean stale = mc.f_91073_ == null || System.nanoTime() - v.at > 3_000_000_000L; if (stale) headings.remove(v.tag.m_128342_("token")); return stale; }); if (state == null) return; if (mc.f_91074_ == null || mc.f_91073_ == null) { state = null; fish = ItemStack.f_41583_; headings.clear(); return; }
        // While paused, received keeps moving forward, so the blend and the 5 s and 2.5 s timeouts
        // do not advance; the button state is released.
        if (mc.m_91104_()) { received = System.nanoTime(); held = false; lastHeld = false; return; } ticks++; if (warnings > 0) warnings--;
        // Sounds play only during an active fight with sound enabled and no screen open.
        if (active() && FightSettings.SOUND.get() && mc.f_91080_ == null) {
            // While the button is held, a quiet sound plays every 14 ticks.
            if (held && ticks % 14 == 0) mc.f_91074_.m_5496_(SoundEvents.f_12524_, .10f, 1.3f);
            // Above .87 tension a warning sound plays, then waits 25 ticks before it can repeat.
            if (tension() > .87 && warnings == 0) { mc.f_91074_.m_5496_(SoundEvents.f_12215_.get(), .22f, .7f); warnings = 25; }
        }
        // Every 5 ticks while the fish jumps or struggle exceeds .7, it spawns 2 + min(4, tier)
        // particles (tier 1 gives 3, tier 9 gives 6), spread ±0.2 horizontally and .1 above the
        // fish.
        if (active() && FightSettings.PARTICLES.get() && ticks % 5 == 0 && (state.m_128471_("jumping") || state.m_128459_("struggle") > .7)) { Vec3 v = location(); int count = 2 + Math.min(4, state.m_128451_("tier")); for (int i = 0; i < count; i++) mc.f_91073_.m_7106_(ParticleTypes.f_123769_, v.f_82479_ + (Math.random() - .5) * .4, v.f_82480_ + .1, v.f_82481_ + (Math.random() - .5) * .4, 0, .04, 0); }
        // Input state is sent on explicit edges plus a periodic heartbeat rather than
        // every tick while the fight remains active.
        if (active()) { boolean down = mc.f_91080_ == null && mc.m_91302_() && GLFW.glfwGetMouseButton(mc.m_91268_().m_85439_(), 0) == 1; held = down; if (phase() == 1 && (down != lastHeld || ticks % 5 == 0)) input(1, down); lastHeld = down; if (System.nanoTime() - received > 5_000_000_000L) { input(3, false); headings.remove(state.m_128342_("token")); state = null; } }
        else if (System.nanoTime() - received > 2_500_000_000L) { headings.remove(state.m_128342_("token")); state = null; fish = ItemStack.f_41583_; } }
    /**
     * The HUD is drawn only when no screen is open, using the window's scaled size.
     */
    @SubscribeEvent public static void overlay(RenderGuiEvent.Post e) { if (state != null && Minecraft.m_91087_().f_91080_ == null) draw(e.getGuiGraphics(), Minecraft.m_91087_().m_91268_().m_85445_(), Minecraft.m_91087_().m_91268_().m_85446_()); }

    /**
     * Draws a 280-wide panel with the tension bar, stamina strip, label and footer; the pose
     * pushed here is popped at the end.
     */
    static void draw(GuiGraphics g, int screenW, int screenH) {
        // The scale is the configured value, limited so the panel fits: for example, screen width
        // 250 gives 230/290 ≈ .79. Position is worked out in scaled units. The bar is filled one
        // column at a time, with colour bands ending at .3, .65, .82 and .93.
        if (state == null) return; Minecraft mc = Minecraft.m_91087_(); Font font = mc.f_91062_; float scale = (float) Math.min(Settings.CLIENT_SCALE.get(), Math.min(1.0, (screenW - 20) / 290.0)); g.m_280168_().m_85836_(); g.m_280168_().m_85841_(scale, scale, 1); int w = 280; int x = (int) (screenW / scale - w) / 2; int y = (int) (screenH / scale) - FightSettings.HUD_BOTTOM.get(); g.m_280024_(x, y, x + w, y + 22, 0xe5253941, 0xef080f14); FishingScreen.frame(g, x, y, w, 22, 0xffa2b6b8); FishingScreen.frame(g, x + 2, y + 2, w - 4, 18, 0xff42616b); int bx = x + 9, bw = w - 18; g.m_280509_(bx, y + 6, bx + bw, y + 16, 0xff071317); for (int i = 0; i < bw; i++) { double u = (double) i / bw; g.m_280509_(bx + i, y + 7, bx + i + 1, y + 15, u < .3 ? 0xff3989bd : u < .65 ? 0xff489d79 : u < .82 ? 0xffb8a349 : u < .93 ? 0xffd47b3f : 0xffbc4448); }
        // The marker sits at tension clamped to 0..1; with bw 262 and tension .5 it lands at bx +
        // 131. Stamina fills a thin strip under the bar.
        int marker = bx + (int) (bw * Math.max(0, Math.min(1, tension()))); g.m_280509_(marker - 1, y + 3, marker + 2, y + 19, 0xfff3faeb); g.m_280509_(marker - 3, y + 1, marker + 4, y + 3, 0xfff3faeb); int progress = (int) (bw * Math.min(1, state.m_128459_("stamina"))); g.m_280509_(bx, y + 18, bx + bw, y + 20, 0xff122932); g.m_280509_(bx, y + 18, bx + progress, y + 20, 0xff73cee8);
        // Phase 0 prompts for the hook, and phase 1 warns above .86 or below .1 tension. Otherwise
        // phase 1 shows fightStage or a default; other phases show the snapshot's message. The
        // label turns orange above .86.
        String label = phase() == 0 ? "BITE!  LMB to hook" : phase() == 1 ? (tension() > .86 ? "RELEASE \u2014 LINE STRAIN!" : tension() < .1 ? "REEL \u2014 LINE GOING SLACK" : state.m_128461_("fightStage").isEmpty() ? "REEL IT IN" : state.m_128461_("fightStage")) : state.m_128461_("message"); g.m_280137_(font, label, x + w / 2, y - 12, tension() > .86 ? 0xffffa078 : 0xffe4f3f5);
        // Distance is measured to the interpolated fish, with 12.4 used when there is no player.
        double distance = mc.f_91074_ == null ? 12.4 : mc.f_91074_.m_20182_().m_82554_(location()); String footer = phase() == 1 ? String.format(Locale.ROOT, "%.1fm  |  Stamina %.0f%%  |  Aim at fish", distance, state.m_128459_("stamina") * 100) : phase() == 0 ? "Release LMB: ease  |  RMB: release fish" : phase() == 2 ? "LANDING..." : ""; g.m_280137_(font, footer, x + w / 2, y + 27, 0xffc0dce1); g.m_280168_().m_85849_(); }

    /**
     * Tilts the first-person hand only when its item can cast as a fishing rod, by -(tension × 8 +
     * struggle × 2); tension .5 with struggle 1 gives -6.
     */
    @SubscribeEvent public static void hand(RenderHandEvent e) { if (active() && FightSettings.ROD_MOTION.get() && e.getItemStack().canPerformAction(ToolActions.FISHING_ROD_CAST)) { double force = state.m_128459_("struggle"); e.getPoseStack().m_252781_(Axis.f_252529_.m_252977_((float) (-tension() * 8 - force * 2))); } }
    // Renders the local fish and each remote player's fish at their interpolated positions.
    @SubscribeEvent public static void world(RenderLevelStageEvent e) { if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return; Minecraft mc = Minecraft.m_91087_(); if (mc.f_91073_ == null || mc.f_91074_ == null) return; if (active() && !fish.m_41619_()) renderFish(e, state, fish, location(), to.m_82546_(from)); for (Remote remote : remotes.values()) if (!remote.item.m_41619_()) renderFish(e, remote.tag, remote.item, remote.pos(), remote.to.m_82546_(remote.from)); mc.m_91269_().m_110104_().m_109911_(); }
    /**
     * Uses the aquarium species first. For other items that FishValues accepts, it looks up the
     * registry path, falling back to "trout" for names containing "salmon" and "roach" for the
     * rest. It returns null for items that are neither.
     */
    static Species.Fish visualSpecies(ItemStack item) { Species.Fish species = Aquariums.species(item); if (species == null && FishValues.fish(item)) { ResourceLocation id = ForgeRegistries.ITEMS.getKey(item.m_41720_()); String name = id == null ? "roach" : id.m_135815_(); species = Species.BY_ID.getOrDefault(name, Species.BY_ID.get(name.contains("salmon") ? "trout" : "roach")); } return species; }
    /**
     * Skips fish more than 40 blocks from the player (squared distance 1600). The fish is placed
     * relative to the camera, 0.13 lower, with a bob of sin(time × 5) × .035, time being game
     * seconds. It is scaled by species and weight, or .65 without a species, and is only queued
     * into the shared buffers, which world() flushes once after all fish.
     */
    static void renderFish(RenderLevelStageEvent e, CompoundTag visual, ItemStack item, Vec3 pos, Vec3 movement) { Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_.m_20182_().m_82557_(pos) > 1600) return; Vec3 camera = e.getCamera().m_90583_(); PoseStack p = e.getPoseStack(); MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_(); double time = (mc.f_91073_.m_46467_() + e.getPartialTick()) / 20.0; Species.Fish species = visualSpecies(item); p.m_85836_(); p.m_85837_(pos.f_82479_ - camera.f_82479_, pos.f_82480_ - camera.f_82480_ - .13 + Math.sin(time * 5) * .035, pos.f_82481_ - camera.f_82481_);
            // The heading eases toward the movement direction and is held while the fish is stationary.
            float wanted = (float) Math.atan2(-movement.f_82479_, -movement.f_82481_); UUID token = visual.m_128342_("token"); float heading = headings.getOrDefault(token, wanted); if (movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_ > .0001) heading += (float) Math.atan2(Math.sin(wanted - heading), Math.cos(wanted - heading)) * .18f; headings.put(token, heading); p.m_252781_(Axis.f_252436_.m_252961_(heading)); float size = species == null ? .65f : (float) FishScale.world(species, FishValues.weight(item)); p.m_85841_(size, size, size); int light = LevelRenderer.m_109541_(mc.f_91073_, BlockPos.m_274446_(pos)); if (species != null) AquariumClient.drawFish(item, species.id(), time * (1 + visual.m_128459_("struggle")), 0.0, p, buffers, light); else mc.m_91291_().m_269128_(item, ItemDisplayContext.NONE, light, OverlayTexture.f_118083_, p, buffers, mc.f_91073_, 0); p.m_85849_(); }
}
