// Stand-in for Forge's ToolActions.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction FISHING_ROD_CAST = new ToolAction("fishing_rod_cast");
}
