/*
 * A screen that previews cooked fish and dish items, twelve per page in a 4 × 3 grid, each scaled
 * up with its wrapped name below. validate() checks each such item's model and throws if a model
 * is the missing model or has no quads; the page header shows a fixed total of 8.
 */
package nl.caltevel.fishing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Items are listed with cooked fish first and then dishes, each in its map's iteration order; page
 * is zero-based.
 */
public final class FoodPreview extends Screen { final int page; final List<ItemStack> items = new ArrayList<>(); FoodPreview(int page){ super(Component.m_237113_("Food models")); this.page=page; Aquariums.COOKED.values().forEach(i -> items.add(new ItemStack(i.get()))); Aquariums.DISHES.values().forEach(i -> items.add(new ItemStack(i.get()))); }
    /** Checks that every cooked fish and dish item has a non-empty model. */ static void validate(){ Minecraft mc=Minecraft.m_91087_(); ArrayList<Item> all=new ArrayList<>(); Aquariums.COOKED.values().forEach(i->all.add(i.get())); Aquariums.DISHES.values().forEach(i->all.add(i.get())); for(Item item:all){ BakedModel model=mc.m_91291_().m_174264_(new ItemStack(item),null,null,0); if(model==mc.m_91304_().m_119409_()||model.m_213637_(null,null,RandomSource.m_216335_(1L)).isEmpty()) throw new IllegalStateException("Missing/empty cooked food mesh: "+item); } }
    /**
     * Cells are (width − 24)/4 by (height − 38)/3. Item index is page × 12 + k, so page 1, k = 5
     * gives item 17 in column 1, row 1. Drawing stops early on a short last page. Items are drawn
     * at 3× scale, so a 16-pixel item becomes 48 wide, hence the cw/2 − 24 offset to centre it.
     * Names wrap to cw − 10 with 9-pixel line spacing.
     */
    @Override public void m_88315_(GuiGraphics g,int mx,int my,float dt){ g.m_280024_(0,0,f_96543_,f_96544_,0xff172d38,0xff09131c); g.m_280137_(f_96547_,"CALTEVEL / COOKED FISH & DISHES — "+(page+1)+" / 8",f_96543_/2,9,0xffdbeff5); int cw=(f_96543_-24)/4, ch=(f_96544_-38)/3; for(int k=0;k<12;k++){ int index=page*12+k; if(index>=items.size()) break; int x=12+(k%4)*cw,y=30+(k/4)*ch; g.m_280509_(x+2,y,x+cw-2,y+ch-3,0xff243b45); ItemStack item=items.get(index); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(x+cw/2-24,y+7,0); g.m_280168_().m_85841_(3,3,3); g.m_280480_(item,0,0); g.m_280168_().m_85849_(); List<FormattedCharSequence> lines=f_96547_.m_92923_(item.m_41786_(),cw-10); int ty=y+ch-26; for(FormattedCharSequence line:lines){ g.m_280364_(f_96547_,line,x+cw/2,ty,0xffe5ede7); ty+=9; } } }
}
