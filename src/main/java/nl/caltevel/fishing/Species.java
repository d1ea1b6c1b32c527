/*
 * Holds the fixed catalog of catchable species and picks one with a weighted roll. ALL fixes the
 * order, BY_ID indexes that list by id, and select keeps only species the caller's level has
 * unlocked, then walks them, subtracting each one's tier weight from a scaled roll. Each tier-0
 * fish weighs 100 against 0.018 at tier 5, so common fish dominate whenever they are eligible.
 */
package nl.caltevel.fishing;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Species{
	/**
	 * Within ALL each tier uses one unlock level and one min/max pair: tier 0 is level 1 with
	 * .05–4, tier 1 is 8 with .2–12, tier 2 is 18 with .5–30, tier 3 is 28 with 1–80, tier 4 is 38
	 * with 2–180, and tier 5 is 46 with 4–250.
	 */
	public record Fish(String id,String name,int tier,int level,double min,double max,
		double displayScale,double radius,double halfHeight,double tailPivot){}
	/**
	 * An immutable list of 82 entries whose order decides which fish a given roll lands on, which
	 * one is the fallback, and the iteration order of BY_ID.
	 */
	public static final List<Fish> ALL=List.of(
		new Fish("roach","Roach",0,1,.05,4,.52,.51314,.27568,.25),new Fish("perch","Perch",0,1,.05,4,.52,.51314,.29747,.25),
		new Fish("minnow","Minnow",0,1,.05,4,.52,.51314,.31927,.25),new Fish("carp","Carp",0,1,.05,4,.52,.51314,.27568,.25),
		new Fish("catfish","Catfish",0,1,.05,4,.52,.51314,.29747,.25),new Fish("trout","Trout",0,1,.05,4,.52,.51314,.31927,.25),
		new Fish("sardine","Sardine",0,1,.05,4,.52,.51314,.27568,.25),new Fish("herring","Herring",0,1,.05,4,.52,.51314,.29747,.25),
		new Fish("mullet","Mullet",0,1,.05,4,.52,.51314,.31927,.25),new Fish("anchovy","Anchovy",0,1,.05,4,.52,.51314,.27568,.25),
		new Fish("tilapia","Tilapia",0,1,.05,4,.52,.51314,.29747,.25),new Fish("crucian_carp","Crucian Carp",0,1,.05,4,.52,.51314,.31927,.25),
		new Fish("sunfish","Sunfish",0,1,.05,4,.52,.51314,.40021,.25),new Fish("bluegill","Bluegill",0,1,.05,4,.52,.51314,.29747,.25),
		new Fish("chub","Chub",0,1,.05,4,.52,.51314,.31927,.25),new Fish("ide","Ide",0,1,.05,4,.52,.51314,.27568,.25),
		new Fish("bass","Bass",1,8,.2,12,.52,.51314,.29747,.25),new Fish("pike","Pike",1,8,.2,12,1.2,.65924,.22587,.325),
		new Fish("walleye","Walleye",1,8,.2,12,.52,.51314,.27568,.25),new Fish("yellowtail","Yellowtail",1,8,.2,12,.52,.51314,.29747,.25),
		new Fish("snapper","Snapper",1,8,.2,12,.52,.51314,.31927,.25),new Fish("mackerel","Mackerel",1,8,.2,12,.52,.51314,.27568,.25),
		new Fish("red_drum","Red Drum",1,8,.2,12,.52,.51314,.29747,.25),new Fish("sheephead","Sheephead",1,8,.2,12,.52,.51314,.31927,.25),
		new Fish("grouper","Grouper",1,8,.2,12,.52,.51314,.40021,.25),new Fish("barracuda","Barracuda",1,8,.2,12,1.3,.65924,.22587,.325),
		new Fish("cobia","Cobia",1,8,.2,12,.52,.51314,.31927,.25),new Fish("flounder","Flounder",1,8,.2,12,.52,.77523,.1,.25),
		new Fish("halibut","Halibut",1,8,.2,12,.52,.77523,.1,.25),new Fish("pollock","Pollock",1,8,.2,12,.52,.51314,.31927,.25),
		new Fish("amberjack","Amberjack",1,8,.2,12,.52,.51314,.27568,.25),new Fish("bonefish","Bonefish",1,8,.2,12,.52,.51314,.29747,.25),
		new Fish("tuna","Tuna",2,18,.5,30,1.5,.65924,.31927,.325),new Fish("marlin","Marlin",2,18,.5,30,1.65,.71588,.27568,.325),
		new Fish("swordfish","Swordfish",2,18,.5,30,1.85,.71588,.29747,.325),new Fish("mahi_mahi","Mahi Mahi",2,18,.5,30,.52,.51314,.31927,.25),
		new Fish("sturgeon","Sturgeon",2,18,.5,30,1.6,.65924,.22587,.325),new Fish("black_seabass","Black Seabass",2,18,.5,30,.52,.51314,.29747,.25),
		new Fish("red_snapper","Red Snapper",2,18,.5,30,.52,.51314,.31927,.25),new Fish("rainbow_trout","Rainbow Trout",2,18,.5,30,.52,.51314,.27568,.25),
		new Fish("king_mackerel","King Mackerel",2,18,.5,30,1.2,.65924,.29747,.325),new Fish("striped_bass","Striped Bass",2,18,.5,30,.52,.51314,.31927,.25),
		new Fish("lingcod","Lingcod",2,18,.5,30,.52,.51314,.27568,.25),new Fish("hogfish","Hogfish",2,18,.5,30,.52,.51314,.29747,.25),
		new Fish("triggerfish","Triggerfish",2,18,.5,30,.52,.51314,.40021,.25),new Fish("pompano","Pompano",2,18,.5,30,.52,.51314,.27568,.25),
		new Fish("tarpon","Tarpon",2,18,.5,30,1.3,.65924,.29747,.325),new Fish("arowana","Arowana",2,18,.5,30,.52,.51314,.22587,.25),
		new Fish("coelacanth","Coelacanth",3,28,1,80,.52,.51314,.27568,.25),new Fish("goliath_grouper","Goliath Grouper",3,28,1,80,1.8,.56183,.40021,.275),
		new Fish("arapaima","Arapaima",3,28,1,80,1.7,.65924,.31927,.325),new Fish("alligator_gar","Alligator Gar",3,28,1,80,1.7,.65924,.22587,.325),
		new Fish("mekong_giant","Mekong Giant",3,28,1,80,1.75,.82023,.29747,.325),new Fish("giant_catfish","Giant Catfish",3,28,1,80,1.85,.82023,.31927,.325),
		new Fish("blue_marlin","Blue Marlin",3,28,1,80,1.9,.71588,.27568,.325),new Fish("sailfish","Sailfish",3,28,1,80,1.7,.71588,.4625,.325),
		new Fish("ocean_sunfish","Ocean Sunfish",3,28,1,80,1.6,.56183,.40021,.275),new Fish("trevally","Trevally",3,28,1,80,.52,.51314,.27568,.25),
		new Fish("wahoo","Wahoo",3,28,1,80,.52,.51314,.29747,.25),new Fish("napoleon_wrasse","Napoleon Wrasse",3,28,1,80,.52,.51314,.40021,.25),
		new Fish("giant_trevally","Giant Trevally",3,28,1,80,1.5,.65924,.27568,.325),new Fish("dorado","Dorado",3,28,1,80,.52,.51314,.29747,.25),
		new Fish("wolf_fish","Wolf Fish",3,28,1,80,.52,.51314,.31927,.25),new Fish("stingray","Stingray",3,28,1,80,1.25,.85021,.1,.275),
		new Fish("megamouth","Megamouth",4,38,2,180,1.85,.96283,.5125,.5),new Fish("oarfish","Oarfish",4,38,2,180,1.9,1.08171,.22587,.325),
		new Fish("giant_manta_ray","Giant Manta Ray",4,38,2,180,1.8,1.02518,.12539,.25),new Fish("whale_shark","Whale Shark",4,38,2,180,2.1,.96283,.5125,.5),
		new Fish("goblin_shark","Goblin Shark",4,38,2,180,1.7,.96383,.5125,.5),new Fish("leedsichthys","Leedsichthys",4,38,2,180,2.1,.96283,.5125,.5),
		new Fish("mosasaur_fish","Mosasaur Fish",4,38,2,180,2,.68691,.32036,.325),new Fish("abyssal_dragonfish","Abyssal Dragonfish",4,38,2,180,.52,.54039,.32036,.25),
		new Fish("vampire_squid","Vampire Squid",4,38,2,180,.52,.61019,.27568,.25),new Fish("lanternfish","Lanternfish",4,38,2,180,.52,.51314,.29747,.25),
		new Fish("sea_serpent","Sea Serpent",4,38,2,180,2.1,1.08171,.22587,.325),new Fish("kraken_fish","Kraken Fish",4,38,2,180,1.85,.77409,.27568,.325),
		new Fish("leviathan","Leviathan",5,46,4,250,2.15,.68691,.32036,.325),new Fish("celestial_koi","Celestial Koi",5,46,4,250,.52,.51314,.31927,.25),
		new Fish("void_eel","Void Eel",5,46,4,250,1.65,1.08171,.22587,.325),new Fish("abyssal_warden","Abyssal Warden",5,46,4,250,1.8,.68691,.32036,.325),
		new Fish("phoenix_fish","Phoenix Fish",5,46,4,250,.52,.51314,.31927,.25),new Fish("ice_wyrm","Ice Wyrm",5,46,4,250,2,1.08171,.22587,.325),
		new Fish("storm_ray","Storm Ray",5,46,4,250,1.7,1.02518,.12539,.25),new Fish("shadow_carp","Shadow Carp",5,46,4,250,.52,.51314,.31927,.25));
	/**
	 * LinkedHashMap keeps ALL's order; if two entries shared an id, the later one would replace
	 * the earlier.
	 */
	public static final Map<String,Fish> BY_ID=new LinkedHashMap<>();static{for(var f:ALL)BY_ID.put(f.id(),f);}
	/**
	 * The fish is chosen by cumulative weight. At level 1 only the 16 tier-0 fish qualify, so the
	 * sum is 1600. A unit of 0.5 gives a roll of 800, which reaches exactly 0 after eight fish and
	 * turns negative at the ninth, mullet. A level below 1 leaves nothing eligible, and get(0)
	 * then throws.
	 */
	public static Fish select(int level,double unit){var eligible=ALL.stream().filter(f->f.level()<=level).toList();
		// Clamping unit into [0, nextDown(1)] keeps the roll below the sum, so a unit of 1 or more
		// still lands inside the last fish's share.
		var sum=eligible.stream().mapToDouble(f->weight(f.tier())).sum();var roll=Math.min(Math.nextDown(1.0),Math.max(0,unit))*sum;
		// The comparison is strictly below zero, so a roll exactly on a boundary goes to the next
		// fish. The return after the loop covers rounding that never drives the roll negative.
		for(var f:eligible)if((roll-=weight(f.tier()))<0)return f;return eligible.get(0);}
	/**
	 * Tier indexes a six-entry table, so only tiers 0..5 are valid, and any other value throws.
	 */
	public static double weight(int tier){return new double[]{100,28,6,1.2,.15,.018}[tier];}}
