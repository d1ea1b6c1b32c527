/*
 * Provides a check screen with two modes: a grid of every fish item with its name, or a fixed demo
 * tank drawn through the real tank renderer. The static validate method fails with an
 * AssertionError when a fish item model, one of the animated parts or a product model is the
 * missing model, or has a quad with the missing-texture sprite.
 */
package nl.caltevel.fishing;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

final class AquariumPreview extends Screen {
    final boolean tank;
    AquariumPreview(boolean tank){super(Component.m_237113_("Aquarium QA"));this.tank=tank;}
    @Override public void m_88315_(GuiGraphics g,int mx,int my,float dt){
        g.m_280509_(0,0,f_96543_,f_96544_,0xFF102230);g.m_280488_(f_96547_,tank?"CALTEVEL / AQUARIUM RENDER CHECK":"CALTEVEL / 84 FISH MODEL CHECK",12,12,0xFF82DAEF);
        Minecraft mc=Minecraft.m_91087_();
        // Lays the fish out in 12 columns, each (width-20)/12 wide, with rows 42 apart starting at
        // y=35. For example i=13 falls in column 1, row 1, at y=77. Names are clipped to the cell
        // width minus 2.
        if(!tank){int i=0;for(Species.Fish f:Species.ALL){ItemStack stack=new ItemStack(Aquariums.FISH.get(f.id()).get());int x=12+(i%12)*(f_96543_-20)/12,y=35+(i/12)*42;g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(1.7f,1.7f,1.7f);g.m_280480_(stack,0,0);g.m_280168_().m_85849_();g.m_280056_(f_96547_,f_96547_.m_92834_(f.name(),(f_96543_-20)/12-2),x,y+28,0xFFDBE4E9,false);i++;}}
        else{
            // The tank is built at the origin without being placed in a level, so the renderer's
            // time stays 0 and the fish stay still. Its design must exist in DESIGNS, or nothing
            // is drawn.
            TankEntity t=new TankEntity(BlockPos.f_121853_,Aquariums.TANK.get().m_49966_());t.design="modern_standard_tank";t.w=5;t.h=3;t.d=3;
            for(String id:new String[]{"roach","goblin_shark","whale_shark","carp","perch","giant_manta_ray"})t.fish.add(new ItemStack(Aquariums.FISH.get(id).get()));
            for(String id:new String[]{"coral","plants","shipwreck","rocks"})t.decor.add(new ItemStack(Aquariums.PRODUCTS.get(id).get()));
            // The negative Y scale turns the model upright on screen, and the -2.5, -1.5 shift
            // centres the 5 by 3 footprint on the pivot. A null context works because Renderer
            // ignores it. The buffers are flushed before the pose is popped.
            g.m_280262_();PoseStack pose=g.m_280168_();pose.m_85836_();pose.m_85837_(f_96543_/2.,f_96544_*.7,180);pose.m_85841_(42,-42,42);pose.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(20));pose.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(-35));pose.m_85837_(-2.5,0,-1.5);new AquariumClient.Renderer(null).m_6922_(t,dt,pose,mc.m_91269_().m_110104_(),0xF000F0,OverlayTexture.f_118083_);mc.m_91269_().m_110104_().m_109911_();pose.m_85849_();
        }
    }
    /**
     * Takes quads with a null state and side and a fixed seed of 42, and throws on the first quad
     * that uses the missing-texture sprite.
     */
    static void textures(net.minecraft.client.resources.model.BakedModel model,String name){for(net.minecraft.client.renderer.block.model.BakedQuad q:model.m_213637_(null,null,net.minecraft.util.RandomSource.m_216335_(42)))if(q.m_173410_().m_245424_().m_246162_().equals(net.minecraft.client.renderer.texture.MissingTextureAtlasSprite.m_118071_()))throw new AssertionError("Missing texture on "+name);}
    static void validate(){
        Minecraft mc=Minecraft.m_91087_();var missing=mc.m_91304_().m_119409_();
        for(Species.Fish f:Species.ALL){
            // Checks the fish item model for missing textures first, then for identity with the
            // missing model.
            ItemStack stack=new ItemStack(Aquariums.FISH.get(f.id()).get());textures(mc.m_91291_().m_174264_(stack,null,null,0),f.id());if(mc.m_91291_().m_174264_(stack,null,null,0)==missing)throw new AssertionError("Missing fish model "+f.id());
            for(String p:new String[]{"body","tail","fins"}){textures(mc.m_91304_().getModel(new ResourceLocation("caltevel_fishing","aquarium/"+f.id()+"_"+p)),f.id()+p);if(mc.m_91304_().getModel(new ResourceLocation("caltevel_fishing","aquarium/"+f.id()+"_"+p))==missing)throw new AssertionError("Missing animated mesh "+f.id());}
        }
        for(RegistryObject<net.minecraft.world.item.Item> item:Aquariums.PRODUCTS.values()){if(mc.m_91291_().m_174264_(new ItemStack(item.get()),null,null,0)==missing)throw new AssertionError("Missing aquarium product");}
    }
}
