/*
 * Describes one menu: its name, title, size, an optional filler setting and its items keyed by
 * string. Instances are immutable apart from the items map, which is shared with whoever built it.
 */
package com.lanlabex.aqualobby.data;

import java.util.Map;

public class MenuConfig {
    private final String name;
    private final String title;
    private final int size;
    private final FillConfig fillConfig;
    private final Map<String, HotbarItem> items;

    /**
     * The items map is stored by reference, not copied, so later changes to the caller's map show
     * through getItems. The size is not checked against any inventory limits.
     */
    public MenuConfig(String name, String title, int size, FillConfig fillConfig, Map<String, HotbarItem> items) {
        this.name = name;
        this.title = title;
        this.size = size;
        this.fillConfig = fillConfig;
        this.items = items;
    }

    public String getName() { return name; }
    public String getTitle() { return title; }
    public int getSize() { return size; }
    public FillConfig getFillConfig() { return fillConfig; }
    public Map<String, HotbarItem> getItems() { return items; }

    /**
     * Filler setting with an enabled flag, a material and a display name, each stored as given
     * without validation.
     */
    public static class FillConfig {
        private final boolean enabled;
        private final org.bukkit.Material material;
        private final String name;

        public FillConfig(boolean enabled, org.bukkit.Material material, String name) {
            this.enabled = enabled;
            this.material = material;
            this.name = name;
        }

        public boolean isEnabled() { return enabled; }
        public org.bukkit.Material getMaterial() { return material; }
        public String getName() { return name; }
    }
}
