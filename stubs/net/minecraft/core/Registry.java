// Stand-in for Minecraft's Registry: marker type for registry keys.
package net.minecraft.core;

public interface Registry<T> {}
