/*
 * Tracks a weekly fishing score per player, turns the top three of each finished week into prize
 * awards, and pays them through a replaceable bank hook. Catches, board views and the timed
 * service all call rollover first, so whichever arrives first after a week boundary closes the
 * week. An award goes from pending to intent before the bank is called, then to paid or back to
 * pending; an exception leaves it at intent until an admin resolves it. The tick runs service only
 * after start has set the next check time.
 */
package nl.caltevel.fishing;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Weekly fishing leaderboard with top-three prizes. Payout intent is persisted before the bank is called. */
public final class WeeklyFishing {
    /**
     * week is -1 until the first rollover records the current week; scores and names are keyed by
     * UUID string, and awards keep insertion order, which is the order payouts tries them in.
     */
    static class State { long week=-1; Map<String,Long> scores=new HashMap<>(); Map<String,String> names=new HashMap<>(); Map<String,Award> awards=new LinkedHashMap<>(); }
    static class Award { String player; String name; String status="pending"; long week; long amount; int rank;
        Award(){} Award(String p,String n,long w,int r,long a){player=p;name=n;week=w;rank=r;amount=a;}
    }
    /** Prize payment hook; replaceable for tests. */
    interface Bank { boolean pay(UUID player, long amount) throws Exception; }
    /**
     * nextCheck is a wall-clock time in milliseconds; Long.MAX_VALUE keeps tick from calling
     * service until start sets it to 0.
     */
    static Bank bank = Vault::deposit; static long nextCheck = Long.MAX_VALUE;
    static State state(){ if(FishLedger.data.weekly==null)FishLedger.data.weekly=new State(); return FishLedger.data.weekly; }
    static void start(){ nextCheck = 0; }
    static void rollover(long now) throws Exception {
        State s = state(); long week = WeeklyRules.week(now);
        // The first call only records the current week and awards nothing.
        if (s.week < 0) { s.week = week; FishLedger.save(); return; }
        if (week <= s.week) return;
        List<String> ranked = WeeklyRules.rank(s.scores);
        long[] prizes = {Settings.WEEK_FIRST.get(),Settings.WEEK_SECOND.get(),Settings.WEEK_THIRD.get()};
        for (int i=0;i<Math.min(3, ranked.size());i++) {
            // Keys join the closed week and the UUID, so putIfAbsent keeps an existing award and
            // its status if the same week is ever closed again.
            String player = ranked.get(i), key = s.week+"-"+player;
            s.awards.putIfAbsent(key, new Award(player, s.names.getOrDefault(player, player), s.week, i+1, prizes[i]));
        }
        // Only paid awards more than 12 weeks older than the new week are dropped; pending and
        // intent awards stay however old.
        s.awards.entrySet().removeIf(e -> e.getValue().week < week - 12 && e.getValue().status.equals("paid"));
        s.week = week; s.scores.clear(); s.names.clear(); FishLedger.save();
    }
    /** Pays at most three pending awards per call; an uncertain result stops the run and leaves the award as intent. */
    static void payouts() throws Exception {
        // budget-- compares before decrementing, so the first three pending awards pass at 3, 2
        // and 1 and the fourth sees 0 and stops; a false return also uses up budget.
        int budget=3; for(Map.Entry<String,Award>entry:state().awards.entrySet()){ Award a=entry.getValue(); if(!a.status.equals("pending"))continue; if(budget--<=0)break;
            // Saving intent before the bank call means a crash during pay leaves the award at
            // intent, so it is not paid again on restart.
            a.status="intent"; FishLedger.save();
            // A false return puts the award back to pending for a later run; an exception skips
            // this line and leaves it at intent.
            try {boolean paid=bank.pay(java.util.UUID.fromString(a.player),a.amount); a.status=paid?"paid":"pending"; FishLedger.save();
                if(paid)Fishing.LOG.info("Weekly fishing prize: week={} rank={} UUID={} amount={}",a.week,a.rank,a.player,a.amount);
            }catch(Exception ex){Fishing.LOG.error("Weekly payout {} uncertain; NOT replayed automatically. Audit provider and use /gzfishing admin weekly resolve <award> paid|unpaid",entry.getKey(),ex);break;}
        }
    }
    static void service(long now){
        if(FishLedger.path==null||FishLedger.blocked||!Settings.WEEKLY.get()){nextCheck=now+300000;return;}
        // Exceptions are only logged here, so the scheduling below always runs.
        try{rollover(now);if(Vault.available())payouts();else Vault.reset();}catch(Exception e){Fishing.LOG.error("Weekly fishing state retained for recovery",e);}
        boolean pending=state().awards.values().stream().anyMatch(a->a.status.equals("pending"));
        // With pending awards left, the next check is in five minutes or at the next week start if
        // sooner; otherwise it waits for the week start.
        nextCheck=pending?Math.min(WeeklyRules.next(now),now+300000):WeeklyRules.next(now);
    }
    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent e){ if(e.phase==TickEvent.Phase.END&&System.currentTimeMillis()>=nextCheck)service(System.currentTimeMillis()); }
    @SubscribeEvent public static void stop(ServerStoppingEvent event){ nextCheck=Long.MAX_VALUE; }
    static void caught(net.minecraft.server.level.ServerPlayer p, List<ItemStack>drops){
        if(!Settings.WEEKLY.get()||FishLedger.blocked||p.m_7500_()||p.m_5833_())return;
        try{long now=System.currentTimeMillis(); rollover(now); long score=0;
            // Each fish stack scores price(s,1) times its count clamped to 0..64, e.g. price 40
            // and count 3 gives 120; overflow throws ArithmeticException, which the catch logs
            // without saving.
            for(ItemStack s:drops)if(FishValues.fish(s))score=Math.addExact(score,Math.multiplyExact(FishValues.price(s,1),Math.max(0,Math.min(64,s.m_41613_()))));
            // Totals are capped at one trillion, and the latest name seen is kept for the board.
            if(score==0)return; String id=p.m_20148_().toString(); state().scores.merge(id,score,(a,b)->Math.min(1_000_000_000_000L,a+b)); state().names.put(id,p.m_36316_().getName()); FishLedger.save();
        }catch(Exception e){Fishing.LOG.error("Weekly catch could not be persisted",e);}
    }
    /** Writes the current week's top 50 and the player's own standing into the tag. */
    static void append(net.minecraft.server.level.ServerPlayer p,CompoundTag t){ try{rollover(System.currentTimeMillis());}catch(Exception e){Fishing.LOG.error("Weekly board rollover failed",e);} State s=state(); List<String> ranked=WeeklyRules.rank(s.scores); ListTag rows=new ListTag();
        // The prize column shows the current setting for ranks 1 to 3 and 0 below.
        for(int i=0;i<Math.min(50,ranked.size());i++){String id=ranked.get(i);CompoundTag row=new CompoundTag();row.m_128359_("name",s.names.getOrDefault(id,id));row.m_128356_("score",s.scores.get(id));row.m_128405_("rank",i+1);row.m_128356_("prize",i==0?Settings.WEEK_FIRST.get():i==1?Settings.WEEK_SECOND.get():i==2?Settings.WEEK_THIRD.get():0);rows.add(row);}
        // weeklyRank is 0 when the player has no positive score, since indexOf returns -1.
        t.m_128365_("weekly",rows); t.m_128356_("weekEnds",WeeklyRules.next(System.currentTimeMillis())); t.m_128356_("weeklyScore",s.scores.getOrDefault(p.m_20148_().toString(),0L)); t.m_128405_("weeklyRank",ranked.indexOf(p.m_20148_().toString())+1);
    }
    @SubscribeEvent public static void commands(RegisterCommandsEvent e){ var root=net.minecraft.commands.Commands.m_82127_("gzfishing").then(net.minecraft.commands.Commands.m_82127_("admin").requires(s->s.m_6761_(2))
        .then(net.minecraft.commands.Commands.m_82127_("weekly").then(net.minecraft.commands.Commands.m_82127_("pending").executes(c->{c.getSource().m_288197_(()->net.minecraft.network.chat.Component.m_237113_(FishLedger.JSON.toJson(state().awards)),false);return 1;}))
            .then(net.minecraft.commands.Commands.m_82127_("retry").executes(c->{Vault.reset();service(System.currentTimeMillis());return 1;}))
            .then(net.minecraft.commands.Commands.m_82127_("resolve").then(net.minecraft.commands.Commands.m_82129_("award",com.mojang.brigadier.arguments.StringArgumentType.word())
                .then(net.minecraft.commands.Commands.m_82127_("paid").executes(c->resolve(c.getSource(),com.mojang.brigadier.arguments.StringArgumentType.getString(c,"award"),true)))
                .then(net.minecraft.commands.Commands.m_82127_("unpaid").executes(c->resolve(c.getSource(),com.mojang.brigadier.arguments.StringArgumentType.getString(c,"award"),false)))))));
        e.getDispatcher().register(root); }
    /**
     * Only an award at intent can be resolved; unpaid returns it to pending and nextCheck 0 makes
     * the next tick retry it. Any failure, including an unknown key, is sent to the source and
     * returns 0.
     */
    static int resolve(net.minecraft.commands.CommandSourceStack s,String k,boolean paid){try{Award a=state().awards.get(k);if(a==null||!a.status.equals("intent"))throw new IllegalArgumentException("No uncertain payout with this key");a.status=paid?"paid":"pending";FishLedger.save();nextCheck=0;s.m_288197_(()->net.minecraft.network.chat.Component.m_237113_("Payout reconciled. Only confirmed unpaid awards may retry."),true);return 1;}catch(Exception ex){s.m_81352_(net.minecraft.network.chat.Component.m_237113_(ex.getMessage()));return 0;}}
}
