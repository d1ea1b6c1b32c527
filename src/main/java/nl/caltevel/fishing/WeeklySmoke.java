/*
 * Runs an in-server check of the weekly prize flow against a throwaway state and a stub bank,
 * restoring the previous state and bank whatever the outcome.
 */
package nl.caltevel.fishing;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

final class WeeklySmoke {
    static void run(MinecraftServer server) throws Exception {
        var backup=FishLedger.JSON.toJson(FishLedger.data.weekly);
        var originalBank=WeeklyFishing.bank;
        try{
            var s=new WeeklyFishing.State();FishLedger.data.weekly=s;long now=System.currentTimeMillis();
            // Setting the stored week one behind makes the next rollover close it and award the
            // top three of the four seeded scores.
            s.week=WeeklyRules.week(now)-1;
            for(int i=0;i<4;i++){String id=new UUID(0,i+1).toString();s.scores.put(id,100L-i*10);s.names.put(id,"Angler"+i);}
            WeeklyFishing.rollover(now);
            if(s.awards.size()!=3||!s.scores.isEmpty())throw new AssertionError("Weekly rollover");
            long total=s.awards.values().stream().mapToLong(a->a.amount).sum();if(total!=175_000)throw new AssertionError("Weekly prizes");
            int[]paid={0};WeeklyFishing.bank=(id,amount)->{paid[0]++;return true;};
            // Reloading from disk and closing the same week again must not create or pay awards a
            // second time, so the count stays 3.
            WeeklyFishing.payouts();FishLedger.load(server);WeeklyFishing.rollover(now);WeeklyFishing.payouts();
            if(paid[0]!=3)throw new AssertionError("Repeated weekly payouts after restart");
            var a=WeeklyFishing.state().awards.values().iterator().next();a.status="pending";
            // A throwing bank must leave the award at intent on disk, and a working bank
            // afterwards must skip it.
            WeeklyFishing.bank=(id,amount)->{throw new IOException("simulated uncertain response");};WeeklyFishing.payouts();
            FishLedger.load(server);a=WeeklyFishing.state().awards.values().iterator().next();
            if(!a.status.equals("intent"))throw new AssertionError("Lost payout intent");
            WeeklyFishing.bank=(id,amount)->{paid[0]++;return true;};WeeklyFishing.payouts();
            if(paid[0]!=3)throw new AssertionError("Ambiguous weekly payout replayed");
            // Every item counted as fish must have a tier from 0 to 5 and a level from 1 to 50.
            for(var item:ForgeRegistries.ITEMS){var stack=new ItemStack(item);if(FishValues.fish(stack)){var p=FishEconomy.profile(stack);if(p.tier()<0||p.tier()>5||p.level()<1||p.level()>50)throw new AssertionError("Missing fish rarity");}}
            Fishing.LOG.info("WEEKLY_SMOKE PASS offline top-three prizes, persistent rollover, no duplicate/replayed uncertain payouts, complete fish rarity catalog");
        }finally{WeeklyFishing.bank=originalBank;FishLedger.data.weekly=FishLedger.JSON.fromJson(backup,WeeklyFishing.State.class);FishLedger.save();}
    }
}
