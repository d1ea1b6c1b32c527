/*
 * Converts fish weight into a model scale factor and places fish inside a tank of a given size in
 * blocks. scale caps the weight-based size so the fish fits, orbit gives the radius of its
 * swimming circle and height a bobbing vertical position.
 */
package nl.caltevel.fishing;

public final class FishScale {
    private FishScale() { }

    public static double world(Species.Fish fish, double kilograms) {
        double weight = Double.isFinite(kilograms) ? Math.max(0.005, kilograms) : fish.min();
        double elongation = fish.radius() / Math.max(0.1, fish.halfHeight()) > 3.0 ? 1.12 : 1.0;
        // Length grows with the cube root of weight and is 12% longer for long, flat shapes. For
        // example, 8 kg at radius 0.5 gives 1.4 blocks and a scale of 1.4.
        double physicalLength = 0.70 * Math.cbrt(weight) * elongation;
        return physicalLength / (2.0 * fish.radius());
    }

    public static double scale(Species.Fish fish, double weight, int width, int height, int depth) {
        double desired = world(fish, fish.min() + (fish.max() - fish.min()) * Math.max(0, Math.min(1, weight)));
        double horizontal = Math.max(0.1, Math.min(width, depth) - 0.55) / (2.0 * fish.radius());
        double vertical = Math.max(0.1, height - 0.65) / (2.0 * fish.halfHeight());
        return Math.min(desired, Math.min(horizontal, vertical));
    }

    public static double orbit(int width, double radius) {
        return Math.max(0.0, width / 2.0 - radius - 0.24) * 0.82;
    }

    public static double height(Species.Fish fish, double scale, int height, int index, double time) {
        double half = fish.halfHeight() * scale;
        double minimum = 0.32 + half;
        double maximum = height - 0.22 - half;
        // The golden-ratio step spreads successive indexes across 20% to 80% of the free height,
        // so neighbouring fish sit at different depths.
        double unit = 0.2 + 0.6 * ((index * 0.61803398875) % 1.0);
        return minimum + (maximum - minimum) * unit + Math.min(0.06, Math.max(0, maximum - minimum) * 0.08) * Math.sin(time);
    }
}
