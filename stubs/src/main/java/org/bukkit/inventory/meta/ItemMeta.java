/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private Component displayName;
    private List<Component> lore;
    private final Set<Enchantment> enchants = EnumSet.noneOf(Enchantment.class);
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public Component displayName() { return displayName; }
    public void displayName(Component displayName) { this.displayName = displayName; }
    public List<Component> lore() { return lore; }
    public void lore(List<Component> lore) { this.lore = lore; }

    /**
     * This stub ignores level and restriction, keeping only presence; Paper stores the level and
     * checks its maximum.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.add(enchantment);
    }

    public boolean hasEnchant(Enchantment enchantment) { return enchants.contains(enchantment); }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }
}
