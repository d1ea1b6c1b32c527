// Stand-in for Aquaculture's Hooks: the empty hook.
package com.teammetallurgy.aquaculture.api.fishing;

public class Hooks {
    public static final Hook EMPTY = new Hook(null);
}
