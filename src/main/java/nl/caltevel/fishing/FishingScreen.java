/*
 * Shared drawing helpers for the mod's UI: frame() outlines a box with stepped diagonal corners,
 * fish() paints a small blocky fish icon, and ArtButton is a button drawn with these.
 */
package nl.caltevel.fishing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class FishingScreen {
    static final int BLUE=0xff58b7ed, WHITE = 0xffe0eef5, MUTED = 0xff85a8bb;
    /**
     * Straight edges stop 5 pixels short of each corner; the loop fills the corners with five
     * 2-pixel steps.
     */
    static void frame(GuiGraphics g,int x,int y,int w,int h,int edge){ g.m_280509_(x+5,y,x+w-5,y+1,edge); g.m_280509_(x+5,y+h-1,x+w-5,y+h,edge); g.m_280509_(x,y+5,x+1,y+h-5,edge); g.m_280509_(x+w-1,y+5,x+w,y+h-5,edge); for(int i=0;i<5;i++){ g.m_280509_(x+4-i,y+i,x+6-i,y+i+1,edge); g.m_280509_(x+w-6+i,y+i,x+w-4+i,y+i+1,edge); g.m_280509_(x+i,y+h-6+i,x+i+2,y+h-5+i,edge); g.m_280509_(x+w-2-i,y+h-6+i,x+w-i,y+h-5+i,edge); } }
    /**
     * The body and fin are blocks around the centre with the tail at the left; the last, dark
     * block is the eye near the front.
     */
    static void fish(GuiGraphics g,int xx,int yy,int color){ g.m_280509_(xx-5,yy-3,xx+5,yy+4,color); g.m_280509_(xx-3,yy-5,xx+2,yy+5,color); g.m_280509_(xx+5,yy-1,xx+7,yy+2,color); g.m_280509_(xx-9,yy-5,xx-7,yy+6,color); g.m_280509_(xx-7,yy-3,xx-5,yy+4,color); g.m_280509_(xx+2,yy-2,xx+4,yy,0xff082030); }
    /**
     * Fixed at 24 pixels high; tint colours the frame, and a press runs the given action.
     */
    static class ArtButton extends Button { final int tint; ArtButton(int x,int y,int w,String title,int tint,Runnable action){ super(x,y,w,24,Component.m_237113_(title),b->action.run(),f_252438_); this.tint=tint; }
        /**
         * The gradient uses a brighter top colour when m_198029_() is true; the title is centred 8
         * pixels down.
         */
        @Override protected void m_87963_(GuiGraphics g,int mx,int my,float d){ int x=m_252754_(),y=m_252907_(); g.m_280024_(x+2,y+2,x+f_93618_-2,y+f_93619_-2,m_198029_()?0xff28516a:0xff173547,0xff081724); frame(g,x,y,f_93618_,f_93619_,tint); g.m_280509_(x+8,y+3,x+f_93618_-8,y+4,0x406ec9ef); g.m_280653_(Minecraft.m_91087_().f_91062_,m_6035_(),x+f_93618_/2,y+8,WHITE); } }
}
