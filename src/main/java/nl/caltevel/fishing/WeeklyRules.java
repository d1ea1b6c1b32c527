/*
 * Numbers weeks in whole seven-day spans from MONDAY, gives each week's end through next, and
 * orders players by weekly score.
 */
package nl.caltevel.fishing;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class WeeklyRules {
    public static final long WEEK = 604_800_000L;
    /** Monday 1969-12-29T00:00Z, start of week numbering, independent of JVM/server locale. */
    public static final long MONDAY = -345_600_000L + 86_400_000L;
    private WeeklyRules() {}
    public static long week(long time){return Math.floorDiv(time-MONDAY,WEEK);}
    public static long next(long time){return MONDAY+(week(time)+1)*WEEK;}
    /**
     * Zero scores are dropped; ties go to the lexicographically smaller key.
     */
    public static List<String> rank(Map<String,Long> scores){return scores.keySet().stream().filter(k->scores.get(k)>0).sorted(Comparator.<String>comparingLong(scores::get).reversed().thenComparing(k->k)).toList();}
}
