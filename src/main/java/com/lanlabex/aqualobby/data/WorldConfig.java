/*
 * Pairs an enabled flag with a map of hotbar items keyed by string; the map is kept by reference,
 * not copied.
 */
package com.lanlabex.aqualobby.data;

import java.util.Map;

public class WorldConfig {
    private final boolean enabled;
    private final Map<String, HotbarItem> items;

    public WorldConfig(boolean enabled, Map<String, HotbarItem> items) {
        this.enabled = enabled;
        this.items = items;
    }

    public boolean isEnabled() { return enabled; }
    public Map<String, HotbarItem> getItems() { return items; }
}
