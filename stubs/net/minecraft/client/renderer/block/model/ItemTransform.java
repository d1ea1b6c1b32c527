// Stand-in for Minecraft's ItemTransform: a display transform, kept as its scale.
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform f_111754_ = new ItemTransform(new Vector3f(1, 1, 1));
    public final Vector3f f_111757_;

    public ItemTransform(Vector3f scale) { f_111757_ = scale; }
}
