// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with the wire encodings the mod uses.
package net.minecraft.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, writer * 2);
        data[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past end of buffer");
        return data[reader++];
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeLong(long v) {
        for (int i = 56; i >= 0; i -= 8) writeByte((int) (v >>> i));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (s.length() > maxLength || b.length > maxLength * 3L) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    public String m_130136_(int maxLength) {
        int n = m_130242_();
        if (n < 0 || n > maxLength * 3L) throw new IllegalStateException("String too long: " + n + " bytes > " + maxLength * 3L);
        if (n > writer - reader) throw new IndexOutOfBoundsException("Read past end of buffer");
        String s = new String(data, reader, n, StandardCharsets.UTF_8);
        reader += n;
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        writeBoolean(tag != null);
        return tag == null ? this : m_130072_(tag.toString(), Integer.MAX_VALUE);
    }

    public CompoundTag m_130260_() {
        if (!readBoolean()) return null;
        try { return TagParser.m_129359_(m_130136_(Integer.MAX_VALUE)); } catch (CommandSyntaxException e) { throw new IllegalStateException("Bad NBT: " + e.getMessage(), e); }
    }
}
