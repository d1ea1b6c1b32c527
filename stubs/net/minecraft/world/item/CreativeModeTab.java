// Stand-in for Minecraft's CreativeModeTab with Forge's builder(): title, icon and listed items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    CreativeModeTab(Builder b) { title = b.title; icon = b.icon; generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public Component m_40786_() { return title; }
    /**
     * The supplier runs on each call here, unlike Minecraft, which caches the icon stack.
     */
    public ItemStack m_40787_() { return icon.get(); }
    /**
     * The generator runs again with empty parameters on each call here, unlike Minecraft, which
     * builds the contents once and keeps them.
     */
    public List<ItemStack> m_261235_() { List<ItemStack> out = new ArrayList<>(); generator.m_257865_(new ItemDisplayParameters(), i -> out.add(new ItemStack(i))); return out; }

    public static class Builder {
        Component title;
        Supplier<ItemStack> icon;
        DisplayItemsGenerator generator;

        public Builder m_257941_(Component c) { title = c; return this; }
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
    public static class ItemDisplayParameters {}
    public interface Output { void m_246326_(ItemLike item); }
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters parameters, Output output); }
}
