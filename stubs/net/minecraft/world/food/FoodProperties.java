// Stand-in for Minecraft's FoodProperties: nutrition, saturation and effects.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturation;
    private final List<Supplier<MobEffectInstance>> effects;

    FoodProperties(int nutrition, float saturation, List<Supplier<MobEffectInstance>> effects) { this.nutrition = nutrition; this.saturation = saturation; this.effects = effects; }
    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturation; }
    public List<MobEffectInstance> m_38749_() { return effects.stream().map(Supplier::get).toList(); }

    public static class Builder {
        private int nutrition;
        private float saturation;
        private final List<Supplier<MobEffectInstance>> effects = new ArrayList<>();

        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturation = s; return this; }
        /**
         * The chance is dropped and the effects come back without it in this stub, unlike
         * Minecraft, which keeps each effect's probability.
         */
        public Builder effect(Supplier<MobEffectInstance> e, float chance) { effects.add(e); return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturation, effects); }
    }
}
