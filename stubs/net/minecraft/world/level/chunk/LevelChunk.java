// Stand-in for Minecraft's LevelChunk: a 16x16 column (the stand-in level is not chunked).
package net.minecraft.world.level.chunk;

public class LevelChunk {
    public final int x, z;

    public LevelChunk(int x, int z) { this.x = x; this.z = z; }
}
