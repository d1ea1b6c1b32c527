/*
 * Registers the mod's raw and cooked fish, dishes, aquarium tank items, tank blocks and decoration
 * blocks, and offers lookup and crafting helpers over them. The static initializer creates every
 * deferred entry and fills the shared maps, and init then hands the registers to the event bus.
 * Tank designs cross themes with five sizes. crafts() derives costs from those designs and the
 * decoration list, and craft() checks them against a copy of the player's inventory before
 * committing. TankItem places a multi-block tank: one master block with a block entity, plus part
 * blocks.
 */
package nl.caltevel.fishing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class Aquariums {
    public static final DeferredRegister<Item> ITEMS=DeferredRegister.create(ForgeRegistries.ITEMS,"caltevel_fishing");
    public static final DeferredRegister<Block> BLOCKS=DeferredRegister.create(ForgeRegistries.BLOCKS,"caltevel_fishing");
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES=DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,"caltevel_fishing");
    public static final DeferredRegister<CreativeModeTab> TABS=DeferredRegister.create(Registries.f_279569_,"caltevel_fishing");
    /**
     * Keyed by species, dish or product id, with insertion order kept; the creative tabs list
     * items in this order, and PRODUCTS holds both tanks and decorations so craft() can look up
     * either by its craft id.
     */
    public static final Map<String,RegistryObject<Item>> FISH=new LinkedHashMap<>(),COOKED=new LinkedHashMap<>(),DISHES=new LinkedHashMap<>(),PRODUCTS=new LinkedHashMap<>();
    public static final RegistryObject<Block> TANK=BLOCKS.register("tank",()->new TankBlock(false));
    public static final RegistryObject<Block> PART=BLOCKS.register("tank_part",()->new TankBlock(true));
    /**
     * The entity type is bound only to the master TANK block; part blocks keep their offset in
     * block state instead.
     */
    public static final RegistryObject<BlockEntityType<TankEntity>> TYPE=ENTITIES.register("tank",()->BlockEntityType.Builder.m_155273_(TankEntity::new,TANK.get()).m_58966_(null));
    public static final Map<String,Design> DESIGNS=new LinkedHashMap<>();
    /**
     * DECO order matters, since crafts() scales each decoration's costs and level by its index.
     */
    public static final String[] THEMES={"wooden","stone","modern","deep_sea","coral","ruined","nether","end","ice"},DECO={"rocks","coral","plants","driftwood","shipwreck","treasure_chest","ruins","statue","skull","bubbles","sand","gravel"};

    static{
        for(var f:Species.ALL){
            FISH.put(f.id(),ITEMS.register(f.id(),()->new FishItem(f)));
            COOKED.put(f.id(),ITEMS.register("cooked_"+f.id(),()->new CookedFish(f)));
        }
        String[]dish={"fish_and_chips","fish_soup","sushi_platter","seafood_skewers","spicy_fish_curry","luxury_seafood_platter"};
        // Values pair with dish by index; only 12, the luxury platter, gets the 0.9 saturation
        // modifier instead of 0.8.
        int[]feed={8,8,9,8,9,12};
        for(int i=0;i<dish.length;i++){int n=feed[i];String id=dish[i];DISHES.put(id,ITEMS.register(id,()->new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(n).m_38758_(n==12?.9f:.8f).m_38767_()))));}
        String[]size={"basic","standard","large","premium","special"};int[]w={3,5,7,10,6},h={2,3,4,5,4},dp={2,3,4,5,4},cap={3,8,15,30,20},level={1,10,22,36,45};
        // Each theme takes all five sizes, giving theme_size_tank ids. Level adds 0 for wooden, 2
        // for stone and 5 for any other theme, capped at 50: stone_basic needs 3 and coral_special
        // 45+5=50.
        for(var t:THEMES)for(int i=0;i<5;i++){String id=t+"_"+size[i]+"_tank";Design d=new Design(id,t,w[i],h[i],dp[i],cap[i],Math.min(50,level[i]+(t.equals("wooden")?0:t.equals("stone")?2:5)));DESIGNS.put(id,d);PRODUCTS.put(id,ITEMS.register(id,()->new TankItem(d)));}
        // Each decoration copies a vanilla block's properties and gets a box shape inset one pixel
        // on each side; sand and gravel are 2 pixels tall, the rest 14. The captured id gives each
        // block its own height.
        for(String id:DECO){RegistryObject<Block> b=BLOCKS.register(id,()->new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60955_().m_60978_(1.5f)){public VoxelShape m_5940_(BlockState s,BlockGetter g,BlockPos p,CollisionContext c){return Block.m_49796_(1,0,1,15,id.equals("sand")||id.equals("gravel")?2:14,15);}});PRODUCTS.put(id,ITEMS.register(id,()->new BlockItem(b.get(),new Item.Properties())));}
        // The item lists run when the tab is built, after registration, so the get() calls on
        // registry objects resolve then.
        TABS.register("fishing",()->CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.caltevel_fishing")).m_257737_(()->new ItemStack(FISH.get("celestial_koi").get())).m_257501_((p,o)->{FISH.values().forEach(i->o.m_246326_(i.get()));COOKED.values().forEach(i->o.m_246326_(i.get()));DISHES.values().forEach(i->o.m_246326_(i.get()));}).m_257652_());
        TABS.register("aquariums",()->CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.caltevel_fishing.aquariums")).m_257737_(()->new ItemStack(PRODUCTS.get("modern_standard_tank").get())).m_257501_((p,o)->PRODUCTS.values().forEach(i->o.m_246326_(i.get()))).m_257652_());
    }
    /**
     * Until the registers are attached here, none of the static entries are created.
     */
    public static void init(IEventBus bus){BLOCKS.register(bus);ITEMS.register(bus);ENTITIES.register(bus);TABS.register(bus);}
    public record Design(String id,String theme,int width,int height,int depth,int capacity,int level){}
    public record Craft(String id,int level,Map<Item,Integer>materials){}
    /**
     * Returns null for any stack that is not a raw fish item of this mod, cooked fish included.
     */
    public static Species.Fish species(ItemStack stack){return stack.m_41720_() instanceof FishItem i?i.species:null;}
    /**
     * Matches by registry key, so an item with no key is rejected, and an item from another
     * namespace is rejected even when its path is in DECO.
     */
    public static boolean decoration(ItemStack s){ResourceLocation id=net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(s.m_41720_());return id!=null&&id.m_135827_().equals("caltevel_fishing")&&Arrays.asList(DECO).contains(id.m_135815_());}
    /**
     * Rebuilt on each call. A 7 x 4 footprint costs 28, 7 and 14. Decoration index i costs 4+i,
     * 2+i/2 and 2 and needs level 1+3i, so gravel (i=11) costs 15, 7 and 2 at level 34.
     */
    public static List<Craft>crafts(){ArrayList<Craft>out=new ArrayList<>();for(var d:DESIGNS.values()){LinkedHashMap<Item,Integer>m=new LinkedHashMap<>();m.put(Items.f_41904_,Math.max(6,d.width()*d.depth()));m.put(Items.f_42416_,Math.max(2,d.width()));m.put(Items.f_42647_,d.width()*2);out.add(new Craft(d.id(),d.level(),m));}for(int i=0;i<DECO.length;i++){LinkedHashMap<Item,Integer>m=new LinkedHashMap<>();m.put(Items.f_42594_,4+i);m.put(Items.f_42647_,2+i/2);m.put(Items.f_41904_,2);out.add(new Craft(DECO[i],Math.min(45,1+i*3),m));}return out;}
    public static String requirements(Craft c){return c.materials().entrySet().stream().map(e->e.getValue()+" "+e.getKey().m_41466_().getString()).collect(Collectors.joining(", "));}
    /**
     * Both lists are copies: before stays as it is, while after has the costs removed and the
     * product added. Every check throws IllegalArgumentException before Fisherman.commitItems, so
     * the live inventory is not touched on failure. Costs come from matching untagged stacks in
     * slot order.
     */
    public static void craft(ServerPlayer p,String id){Craft c=crafts().stream().filter(a->a.id().equals(id)).findFirst().orElseThrow(()->new IllegalArgumentException("Unknown aquarium design"));if(FishLedger.level(p)<c.level())throw new IllegalArgumentException("Requires fishing level "+c.level());List<ItemStack>before=p.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).toList();var after=before.stream().map(ItemStack::m_41777_).collect(Collectors.toCollection(ArrayList::new));for(var cost:c.materials().entrySet()){int left=cost.getValue();for(var s:after){if(s.m_150930_(cost.getKey())&&!s.m_41782_()){int t=Math.min(left,s.m_41613_());s.m_41774_(t);left-=t;}}if(left>0)throw new IllegalArgumentException("Materials: "+requirements(c));}if(!Fisherman.insert(after,new ItemStack(PRODUCTS.get(id).get())))throw new IllegalArgumentException("Make inventory space first");Fisherman.commitItems(p,before,after);}

    public static final class FishItem extends Item{final Species.Fish species;FishItem(Species.Fish f){super(new Properties());species=f;}public void m_7373_(ItemStack s,Level l,List<Component>t,TooltipFlag f){t.add(Component.m_237113_("Fishing level "+species.level()+"+ | Aquarium fish"));}}
    /**
     * Nutrition is 6 plus the tier capped at 2, so tier 3 gives 8. Chosen species add a 200-tick
     * effect, the 0:10 shown in the tooltip, at probability 1. Ids containing catfish are checked
     * before the exact ids.
     */
    static final class CookedFish extends Item{final Species.Fish species;CookedFish(Species.Fish f){super(new Properties().m_41489_(food(f)));species=f;}static FoodProperties food(Species.Fish f){var b=new FoodProperties.Builder().m_38760_(6+Math.min(2,f.tier())).m_38758_(.7f);var m=effect(f);if(m!=null)b.effect(()->new MobEffectInstance(m,200,0),1f);return b.m_38767_();}static MobEffect effect(Species.Fish f){return f.id().contains("catfish")?MobEffects.f_19621_:(f.id().equals("rainbow_trout")||f.id().equals("celestial_koi"))?MobEffects.f_19605_:(f.id().equals("dorado")||f.id().equals("phoenix_fish"))?MobEffects.f_19596_:null;}public void m_7373_(ItemStack s,Level l,List<Component>t,TooltipFlag f){var m=effect(species);if(m!=null)t.add(Component.m_237115_(m.m_19481_()).m_130946_(" (0:10)"));}}
    /**
     * Placement first checks every cell of the oriented box, then fires a place event for each
     * cell on the server and stops if any is cancelled, all before changing anything. The origin
     * gets TANK and stores the design and oriented size. Each other cell gets PART with its offset
     * in state, and x+y+z>0 skips the origin. A wooden_basic tank placed while facing along X
     * becomes 2 wide and 3 deep: 12 cells, 11 of them parts.
     */
    static final class TankItem extends Item{final Design design;TankItem(Design d){super(new Properties().m_41487_(1));design=d;}public void m_7373_(ItemStack s,Level l,List<Component>t,TooltipFlag f){t.add(Component.m_237113_(design.width()+" x "+design.height()+" x "+design.depth()+" | "+design.capacity()+" fish | Level "+design.level()));t.add(Component.m_237113_("RMB: add fish / decoration. Empty-hand crouch RMB: retrieve."));}
        // width and depth swap when the player faces along the X axis
        public InteractionResult m_6225_(UseOnContext c){Level level=c.m_43725_();Player p=c.m_43723_();if(p==null)return InteractionResult.FAIL;BlockPos base=c.m_8083_().m_121945_(c.m_43719_());boolean turn=p.m_6350_().m_122434_()==Direction.Axis.X;int w=turn?design.depth():design.width(),d=turn?design.width():design.depth();for(int x=0;x<w;x++)for(int y=0;y<design.height();y++)for(int z=0;z<d;z++){BlockPos pos=base.m_7918_(x,y,z);if(!level.m_46805_(pos)||!level.m_46739_(pos)||!level.m_6857_().m_61937_(pos)||!level.m_8055_(pos).m_247087_()||level.m_7702_(pos)!=null||!p.m_36204_(pos,c.m_43719_(),c.m_43722_())||!level.m_7966_(p,pos)){if(!level.f_46443_)p.m_5661_(Component.m_237113_("Aquarium needs clear space: "+w+" x "+design.height()+" x "+d),true);return InteractionResult.FAIL;}}if(level.f_46443_)return InteractionResult.SUCCESS;for(int x=0;x<w;x++)for(int y=0;y<design.height();y++)for(int z=0;z<d;z++){BlockPos pos=base.m_7918_(x,y,z);if(ForgeEventFactory.onBlockPlace(p,BlockSnapshot.create(level.m_46472_(),level,pos),c.m_43719_()))return InteractionResult.FAIL;}level.m_7731_(base,TANK.get().m_49966_(),3);var be=(TankEntity)level.m_7702_(base);if(be==null)return InteractionResult.FAIL;be.design=design.id();be.w=w;be.h=design.height();be.d=d;for(int x=0;x<w;x++)for(int y=0;y<design.height();y++)for(int z=0;z<d;z++)if(x+y+z>0)level.m_7731_(base.m_7918_(x,y,z),PART.get().m_49966_().m_61124_(TankBlock.X,x).m_61124_(TankBlock.Y,y).m_61124_(TankBlock.Z,z),3);be.changed();if(!p.m_7500_())c.m_43722_().m_41774_(1);level.m_5594_(null,base,SoundEvents.f_11986_,SoundSource.BLOCKS,1,1);return InteractionResult.CONSUME;}}
}
