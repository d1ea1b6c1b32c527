// Stand-in for Minecraft's RegistryAccess: passed to recipe results.
package net.minecraft.core;

public interface RegistryAccess {}
