// Stand-in for Aquaculture's Hook: a hook fitted to a rod.
package com.teammetallurgy.aquaculture.api.fishing;

public class Hook {
    private final String name;

    Hook(String name) { this.name = name; }
    public String getName() { return name; }
}
