/*
 * Runs an end-to-end check of the fishing mod inside a live server. It throws AssertionError at
 * the first failed expectation and writes a success JSON file only when every step passes. A fake
 * player holds a rod while bobbers are created and ticked, so Sessions opens a bite session whose
 * token, phase and game can then be driven directly. The same player then exercises FishValues
 * pricing and weighing, FishLedger levels and sales with the bank callback swapped for stubs,
 * recipe lookups and a full in-world fight, before handing off to the other smoke classes. Steps
 * share the player, the rod and the static Sessions.ACTIVE and FishLedger state, so their order
 * matters.
 */
package nl.caltevel.fishing;

import com.teammetallurgy.aquaculture.api.fishing.Hooks;
import com.teammetallurgy.aquaculture.entity.AquaFishingBobberEntity;
import com.teammetallurgy.aquaculture.init.AquaItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;

public final class Smoke{
	static void run(MinecraftServer server)throws Exception{
		var p=FakePlayerFactory.getMinecraft(server.m_129783_());var rod=new ItemStack(AquaItems.IRON_FISHING_ROD.get());p.m_21008_(InteractionHand.MAIN_HAND,rod);
		var bobber=new AquaFishingBobberEntity(p,p.m_9236_(),0,0,Hooks.EMPTY,ItemStack.f_41583_,ItemStack.f_41583_,rod);bobber.m_146884_(p.m_20182_());
		// Setting the nibble counter to 20 and ticking once should open a session keyed by the
		// player's UUID while leaving the counter at 20; the next line asserts both.
		bobber.f_37089_=20;bobber.m_8119_();var s=Sessions.ACTIVE.get(p.m_20148_());
		if(s==null||bobber.f_37089_!=20)throw new AssertionError("Bite mixin did not freeze nibble");
		// While the session is open, retrieving must return 0 and must not remove the bobber.
		if(bobber.m_37156_(rod)!=0||bobber.m_213877_())throw new AssertionError("Retrieve lock failed");
		// An input with a random token must be ignored, leaving phase 0; only the session's own
		// token then moves it to phase 1.
		Sessions.input(p,new Net.Input(UUID.randomUUID(),0,false));
		if(s.phase!=0)throw new AssertionError("Invalid session token");
		Sessions.input(p,new Net.Input(s.token,0,false));if(s.phase!=1)throw new AssertionError("Start input");
		// Drives the game for 240 steps with a simple controller that pushes only while position
		// is below target, and expects outcome 1 at the end.
		for(int i=0;i<240;i++)s.game.step(s.game.position<s.game.target());if(s.game.outcome!=1)throw new AssertionError("Playable tension");
		// Cleanup must both remove the bobber and empty ACTIVE, so later steps start with no
		// session.
		Sessions.cleanup(p.m_20148_());if(!bobber.m_213877_()||!Sessions.ACTIVE.isEmpty())throw new AssertionError("Cleanup");
		// A fresh bobber with no session must retrieve normally and be removed, showing the lock
		// applies only while a session exists.
		var b2=new AquaFishingBobberEntity(p,p.m_9236_(),0,0,Hooks.EMPTY,ItemStack.f_41583_,ItemStack.f_41583_,rod);b2.m_146884_(p.m_20182_());b2.f_37089_=20;b2.m_37156_(rod);
		// Both stacks are the same item and differ only in the stored weight, set to the minimum
		// here and the maximum on the next line, so price and difficulty compare weight alone.
		if(!b2.m_213877_())throw new AssertionError("Native retrieve blocked");var light=new ItemStack(Items.f_42526_);light.m_41784_().m_128347_("gz_fish_kg",FishValues.min(light));
		var heavy=new ItemStack(Items.f_42526_);heavy.m_41784_().m_128347_("gz_fish_kg",FishValues.max(heavy));
		if(FishValues.price(light,1)<=0||FishValues.price(heavy,1)<=FishValues.price(light,1)
			||FishValues.price(heavy,50)<=1500||FishValues.difficulty(heavy)<=FishValues.difficulty(light))throw new AssertionError("Weight pricing/difficulty");
		// Weighing an item that already carries a weight must keep that weight rather than roll a
		// new one.
		var weight=FishValues.weight(heavy);FishValues.weigh(heavy,p.m_217043_());if(FishValues.weight(heavy)!=weight)throw new AssertionError("Stable weight");
		// After 500 is awarded, reloading from the server must give back the same level, which
		// must be at least 2, while 1,000,000 must hit the cap of 50.
		FishLedger.award(p,500L);int earned=FishLedger.level(p);FishLedger.load(server);
		if(FishLedger.level(p)!=earned||earned<2||FishLedger.level(1_000_000L)!=50)throw new AssertionError("Level persistence/cap");
		// Slot 0 holds the heavy fish, and after is a copy of the inventory with that slot
		// emptied, describing the contents wanted once the sale goes through.
		p.m_150109_().m_6211_();p.m_150109_().f_35974_.set(0,heavy.m_41777_());var after=p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));
		// The real bank is restored after the ambiguous-transfer check below.
		after.set(0,ItemStack.f_41583_);var bank=FishLedger.bank;FishLedger.bank=(q,a,id)->false;
		// A bank that returns false must make transact throw IllegalArgumentException, leave the
		// fish in slot 0 and record no pending entry.
		try{FishLedger.transact(p,after,1500L,true);throw new AssertionError("Declined payment");}catch(IllegalArgumentException e){
			if(p.m_150109_().f_35974_.get(0).m_41619_()||!FishLedger.data.pending.isEmpty())throw new AssertionError("Decline ate fish");}
		// A bank that counts its calls must be hit exactly once, and the sale must empty slot 0
		// and clear the pending journal.
		int[] paid={0};FishLedger.bank=(q,a,id)->{paid[0]++;return true;};FishLedger.transact(p,after,1500L,true);
		if(!p.m_150109_().f_35974_.get(0).m_41619_()||paid[0]!=1||!FishLedger.data.pending.isEmpty())throw new AssertionError("Sale transaction");
		// Slot 0 is refilled and the bank now throws IOException, so the pending entry must
		// survive a reload, and resolving it as unpaid must give the fish back.
		p.m_150109_().f_35974_.set(0,heavy.m_41777_());FishLedger.bank=(q,a,id)->{throw new IOException("ambiguous provider");};
		try{FishLedger.transact(p,after,1500L,true);throw new AssertionError("Ambiguous transfer");}catch(IOException expected){
			FishLedger.load(server);if(FishLedger.data.pending.isEmpty())throw new AssertionError("Lost recovery journal");
			FishLedger.resolve(p,false);if(p.m_150109_().f_35974_.get(0).m_41619_())throw new AssertionError("Unpaid resolution ate fish");}
		// Restores the real bank so the later suites in this run use it.
		FishLedger.bank=bank;
		if(Fisherman.gear().size()!=4)throw new AssertionError("Gear registry ids");
		// Every species needs an edible cooked item plus three recipes, named
		// cooked_<id>_smelting, cooked_<id>_smoking and cooked_<id>_campfire_cooking.
		for(var f:Species.ALL){var cooked=new ItemStack(Aquariums.COOKED.get(f.id()).get());if(!cooked.m_41614_())throw new AssertionError("Not edible: "+f.id());
			for(var method:new String[]{"smelting","smoking","campfire_cooking"})if(server.m_129894_().m_44043_(new ResourceLocation("caltevel_fishing","cooked_"+f.id()+"_"+method)).isEmpty())throw new AssertionError("Missing recipe: "+f.id()+method);}
		// Places the player at 8.5, 200, 8.5 and then sets a box spanning x 8..20, z 7..10 and y
		// 198..202, using one block state at or below y 200 and another above it, passing flag 2
		// to each set.
		p.m_6034_(8.5,200,8.5);p.m_21008_(InteractionHand.MAIN_HAND,rod);var world=server.m_129783_();world.m_6325_(0,0);world.m_6325_(1,0);
		for(int x=8;x<=20;x++)for(int z=7;z<=10;z++)for(int y=198;y<=202;y++)
			world.m_7731_(new BlockPos(x,y,z),y<=200?Blocks.f_49990_.m_49966_():Blocks.f_50016_.m_49966_(),2);
		// The bobber starts 10 blocks along x from the player, and forcing the nibble counter
		// again opens a second session.
		var moving=new AquaFishingBobberEntity(p,p.m_9236_(),0,0,Hooks.EMPTY,ItemStack.f_41583_,ItemStack.f_41583_,rod);moving.m_6034_(18.5,200.4,8.5);moving.f_37089_=20;moving.m_8119_();
		// Replacing the loot with a single trout makes the catch fixed.
		var fight=Sessions.ACTIVE.get(p.m_20148_());if(fight==null)throw new AssertionError("No movement session");fight.loot.clear();fight.loot.add(new ItemStack(Aquariums.FISH.get("trout").get()));
		Sessions.input(p,new Net.Input(fight.token,0,true));double startDistance=p.m_20182_().m_82554_(moving.m_20182_());boolean landing=false;int landingTicks=0;
		// Each iteration turns the player toward the bobber and sends an input whose flag is true
		// while position is below 0.6. The loop ends when the session closes or after 1200
		// iterations.
		for(int i=0;i<1200&&Sessions.ACTIVE.containsKey(p.m_20148_());i++){p.m_7618_(EntityAnchorArgument.Anchor.EYES,moving.m_20182_());Sessions.input(p,new Net.Input(fight.token,1,fight.game.position<0.6));
			if(fight.phase==2){landing=true;landingTicks++;}Sessions.tick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END,p));
			// By iteration 20 the bobber must be farther away than at the start.
			if(i==20&&p.m_20182_().m_82554_(moving.m_20182_())<=startDistance)throw new AssertionError("Fish did not swim away during first run");}
		// Phase 2 counts as landing and must last at least 16 ticks; the bobber must also be gone
		// and the outcome must be 1.
		if(!landing||landingTicks<16||!moving.m_213877_()||fight.game.outcome!=1)throw new AssertionError("Physical landing failed: phase="+fight.phase+" outcome="+fight.game.outcome
			+" distance="+p.m_20182_().m_82554_(moving.m_20182_())+" from="+startDistance);
		if(Sessions.ACTIVE.containsKey(p.m_20148_()))throw new AssertionError("Session leaked after catch");
		for(var d:Aquariums.DISHES.entrySet())if(!new ItemStack(d.getValue().get()).m_41614_()||server.m_129894_().m_44043_(new ResourceLocation("caltevel_fishing",d.getKey())).isEmpty())
			throw new AssertionError("Missing dish/recipe: "+d.getKey());
		// The remaining suites reuse this server and player, and the marker file is written only
		// after all of them return.
		WeeklySmoke.run(server);DailyChallengeSmoke.run(server,p);NativeFishingSmoke.run(server,p);AquariumSmoke.run(server,p);
		Files.writeString(Path.of("fishing-smoke.json"),"{\"success\":true,\"aquaculture\":\"2.5.7\",\"biteMixin\":true,\"retrieveLock\":true}");}}
