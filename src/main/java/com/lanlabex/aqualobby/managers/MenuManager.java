package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.HotbarItem;
import com.lanlabex.aqualobby.data.MenuConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Manages custom GUI menus.
 */
public class MenuManager {
    
    private final AquaLobby plugin;
    private final Map<UUID, String> openMenus;
    /**
     * Per player, maps inventory slot to the config item key so clicks resolve to the item that
     * was placed there.
     */
    private final Map<UUID, Map<Integer, String>> menuSlotMappings;
    
    public MenuManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.openMenus = new HashMap<>();
        this.menuSlotMappings = new HashMap<>();
    }
    
    /**
     * Opens a menu for the player.
     *
     * @param player the player
     * @param menuName the menu configuration name
     */
    public void openMenu(Player player, String menuName) {
        MenuConfig menuConfig = plugin.getConfigManager().getMenuConfig(menuName);
        
        if (menuConfig == null) {
            plugin.getLogger().warning("Menu '" + menuName + "' not found in configuration!");
            return;
        }
        
        // Create inventory
        Component title = colorize(plugin.getHotbarManager().replacePlaceholders(
                menuConfig.getTitle(), player));
        // The MenuHolder tags the inventory with the menu name so listeners can tell these menus
        // apart from others.
        Inventory inventory = Bukkit.createInventory(
                new MenuHolder(menuName),
                menuConfig.getSize(),
                title
        );
        
        // Fill empty slots if configured
        if (menuConfig.getFillConfig() != null && menuConfig.getFillConfig().isEnabled()) {
            ItemStack filler = createFillerItem(menuConfig.getFillConfig());
            // Filler goes in every slot first; configured items then overwrite their slots, so
            // only unused slots keep the filler.
            for (int i = 0; i < inventory.getSize(); i++) {
                inventory.setItem(i, filler);
            }
        }
        
        // Add menu items
        Map<Integer, String> slotMappings = new HashMap<>();
        for (Map.Entry<String, HotbarItem> entry : menuConfig.getItems().entrySet()) {
            HotbarItem item = entry.getValue();
            ItemStack itemStack = plugin.getHotbarManager().createItemStack(item, player);
            
            // Items with a slot outside the inventory are skipped silently and get no click
            // mapping.
            if (item.getSlot() >= 0 && item.getSlot() < inventory.getSize()) {
                inventory.setItem(item.getSlot(), itemStack);
                slotMappings.put(item.getSlot(), entry.getKey());
            }
        }
        
        // Open inventory
        // Opened before the reference is stored: the server first closes a menu still open,
        // and handling that close forgets the player's menu state.
        player.openInventory(inventory);
        
        // Store reference
        openMenus.put(player.getUniqueId(), menuName);
        menuSlotMappings.put(player.getUniqueId(), slotMappings);
    }
    
    /**
     * Handles menu click event.
     *
     * @param player the player
     * @param slot the clicked slot
     */
    public void handleMenuClick(Player player, int slot) {
        String menuName = openMenus.get(player.getUniqueId());
        if (menuName == null) {
            return;
        }
        
        // The config is read again on click, so after a reload the slot key is looked up in the
        // new item set; a removed item does nothing.
        MenuConfig menuConfig = plugin.getConfigManager().getMenuConfig(menuName);
        if (menuConfig == null) {
            return;
        }
        
        Map<Integer, String> slotMappings = menuSlotMappings.get(player.getUniqueId());
        if (slotMappings == null) {
            return;
        }
        
        // Filler slots have no mapping and return here.
        String itemKey = slotMappings.get(slot);
        if (itemKey == null) {
            return;
        }
        
        HotbarItem item = menuConfig.getItems().get(itemKey);
        if (item != null && item.getAction() != null) {
            plugin.getHotbarManager().executeAction(player, item.getAction());
        }
    }
    
    /**
     * Creates a filler item.
     *
     * @param fillConfig the fill configuration
     * @return the item stack
     */
    private ItemStack createFillerItem(MenuConfig.FillConfig fillConfig) {
        ItemStack item = new ItemStack(fillConfig.getMaterial());
        ItemMeta meta = item.getItemMeta();
        
        if (meta != null) {
            meta.displayName(colorize(fillConfig.getName()));
            item.setItemMeta(meta);
        }
        
        return item;
    }
    
    /**
     * Checks if player has a menu open.
     *
     * @param player the player
     * @return true if menu is open
     */
    public boolean hasMenuOpen(Player player) {
        return openMenus.containsKey(player.getUniqueId());
    }
    
    /**
     * Gets the open menu name for a player.
     *
     * @param player the player
     * @return the menu name or null
     */
    public String getOpenMenu(Player player) {
        return openMenus.get(player.getUniqueId());
    }
    
    /**
     * Handles menu close.
     *
     * @param player the player
     */
    public void handleMenuClose(Player player) {
        openMenus.remove(player.getUniqueId());
        menuSlotMappings.remove(player.getUniqueId());
    }
    
    /**
     * Cleans up player data.
     *
     * @param playerId the player UUID
     */
    public void cleanupPlayer(UUID playerId) {
        openMenus.remove(playerId);
        menuSlotMappings.remove(playerId);
    }
    
    /**
     * Converts color codes.
     *
     * @param text the text
     * @return colored component
     */
    private Component colorize(String text) {
        // Accepts '&' colour codes, not '§'.
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
    
    /**
     * Custom holder for menu inventories.
     */
    public static class MenuHolder implements InventoryHolder {
        private final String menuName;
        
        public MenuHolder(String menuName) {
            this.menuName = menuName;
        }
        
        public String getMenuName() {
            return menuName;
        }
        
        @Override
        public Inventory getInventory() {
            // Only used as a marker carrying the menu name; the inventory is not reachable through
            // this holder.
            return null;
        }
    }
}
