// Stand-in for Minecraft's FriendlyByteBuf: the wire encodings the mod uses, over a netty buffer.
package net.minecraft.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public ByteBuf writeBoolean(boolean b) { return source.writeBoolean(b); }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { source.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        source.writeByte(v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (s.length() > maxLength || b.length > maxLength * 3L) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
        m_130130_(b.length);
        source.writeBytes(b);
        return this;
    }

    public String m_130136_(int maxLength) {
        int n = m_130242_();
        if (n < 0 || n > maxLength * 3L) throw new IllegalStateException("String too long: " + n + " bytes > " + maxLength * 3L);
        String s = source.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    /**
     * Writes a boolean flag then the SNBT text, where Minecraft writes binary NBT with a type
     * byte, 0 for null.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        writeBoolean(tag != null);
        return tag == null ? this : m_130072_(tag.toString(), Integer.MAX_VALUE);
    }

    /**
     * So this reads only what m_130079_ here wrote, with no NBT size limit as in Minecraft.
     */
    public CompoundTag m_130260_() {
        if (!readBoolean()) return null;
        try { return TagParser.m_129359_(m_130136_(Integer.MAX_VALUE)); } catch (CommandSyntaxException e) { throw new IllegalStateException("Bad NBT: " + e.getMessage(), e); }
    }
}
