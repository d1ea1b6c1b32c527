// Stand-in for Minecraft's BakedQuad: one model face, kept only as its sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final TextureAtlasSprite sprite;

    public BakedQuad(TextureAtlasSprite sprite) { this.sprite = sprite; }

    public TextureAtlasSprite m_173410_() { return sprite; }
}
