/*
 * Drives a scripted client run on the end phase of each client tick. A tick counter advances only
 * while no loading overlay is shown. At fixed counts the run opens preview screens built from
 * hand-made tags and takes a screenshot 20 ticks later, then writes a result file at the end. The
 * screens cover the tension HUD in four phases, the fisherman sale list, daily challenges, the
 * weekly leaderboard and the aquarium, food and fish-size previews. Along the way it asserts that
 * every fish item has an aquarium mesh and runs the preview validators, throwing from the tick
 * handler if a check fails.
 */
package nl.caltevel.fishing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client smoke run, active only when the system property caltevel.fishing.clientSmoke is true.
 * It opens a fixed schedule of preview screens, takes a screenshot 20 ticks after each one, then
 * writes client-smoke.json.
 */
@Mod.EventBusSubscriber(modid = "caltevel_fishing", value = Dist.CLIENT)
public final class ClientSmoke {
    /**
     * Counts only qualifying ticks, so every schedule number below is measured from the first tick
     * after loading ends, not from game start.
     */
    static int ticks;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // Only END-phase ticks pass, so each client tick is counted once.
        if (!Boolean.getBoolean("caltevel.fishing.clientSmoke") || e.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        // Wait while a loading overlay is shown.
        if (mc.m_91265_() != null) return;
        // Incremented before the checks, so the first counted tick is 1 and the schedule below
        // never fires on 0.
        ticks++;
        // Opens four HUD screens 30 ticks apart, and phase is (ticks - 80) / 30, so tick 80 gives
        // phase 0 and tick 170 gives phase 3.
        if (ticks == 80 || ticks == 110 || ticks == 140 || ticks == 170) {
            var t = new CompoundTag();
            t.m_128362_("token", UUID.randomUUID()); t.m_128405_("phase", (ticks - 80) / 30);
            t.m_128347_("position", .48); t.m_128347_("target", .5); t.m_128347_("width", .36); t.m_128347_("progress", .65); t.m_128347_("remaining", 8.4);
            FishingHud.receive(t);
            mc.m_91152_(new Screen(Component.m_237113_("Tension HUD preview")) {
                @Override public void m_88315_(GuiGraphics g, int x, int y, float partialTick) {
                    g.m_280024_(0, 0, f_96543_, f_96544_, 0xff356577, 0xff132d39);
                    // Assigning state on every render keeps the preview showing t even if receive
                    // or other code replaces FishingHud.state between frames.
                    FishingHud.state = t; FishingHud.draw(g, f_96543_, f_96544_);
                }
            });
        }
        // Each shot lands 20 ticks after its HUD screen opened, and the callback ignores the
        // result.
        if (ticks == 100 || ticks == 130 || ticks == 160 || ticks == 190) Screenshot.m_92295_(mc.f_91069_, "fishing-" + ticks + ".png", mc.m_91385_(), c -> {});
        if (ticks == 200) {
            // Builds one sale row of three fish at 2.1 kg priced 2800, so total equals that single
            // price.
            var t = new CompoundTag(); t.m_128362_("token", UUID.randomUUID()); t.m_128405_("level", 12); t.m_128356_("xp", 80); t.m_128356_("needed", 320); t.m_128347_("bonus", .165); t.m_128347_("controlBonus", .055); t.m_128379_("vault", true);
            t.m_128347_("balance", 42_000);
            var fish = new ListTag();
            var row = new CompoundTag(); row.m_128359_("key", "0");
            row.m_128365_("item", new ItemStack(Items.f_42526_, 3).m_41739_(new CompoundTag())); row.m_128347_("weight", 2.1); row.m_128356_("price", 2800L);
            fish.add(row); t.m_128365_("fish", fish); t.m_128356_("total", 2800L);
            mc.m_91152_(new FisherScreen(t));
        }
        if (ticks == 220) Screenshot.m_92295_(mc.f_91069_, "fisherman.png", mc.m_91385_(), c -> {});
        if (ticks == 224) {
            var t = new CompoundTag(); t.m_128362_("token", UUID.randomUUID()); t.m_128405_("level", 12);
            t.m_128379_("vault", true); t.m_128379_("tradeAvailable", true); t.m_128347_("balance", 42_000);
            // Uses goals for the fixed day 20000; row 0 is shown complete and ready, while rows 1
            // and 2 sit at half their target by integer division.
            var list = new ListTag(); var goals = DailyChallenges.goals(20_000);
            for (int i = 0; i < 3; i++) {
                var row = new CompoundTag(); row.m_128359_("key", "20000:" + i); row.m_128359_("title", goals[i].title());
                row.m_128359_("detail", goals[i].detail()); row.m_128356_("target", goals[i].target()); row.m_128356_("progress", i == 0 ? goals[i].target() : goals[i].target() / 2);
                row.m_128379_("weight", goals[i].kind() == 1); row.m_128379_("ready", i == 0); row.m_128356_("price", DailyChallenges.REWARD);
                list.add(row);
            }
            t.m_128365_("daily", list); var screen = new FisherScreen(t); screen.daily = true; mc.m_91152_(screen);
            // Checks each registered item that FishValues.fish accepts; a missing species or mesh
            // throws AssertionError and stops the run.
            for (Item item : ForgeRegistries.ITEMS) {
                var stack = new ItemStack(item);
                if (!FishValues.fish(stack)) continue;
                var species = FishingHud.visualSpecies(stack);
                if (species == null || !AquariumClient.MESHES.containsKey(species.id())) {
                    throw new AssertionError("Missing 3D fishing mesh for " + stack);
                }
            }
        }
        if (ticks == 232) Screenshot.m_92295_(mc.f_91069_, "daily-challenges.png", mc.m_91385_(), c -> {});
        // validate runs before the catalog opens, so a failed check prevents both the screen and
        // its screenshot.
        if (ticks == 240) { AquariumPreview.validate(); mc.m_91152_(new AquariumPreview(false)); }
        if (ticks == 260) Screenshot.m_92295_(mc.f_91069_, "fish-catalog.png", mc.m_91385_(), c -> {});
        if (ticks == 280) mc.m_91152_(new AquariumPreview(true));
        if (ticks == 300) Screenshot.m_92295_(mc.f_91069_, "aquarium.png", mc.m_91385_(), c -> {});
        // Opens food pages 0 to 7 every 40 ticks: tick 320 is page 0 and tick 600 is page 7.
        if (ticks >= 320 && ticks <= 600 && (ticks - 320) % 40 == 0) {
            int page = (ticks - 320) / 40;
            if (page == 0) FoodPreview.validate();
            mc.m_91152_(new FoodPreview(page));
        }
        if (ticks >= 340 && ticks <= 620 && (ticks - 340) % 40 == 0) {
            // Captures each page 20 ticks after it opens, numbered from 1, so tick 340 writes
            // food-showcase-1.png and tick 620 writes food-showcase-8.png.
            Screenshot.m_92295_(mc.f_91069_, "food-showcase-" + (((ticks - 340) / 40) + 1) + ".png", mc.m_91385_(), c -> {});
        }
        if (ticks == 640) mc.m_91152_(new FishSizePreview());
        if (ticks == 660) Screenshot.m_92295_(mc.f_91069_, "fish-physical-sizes.png", mc.m_91385_(), c -> {});
        if (ticks == 670) {
            var t = new CompoundTag(); t.m_128362_("token", UUID.randomUUID()); t.m_128405_("level", 12);
            var rows = new ListTag();
            for (int i = 0; i < 5; i++) {
                var row = new CompoundTag(); row.m_128405_("rank", i + 1); row.m_128359_("name", "Angler" + (i+1));
                // Scores drop by 9000 from 45000, and only the top three ranks get a prize.
                row.m_128356_("score", 45_000 - i * 9_000); row.m_128356_("prize", i == 0 ? 100_000 : i == 1 ? 50_000 : i == 2 ? 25_000 : 0);
                rows.add(row);
            }
            t.m_128365_("weekly", rows); var screen = new FisherScreen(t); screen.weekly = true; mc.m_91152_(screen);
        }
        if (ticks == 690) Screenshot.m_92295_(mc.f_91069_, "weekly-leaderboard.png", mc.m_91385_(), c -> {});
        if (ticks == 710) {
            try {
                // IOException is wrapped as unchecked because the tick handler cannot declare it,
                // and m_91395_ is called only after the file is written.
                Files.writeString(Path.of("client-smoke.json"), "{\"success\":true,\"screens\":5}");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            mc.m_91395_();
        }
    }
}
