// Stand-in for Minecraft's RandomSource: a seeded random generator.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();
    int m_188503_(int bound);

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
        };
    }
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
}
