// Stand-in for Minecraft's MultiBufferSource: vertex buffers (nothing is drawn in 3D here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {}
    }
}
