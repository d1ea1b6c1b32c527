// Stand-in for Forge's ToolAction: an action an item can perform.
package net.minecraftforge.common;

public final class ToolAction {
    private final String name;

    ToolAction(String name) { this.name = name; }
    public String name() { return name; }
}
