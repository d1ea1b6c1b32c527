/*
 * Checks the client side on the shared game: the HUD text and phases through a bite, clicks posted
 * as mouse input, the HUD timing out, the fisherman screen's sell buttons against Vault, and the
 * tank renderer, the sized fish models and the tooltip. hud records every string FishingHud.draw
 * prints by overriding the text call of a GuiGraphics. bite casts a vanilla rod and ticks once
 * with the hook's f_37089_ at 20, which leaves a session in Sessions.ACTIVE. Because the game is
 * shared, each test clears the session, FishingHud.state and the inventory in finally.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import host.Game;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class ClientTest {
    static List<String> hud(Game game) {
        var texts = new ArrayList<String>();
        // Only the strings are kept, not their positions or colours; 1280 by 720 is the screen
        // size passed to draw.
        FishingHud.draw(new GuiGraphics(game.client, game.client.m_91269_().m_110104_()) { @Override public void m_280137_(Font f, String s, int x, int y, int c) { texts.add(s); } }, 1280, 720);
        return texts;
    }

    static ItemStack roach(Game game) { var fish = new ItemStack(Aquariums.FISH.get("roach").get()); FishValues.weigh(fish, game.player.m_217043_()); return fish; }

    static void bite(Game game) {
        var p = game.player; game.client.m_91152_(null); p.m_150109_().m_6211_();
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42523_));
        p.f_8941_.m_6261_(p, game.server.m_129783_(), p.m_21205_(), InteractionHand.MAIN_HAND);
        p.f_36083_.f_37089_ = 20; game.tick();
    }

    /**
     * In phase 0 the HUD shows the bite prompt. Pressing button 0 moves both the server session
     * and the HUD to phase 1, where a stamina line is drawn. Pressing button 1 ends the session,
     * and the HUD then shows the release message.
     */
    @Test void fightStateReachesHudAndLeftClickHooks() throws Exception {
        var game = TestHost.game(); var p = game.player;
        try {
            bite(game);
            var s = Sessions.ACTIVE.get(p.m_20148_());
            assertEquals(s.token, FishingHud.state.m_128342_("token")); assertEquals(0, FishingHud.phase());
            assertTrue(hud(game).contains("BITE!  LMB to hook"));
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0, 1, 0));
            assertEquals(1, s.phase); assertEquals(1, FishingHud.phase());
            assertTrue(hud(game).stream().anyMatch(t -> t.contains("Stamina")));
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(1, 1, 0));
            assertFalse(Sessions.ACTIVE.containsKey(p.m_20148_())); assertEquals("Fish released", FishingHud.state.m_128461_("message"));
        } finally { Sessions.cleanup(p.m_20148_()); FishingHud.state = null; p.m_150109_().m_6211_(); }
    }

    /**
     * The client player is moved to the server player's position before hooking. The tick after
     * that stores a heading for the session token. Moving FishingHud.received back by
     * 6_000_000_000 makes the next client call clear both the HUD state and that token's heading.
     */
    @Test void silentFightTimesOutAndDropsItsHeading() throws Exception {
        var game = TestHost.game(); var p = game.player;
        try {
            bite(game);
            game.client.f_91074_.m_146884_(p.m_20182_()); MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0, 1, 0)); game.tick();
            var token = FishingHud.state.m_128342_("token"); assertTrue(FishingHud.headings.containsKey(token));
            FishingHud.received -= 6_000_000_000L; game.client.m_91398_();
            assertNull(FishingHud.state); assertFalse(FishingHud.headings.containsKey(token));
        } finally { Sessions.cleanup(p.m_20148_()); FishingHud.state = null; p.m_150109_().m_6211_(); }
    }

    /**
     * The click lands two units inside the given corner and is multiplied by s.scale; the screen
     * must report it handled.
     */
    static void click(FisherScreen s, int x, int y) { assertTrue(s.m_6375_((x + 2) * s.scale, (y + 2) * s.scale, 0)); }

    /**
     * The single weighed roach gives exactly one row. After the two button clicks, the status
     * names that row's price, the rows are empty, and both the Vault balance and the screen's
     * balance have risen by the price. The price is then withdrawn so the balance is back to where
     * it started.
     */
    @Test void fishermanScreenSellsThroughItsButtons() throws Exception {
        var game = TestHost.game(); var p = game.player; p.m_150109_().m_6211_(); p.m_150109_().m_36054_(roach(game));
        Vault.reset(); assertTrue(Vault.available()); double before = Vault.balance(p);
        try {
            game.command("/gzfishing");
            var screen = (FisherScreen) game.client.f_91080_;
            assertEquals(1, screen.rows().size()); long price = screen.rows().m_128728_(0).m_128454_("price");
            click(screen, screen.x + screen.w - 91, screen.y + 97);
            click(screen, screen.x + 132, screen.y + 186);
            assertEquals("Sold fish for $" + price, screen.data.m_128461_("status")); assertTrue(screen.rows().isEmpty());
            assertEquals(before + price, Vault.balance(p), 1e-6); assertEquals(before + price, screen.data.m_128459_("balance"), 1e-6);
            Vault.withdraw(p, price);
        } finally { game.client.m_91152_(null); Fisherman.VISITS.remove(p.m_20148_()); p.m_150109_().m_6211_(); }
    }

    /**
     * An empty tank is rendered first to count its own pose pushes; one fish must add exactly four
     * more.
     */
    @Test void tankRendererSizedModelsAndTooltip() throws Exception {
        var game = TestHost.game(); var fish = roach(game); var species = Aquariums.species(fish);
        int[] pushes = {0}; var pose = new PoseStack() { @Override public void m_85836_() { pushes[0]++; super.m_85836_(); } };
        var tank = new TankEntity(BlockPos.f_121853_, Aquariums.TANK.get().m_49966_());
        var r = (AquariumClient.Renderer) game.client.renderers.get(Aquariums.TYPE.get()).m_173570_(new BlockEntityRendererProvider.Context());
        r.m_6922_(tank, 0, pose, game.client.m_91269_().m_110104_(), 0, 0); int empty = pushes[0];
        tank.fish.add(fish); pushes[0] = 0;
        r.m_6922_(tank, 0, pose, game.client.m_91269_().m_110104_(), 0, 0);
        assertEquals(empty + 4, pushes[0], "one fish with body, tail and fin meshes");
        float[] sizes = new float[2];
        for (int i = 0; i < 2; i++) {
            // Stacks at the species' minimum and maximum weight must each resolve to a Sized
            // model. Its ground transform's m00 must equal FishScale.world for that weight, and
            // the heavier fish must come out larger.
            var stack = fish.m_41777_(); stack.m_41784_().m_128347_(FishValues.KG, i == 0 ? species.min() : species.max());
            var model = game.client.m_91291_().m_174264_(stack, null, null, 0);
            assertInstanceOf(FishItemModels.Sized.class, model);
            var p = new PoseStack(); model.applyTransform(ItemDisplayContext.GROUND, p, false); sizes[i] = p.m_85850_().m_252922_().m00();
            assertEquals(FishScale.world(species, FishValues.weight(stack)), sizes[i], 1e-4);
        }
        assertTrue(sizes[1] > sizes[0]);
        var lines = fish.m_41651_(game.client.f_91074_, TooltipFlag.f_256752_).stream().map(c -> c.getString()).toList();
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Weight: ")) && lines.stream().anyMatch(l -> l.startsWith("Rarity: ")), lines.toString());
    }
}
