// Stand-in for Minecraft's Overlay: a loading overlay (never shown here).
package net.minecraft.client.gui.screens;

public abstract class Overlay {}
