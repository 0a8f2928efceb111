/*
 * Holds one configured hotbar entry as built from config.yml. Each field is fixed at construction,
 * and the getters return the values as given.
 */
package com.lanlabex.aqualobby.data;

import java.util.List;

import org.bukkit.Material;

/**
 * Immutable configured item: the slot it goes in, how it looks and the action it runs when used;
 * the lore list is held by reference.
 */
public class HotbarItem {
    private final String key;
    private final int slot;
    private final Material material;
    private final String name;
    private final List<String> lore;
    private final boolean glow;
    private final boolean hideAttributes;
    private final String skullOwner;
    /**
     * The tests set this through the item's type in config.yml, for example OPEN_MENU with a menu
     * name, CLOSE_MENU, or the SERVER connect.
     */
    private final ItemAction action;

    public HotbarItem(String key, int slot, Material material, String name, List<String> lore, boolean glow,
            boolean hideAttributes, String skullOwner, ItemAction action) {
        this.key = key;
        this.slot = slot;
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.glow = glow;
        this.hideAttributes = hideAttributes;
        this.skullOwner = skullOwner;
        this.action = action;
    }

    public int getSlot() { return slot; }
    public Material getMaterial() { return material; }
    public String getName() { return name; }
    public List<String> getLore() { return lore; }
    public boolean isGlow() { return glow; }
    public boolean isHideAttributes() { return hideAttributes; }
    public String getSkullOwner() { return skullOwner; }
    public ItemAction getAction() { return action; }
}
