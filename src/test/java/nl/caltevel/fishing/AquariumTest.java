/*
 * Runs the aquarium tank against the shared integrated game from TestHost. Placing the tank item
 * fills a box with one TANK block and PART blocks, turned by the player's facing. Fish and decor
 * go in by using them on any part and come back out in a fixed order. Breaking any one part takes
 * down the whole tank. The tank's saved data is clamped on load and survives a server restart.
 * Each test builds at its own far-apart coordinates, so tanks from different tests never touch.
 */
package nl.caltevel.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class AquariumTest {
    /**
     * Ids found in Aquariums.FISH are looked up there; all others are taken from
     * Aquariums.PRODUCTS.
     */
    static ItemStack item(String id) { return new ItemStack((Aquariums.FISH.containsKey(id) ? Aquariums.FISH : Aquariums.PRODUCTS).get(id).get()); }

    static InteractionResult use(ItemStack hand, BlockPos on) throws Exception {
        var p = TestHost.game().player; p.m_21008_(InteractionHand.MAIN_HAND, hand);
        return p.f_8941_.m_7179_(p, p.m_9236_(), hand, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, on, false));
    }

    /**
     * The rotation is swapped in for this one placement only and put back in finally, even if the
     * use throws, so later placements keep the player's own facing.
     */
    static InteractionResult place(BlockPos ground, float yRot) throws Exception {
        var p = TestHost.game().player; float was = p.m_146908_(); p.m_146922_(yRot); p.m_150109_().m_6211_();
        try { return use(item("wooden_basic_tank"), ground); } finally { p.m_146922_(was); }
    }

    /**
     * The tank's origin sits at ground.m_7494_(), the same position assertTank is given. The
     * CONSUME result and the empty hand show that the one tank item was used up.
     */
    static TankEntity tank(BlockPos ground) throws Exception {
        var p = TestHost.game().player;
        assertEquals(InteractionResult.CONSUME, place(ground, 0));
        assertTrue(p.m_21205_().m_41619_());
        return (TankEntity) p.m_9236_().m_7702_(ground.m_7494_());
    }

    /**
     * Cells on the far x face, on the y = 2 layer or on the far z face must hold Blocks.f_50016_'s
     * default state. The origin holds TANK, and every other cell holds a PART whose X, Y and Z
     * properties equal its offset. For w = 3 and d = 2, the filled cells run over x 0..2, y 0..1
     * and z 0..1: twelve cells, one tank and eleven parts.
     */
    static void assertTank(Level l, BlockPos b, int w, int d) {
        for (int x = 0; x <= w; x++) for (int y = 0; y <= 2; y++) for (int z = 0; z <= d; z++)
            assertEquals(x == w || y == 2 || z == d ? Blocks.f_50016_.m_49966_() : x + y + z == 0 ? Aquariums.TANK.get().m_49966_() : Aquariums.PART.get().m_49966_().m_61124_(TankBlock.X, x).m_61124_(TankBlock.Y, y).m_61124_(TankBlock.Z, z), l.m_8055_(b.m_7918_(x, y, z)));
        var t = (TankEntity) l.m_7702_(b);
        assertEquals(List.of(w, 2, d), List.of(t.w, t.h, t.d));
    }

    /**
     * Unturned, the design spans 3 along x and 2 along z; at yRot 90 it spans 2 by 3. The two
     * refused placements are blocked in different ways. At x + 20, an event listener cancels the
     * placement of one cell inside the footprint. At x + 30, a block already stands in the
     * footprint.
     */
    @Test void placingFillsClearSpaceTurnedWithFacing() throws Exception {
        var p = TestHost.game().player; var level = p.m_9236_();
        BlockPos g = new BlockPos(1000, 64, 1000);
        tank(g);
        assertTank(level, g.m_7494_(), 3, 2);
        assertEquals(InteractionResult.CONSUME, place(g.m_7918_(10, 0, 0), 90));
        assertTank(level, g.m_7918_(10, 1, 0), 2, 3);
        level.m_7731_(g.m_7918_(31, 2, 1), Blocks.f_50058_.m_49966_(), 3);
        // Standard output is captured because the refusal is only checked through its printed
        // message. The stream and the listener are both put back in finally.
        PrintStream out = System.out; var said = new ByteArrayOutputStream();
        Consumer<BlockEvent.EntityPlaceEvent> veto = e -> e.setCanceled(e.getPos().equals(g.m_7918_(21, 2, 1)));
        MinecraftForge.EVENT_BUS.addListener(veto);
        try {
            System.setOut(new PrintStream(said));
            for (int x : new int[] {20, 30}) {
                // Each refusal returns FAIL, leaves the single tank item in hand, and leaves the
                // footprint columns checked here empty.
                assertEquals(InteractionResult.FAIL, place(g.m_7918_(x, 0, 0), 90));
                assertEquals(1, p.m_21205_().m_41613_());
                for (int i = 0; i < 2; i++) for (int y = 1; y < 3; y++) assertTrue(level.m_46859_(g.m_7918_(x + i, y, 0)));
            }
        } finally { System.setOut(out); MinecraftForge.EVENT_BUS.unregister(veto); }
        assertTrue(said.toString().contains("Aquarium needs clear space: 2 x 2 x 3"));
    }

    /**
     * This design takes three fish and one decor. The carp, as the fourth fish, is refused and
     * stays in hand. Picking a part gives the tank item.
     */
    @Test void fishAndDecorUpToCapacityComeBackFishFirst() throws Exception {
        var p = TestHost.game().player; var inv = p.m_150109_(); int sel = inv.f_35977_;
        BlockPos g = new BlockPos(1100, 64, 1000), part = g.m_7918_(2, 2, 1);
        TankEntity t = tank(g);
        String[] ids = {"roach", "perch", "minnow", "rocks", "carp"};
        for (String id : ids) use(item(id), part);
        assertEquals(1, p.m_21205_().m_41613_());
        assertEquals(List.of(3, 1), List.of(t.fish.size(), t.decor.size()));
        assertEquals(item("wooden_basic_tank").m_41720_(), Aquariums.PART.get().m_7397_(p.m_9236_(), part, p.m_9236_().m_8055_(part)).m_41720_());
        // Everything this block changes on the player and the inventory is put back in finally.
        try {
            p.m_20260_(true);
            inv.f_35977_ = 8;
            inv.m_6211_();
            for (int i = 0; i < 5; i++) use(ItemStack.f_41583_, part);
            // The fish come back newest first into slots 0 to 2 (minnow, perch, roach), then the
            // rocks into slot 3. The fifth empty-hand use finds nothing, so slot 4 stays empty.
            for (int i = 0; i < 4; i++) assertEquals(item(ids[i < 3 ? 2 - i : 3]).m_41720_(), inv.f_35974_.get(i).m_41720_());
            assertTrue(t.fish.isEmpty() && t.decor.isEmpty() && inv.f_35974_.get(4).m_41619_());
        } finally { p.m_20260_(false); inv.f_35977_ = sel; inv.m_6211_(); }
    }

    /**
     * The second tank starts three blocks further along x. Breaking the first tank's part at
     * offset (2, 2, 1) from ground must clear all twelve of its cells while the neighbour stays
     * whole. Its drops gather at the origin: the perch first, then the tank item.
     */
    @Test void breakingAnyPartDropsEverythingButTheNeighbour() throws Exception {
        var level = TestHost.game().server.m_129783_();
        BlockPos g = new BlockPos(1200, 64, 1000), base = g.m_7494_();
        tank(g); tank(g.m_7918_(3, 0, 0));
        use(item("perch"), base);
        level.m_7471_(g.m_7918_(2, 2, 1), false);
        for (int x = 0; x < 3; x++) for (int y = 0; y < 2; y++) for (int z = 0; z < 2; z++) assertTrue(level.m_46859_(base.m_7918_(x, y, z)));
        assertTank(level, base.m_7918_(3, 0, 0), 3, 2);
        var drops = new java.util.ArrayList<>();
        // Only item entities standing exactly at the origin are collected, in the order the level
        // lists them. Each one is then passed to m_146870_ so it cannot reach later tests.
        for (var e : level.m_8583_()) if (e instanceof ItemEntity i && i.m_20183_().equals(base)) { drops.add(i.m_32055_().m_41720_()); i.m_146870_(); }
        assertEquals(List.of(item("perch").m_41720_(), item("wooden_basic_tank").m_41720_()), drops);
    }

    /**
     * A hand-edited copy of the save tag is loaded. w 11 comes back as 10, h 0 as 1, and a missing
     * d as 1. The unknown design "nope" falls back to wooden_basic_tank, and 31 fish are cut to
     * 30.
     */
    @Test void tankLoadsClampedAndSurvivesARestart() throws Exception {
        var game = TestHost.game();
        BlockPos g = new BlockPos(1300, 64, 1000), base = g.m_7494_();
        TankEntity t = tank(g);
        ItemStack fish = item("carp"); FishValues.weigh(fish, game.player.m_217043_()); double weight = FishValues.weight(fish);
        use(fish, base);
        CompoundTag tag = t.m_187482_(); ListTag many = new ListTag();
        for (int i = 0; i < 31; i++) many.add(item("carp").m_41739_(new CompoundTag()));
        tag.m_128405_("w", 11); tag.m_128405_("h", 0); tag.m_128473_("d"); tag.m_128359_("design", "nope"); tag.m_128365_("fish", many);
        TankEntity r = new TankEntity(base, t.m_58900_()); r.m_142466_(tag);
        assertEquals(List.of("wooden_basic_tank", 10, 1, 1, 30), List.of(r.design, r.w, r.h, r.d, r.fish.size()));
        // Only the real tank, with its one weighed carp, is in the saved world. A fresh
        // MinecraftServer opened on RUN's world directory must rebuild that tank and keep the
        // carp's rolled weight exactly.
        assertTrue(game.server.m_129885_(false, true, true));
        Level again = new MinecraftServer(TestHost.RUN.resolve("world")).m_129783_();
        assertTank(again, base, 3, 2);
        assertEquals(weight, FishValues.weight(((TankEntity) again.m_7702_(base)).fish.get(0)));
    }
}
