// Stand-in for Minecraft's VoxelShape: a box in block units, or empty.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final AABB box;

    VoxelShape(AABB box) { this.box = box; }
    public boolean m_83281_() { return box == null; }
}
