/*
 * Runs on the client: it registers three extra model parts per fish species, caches their baked
 * results by species id, and attaches a renderer to the tank block entity. The renderer builds the
 * tank shell from stretched block models picked by the design's theme. It then moves each fish
 * along an elliptical orbit that depends on time and draws the floor decor. drawFish animates the
 * tail and fins from the cached parts. MESHES is filled by baked and read by drawFish, so no fish
 * mesh is drawn until a bake has completed.
 */
package nl.caltevel.fishing;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="caltevel_fishing", bus=Mod.EventBusSubscriber.Bus.MOD, value=Dist.CLIENT)
public final class AquariumClient {
    /**
     * Keyed by species id, and each array is in body, tail, fins order. A slot stays null when the
     * baked map has no model for that name. The map is cleared and refilled on every bake.
     */
    static final Map<String, BakedModel[]> MESHES=new HashMap<>();

    @SubscribeEvent public static void baked(ModelEvent.BakingCompleted e){
        MESHES.clear();
        for(Species.Fish f:Species.ALL){
            // The body, tail, fins order fixes the array index that drawFish relies on: index 1 is
            // the swinging tail and index 2 is the fins.
            BakedModel[] parts=new BakedModel[3];int i=0;for(String p:new String[]{"body","tail","fins"})parts[i++]=e.getModels().get(new ResourceLocation("caltevel_fishing","aquarium/"+f.id()+"_"+p));
            MESHES.put(f.id(),parts);
        }
    }
    @SubscribeEvent public static void models(ModelEvent.RegisterAdditional e){
        // These names must match the ones looked up in baked. A part not registered here is absent
        // from the baked map and leaves a null slot.
        for(Species.Fish f:Species.ALL)for(String p:new String[]{"body","tail","fins"})e.register(new ResourceLocation("caltevel_fishing","aquarium/"+f.id()+"_"+p));
    }
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers e){e.registerBlockEntityRenderer(Aquariums.TYPE.get(),Renderer::new);}

    public static final class Renderer implements BlockEntityRenderer<TankEntity> {
        public Renderer(BlockEntityRendererProvider.Context c){}
        public int m_142163_(){return 48;}
        @Override public boolean m_5932_(TankEntity t){return true;}
        /**
         * Draws the block's default state offset by x, y, z and stretched by w, h, d, within its
         * own push and pop so the change does not leak into later draws.
         */
        void block(PoseStack s,MultiBufferSource b,Block block,double x,double y,double z,float w,float h,float d,int light){
            s.m_85836_();s.m_85837_(x,y,z);s.m_85841_(w,h,d);
            Minecraft.m_91087_().m_91289_().m_110912_(block.m_49966_(),s,b,light,OverlayTexture.f_118083_);
            s.m_85849_();
        }
        @Override public void m_6922_(TankEntity t,float pt,PoseStack s,MultiBufferSource b,int light,int ov){
            // An unknown design id draws nothing at all, neither frame nor fish.
            Aquariums.Design d=Aquariums.DESIGNS.get(t.design);if(d==null)return;
            // Any theme not listed falls through to the default frame block.
            Block frame=switch(d.theme()){case"stone"->Blocks.f_50223_;case"modern"->Blocks.f_50075_;case"deep_sea"->Blocks.f_50499_;case"coral"->Blocks.f_50500_;case"ruined"->Blocks.f_50224_;case"nether"->Blocks.f_50735_;case"end"->Blocks.f_50492_;case"ice"->Blocks.f_50568_;default->Blocks.f_50741_;};
            // Draws a 0.15-high base over the full footprint, then a 0.1 layer on top inset 0.16
            // per side; with w=5 the inset layer is 4.68 wide.
            block(s,b,frame,0,0,0,t.w,.15f,t.d,light);block(s,b,Blocks.f_49992_,.16,.15,.16,t.w-.32f,.1f,t.d-.32f,light);
            // Draws two rings of four 0.14-thick rails, at y=0.12 and y=h-0.16; with h=3 these are
            // 0.12 and 2.84.
            for(float y:new float[]{.12f,t.h-.16f}){block(s,b,frame,0,y,0,t.w,.14f,.14f,light);block(s,b,frame,0,y,t.d-.14,t.w,.14f,.14f,light);block(s,b,frame,0,y,0,.14f,.14f,t.d,light);block(s,b,frame,t.w-.14,y,0,.14f,.14f,t.d,light);}
            // Draws four corner posts from y=0.15 that are h-0.3 tall, so they end where the top
            // rail ring begins.
            for(float x:new float[]{0,t.w-.14f})for(float z:new float[]{0,t.d-.14f})block(s,b,frame,x,.15,z,.14f,t.h-.3f,.14f,light);
            // Draws four 0.02-thin panels, two here and two on the next line, inset 0.12 to 0.14
            // and spanning y=0.28 to h-0.16.
            block(s,b,Blocks.f_50058_,.14,.28,.12,t.w-.28f,t.h-.44f,.02f,light);block(s,b,Blocks.f_50058_,.14,.28,t.d-.14,t.w-.28f,t.h-.44f,.02f,light);
            block(s,b,Blocks.f_50058_,.12,.28,.14,.02f,t.h-.44f,t.d-.28f,light);block(s,b,Blocks.f_50058_,t.w-.14,.28,.14,.02f,t.h-.44f,t.d-.28f,light);
            block(s,b,Blocks.f_50203_,.17,.26,.17,t.w-.34f,t.h-.48f,t.d-.34f,light);
            Minecraft mc=Minecraft.m_91087_();
            // Time is in seconds from the tick count plus the partial tick. When m_58904_() is
            // null, time is 0 and every fish stays at its phase angle.
            double time=t.m_58904_()==null?0:(t.m_58904_().m_46467_()+pt)/20.0;
            // The distance is squared, so the cutoff below compares it against 24*24.
            double dist=mc.f_91063_.m_109153_().m_90583_().m_82557_(t.m_58899_().m_252807_());
            // Beyond 24 blocks only the first eight fish are drawn.
            int count=dist>24*24?Math.min(8,t.fish.size()):t.fish.size();
            for(int i=0;i<count;i++){
                ItemStack stack=t.fish.get(i);Species.Fish fish=Aquariums.species(stack);if(fish==null)continue;
                // Each index is offset by 2.399963 rad, plus a term from the low 8 bits of the
                // position value, so tanks at different positions do not swim in step.
                double phase=i*2.399963+(t.m_58899_().m_121878_()&255)*.013;
                // Angular speed is 0.18 + (i%5)*0.025: i=0 gives 0.18, i=4 gives 0.28, and i=5
                // returns to 0.18.
                double angle=time*(.18+i%5*.025)+phase;
                float scale=(float)FishScale.scale(fish,FishValues.ratio(stack),t.w,t.h,t.d);
                double radiusX=FishScale.orbit(t.w,fish.radius()*scale),radiusZ=FishScale.orbit(t.d,fish.radius()*scale);
                // Centres the ellipse on the tank floor plan. The height comes from FishScale
                // using the same phase-shifted time.
                double x=t.w/2.+Math.cos(angle)*radiusX,z=t.d/2.+Math.sin(angle)*radiusZ,y=FishScale.height(fish,scale,t.h,i,time+phase);
                // The yaw uses the ellipse's position components at this angle, so the fish turns
                // as it circles. The scale is applied last, so it does not affect the offset.
                s.m_85836_();s.m_85837_(x,y,z);s.m_252781_(com.mojang.math.Axis.f_252436_.m_252961_((float)Math.atan2(Math.sin(angle)*radiusX,-Math.cos(angle)*radiusZ)));s.m_85841_(scale,scale,scale);
                // Species of tier 4 or higher get a fixed light value instead of the block's
                // light.
                drawFish(stack,fish.id(),time,phase,s,b,fish.tier()>=4?0xF000F0:light);s.m_85849_();
            }
            for(int i=0;i<t.decor.size();i++){
                // Spreads decor inset 0.5 from the walls using fractional steps. With w=5 and d=3,
                // i=0 lands at (0.5, 0.9) and i=1 at about (2.97, 2.14).
                s.m_85836_();double x=.5+(i*1.618%1)*(t.w-1),z=.5+((i*.618+.2)%1)*(t.d-1);s.m_85837_(x,.42,z);
                s.m_85841_(.7f,.7f,.7f);
                mc.m_91291_().m_269128_(t.decor.get(i),ItemDisplayContext.NONE,light,OverlayTexture.f_118083_,s,b,t.m_58904_(),i);
                s.m_85849_();
            }
        }
    }
    public static void drawFish(ItemStack stack,String id,double time,double phase,PoseStack s,MultiBufferSource b,int light){
        // Returns without drawing for an id with no cached parts, which includes every id before
        // the first bake.
        Minecraft mc=Minecraft.m_91087_();BakedModel[] meshes=MESHES.get(id);if(meshes==null)return;
        for(int part=0;part<3;part++){
            BakedModel model=meshes[part];if(model==null)continue;s.m_85836_();
            // The tail is moved to its pivot, rotated by sin(time*5+phase)*18 and moved back, so
            // it swings about tailPivot rather than the origin. The fins wobble by up to 5 at rate
            // 4. BY_ID must hold every id that MESHES holds.
            if(part==1){double p=Species.BY_ID.get(id).tailPivot();s.m_85837_(0,0,p);s.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_((float)Math.sin(time*5+phase)*18));s.m_85837_(0,0,-p);}
            else if(part==2)s.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_((float)Math.sin(time*4+phase)*5));
            // Every part is drawn through the fish stack's item rendering, with the part model
            // substituted.
            mc.m_91291_().m_115143_(stack,ItemDisplayContext.NONE,false,s,b,light,OverlayTexture.f_118083_,model);
            s.m_85849_();
        }
    }
}
