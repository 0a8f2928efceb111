/*
 * Builds the per-world hotbar items that ConfigManager loaded, hands them out and turns clicks on
 * them into actions. giveHotbarItems places each item of the player's WorldConfig in its slot and
 * records slot to item key in playerSlotMappings. handleInteraction later uses that map to find
 * the key, fetches the item again from the current world's config, runs its ItemAction through
 * executeAction and stores a millisecond timestamp for the cooldown. Placeholders and & colour
 * codes are applied to names, lore, commands and messages, and cleanupPlayer drops both per-player
 * maps.
 */
package com.lanlabex.aqualobby.managers;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.data.HotbarItem;
import com.lanlabex.aqualobby.data.ItemAction;
import com.lanlabex.aqualobby.data.WorldConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Hotbar Manager for AquaLobby
 * 
 * Handles giving hotbar items and processing interactions
 */
public class HotbarManager {
    
    private final AquaLobby plugin;
    /**
     * Time of the last action in milliseconds since the epoch, per player.
     */
    private final Map<UUID, Long> cooldowns;
    /**
     * Slot to item key, captured when items are given; replaced as a whole on each give.
     */
    private final Map<UUID, Map<Integer, String>> playerSlotMappings;
    
    public HotbarManager(AquaLobby plugin) {
        this.plugin = plugin;
        this.cooldowns = new HashMap<>();
        this.playerSlotMappings = new HashMap<>();
    }
    
    /**
     * Give hotbar items to a player based on their current world
     */
    public void giveHotbarItems(Player player) {
        String worldName = player.getWorld().getName();
        WorldConfig worldConfig = plugin.getConfigManager().getWorldConfig(worldName);
        
        // For a disabled world nothing is cleared, given or recorded.
        if (!worldConfig.isEnabled()) {
            return;
        }
        
        // Clear inventory if configured
        if (plugin.getConfigManager().isClearInventoryOnWorldChange()) {
            // The flag is checked on every call, whatever triggered it, including joins and
            // respawns.
            player.getInventory().clear();
        }
        
        // Set adventure mode if configured
        if (plugin.getConfigManager().isAdventureMode()) {
            player.setGameMode(GameMode.ADVENTURE);
        }
        
        // Track slot-to-item mappings for this player
        Map<Integer, String> slotMappings = new HashMap<>();
        
        // Give items from world config
        for (Map.Entry<String, HotbarItem> entry : worldConfig.getItems().entrySet()) {
            HotbarItem hotbarItem = entry.getValue();
            ItemStack item = createItemStack(hotbarItem, player);
            player.getInventory().setItem(hotbarItem.getSlot(), item);
            // When two items share a slot, the one iterated last wins in both the inventory and
            // the mapping, and HashMap iteration order is not defined.
            slotMappings.put(hotbarItem.getSlot(), entry.getKey());
        }
        
        // Store the slot mappings for this player
        playerSlotMappings.put(player.getUniqueId(), slotMappings);
    }
    
    /**
     * Create an ItemStack from a HotbarItem with placeholder replacements
     */
    public ItemStack createItemStack(HotbarItem hotbarItem, Player player) {
        ItemStack item = new ItemStack(hotbarItem.getMaterial());
        ItemMeta meta = item.getItemMeta();
        
        if (meta == null) {
            // Materials without meta, such as air, are returned as plain stacks.
            return item;
        }
        
        // Set display name
        String name = replacePlaceholders(hotbarItem.getName(), player);
        // Placeholders are substituted before the & codes are parsed, so a placeholder value
        // becomes part of the coloured text.
        meta.displayName(colorize(name));
        
        // Set lore
        List<Component> lore = new ArrayList<>();
        for (String line : hotbarItem.getLore()) {
            lore.add(colorize(replacePlaceholders(line, player)));
        }
        meta.lore(lore);
        
        // Apply glow effect
        if (hotbarItem.isGlow()) {
            // The enchantment only produces the glint; HIDE_ENCHANTS keeps it out of the tooltip,
            // and true allows the level regardless of restrictions.
            meta.addEnchant(Enchantment.LUCK_OF_THE_SEA, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        
        // Hide attributes
        if (hotbarItem.isHideAttributes()) {
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        }
        
        // Set skull owner for player heads
        if (hotbarItem.getMaterial() == Material.PLAYER_HEAD && meta instanceof SkullMeta skullMeta) {
            // A null owner leaves the head with its default skin.
            String skullOwner = hotbarItem.getSkullOwner();
            if (skullOwner != null) {
                skullOwner = replacePlaceholders(skullOwner, player);
                if (skullOwner.equalsIgnoreCase("%player%")) {
                    skullMeta.setOwningPlayer(player);
                } else {
                    skullMeta.setOwningPlayer(Bukkit.getOfflinePlayer(skullOwner));
                }
            }
        }
        
        item.setItemMeta(meta);
        return item;
    }
    
    /**
     * Handle item interaction
     */
    public void handleInteraction(Player player, int slot, boolean rightClick) {
        // Check permission
        if (!player.hasPermission("aqualobby.use")) {
            // Without aqualobby.use, clicks do nothing and no cooldown is started.
            return;
        }
        
        // Check cooldown
        if (isOnCooldown(player)) {
            // Prefix and message are joined before colouring, so codes set in the prefix carry
            // into the message; the stored timestamp is not refreshed.
            player.sendMessage(colorize(plugin.getConfigManager().getPrefix() + 
                plugin.getConfigManager().getCooldownMessage()));
            return;
        }
        
        // Get the item key from slot mappings
        Map<Integer, String> slotMappings = playerSlotMappings.get(player.getUniqueId());
        // A player has no mapping until giveHotbarItems has run for them.
        if (slotMappings == null) {
            return;
        }
        
        String itemKey = slotMappings.get(slot);
        if (itemKey == null) {
            return;
        }
        
        // Get the hotbar item
        String worldName = player.getWorld().getName();
        WorldConfig worldConfig = plugin.getConfigManager().getWorldConfig(worldName);
        // The key comes from the mapping made at give time but is looked up in the current world's
        // config, so a key that world lacks ends the click here.
        HotbarItem hotbarItem = worldConfig.getItems().get(itemKey);
        
        // Items without an action do nothing and start no cooldown.
        if (hotbarItem == null || hotbarItem.getAction() == null) {
            return;
        }
        
        // Execute the action
        executeAction(player, hotbarItem.getAction());
        
        // Set cooldown
        setCooldown(player);
    }
    
    /**
     * Execute an item action
     */
    public void executeAction(Player player, ItemAction action) {
        // NONE has no case here, so such an action does nothing, though handleInteraction still
        // starts the cooldown.
        switch (action.getType()) {
            case COMMAND -> {
                String command = replacePlaceholders(action.getCommand(), player);
                if (action.isAsConsole()) {
                    // Console dispatch runs with console permissions; the else branch runs with
                    // the player's own.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                } else {
                    player.performCommand(command);
                }
            }
            case OPEN_MENU -> {
                plugin.getMenuManager().openMenu(player, action.getMenu());
            }
            case CLOSE_MENU -> {
                player.closeInventory();
            }
            case MESSAGE -> {
                String message = replacePlaceholders(action.getMessage(), player);
                player.sendMessage(colorize(message));
            }
            case SERVER -> {
                connectToServer(player, action.getServer());
            }
        }
    }
    
    /**
     * Send a player to another server via BungeeCord
     */
    private void connectToServer(Player player, String serverName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);
            // The BungeeCord plugin-message format: the subchannel "Connect" followed by the
            // target server name, both as UTF strings.
            dataOut.writeUTF("Connect");
            dataOut.writeUTF(serverName);
            
            player.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to connect player to server: " + e.getMessage());
        }
    }
    
    /**
     * Check if a player is on interaction cooldown
     */
    private boolean isOnCooldown(Player player) {
        // Holders of aqualobby.bypass are never on cooldown.
        if (player.hasPermission("aqualobby.bypass")) {
            return false;
        }
        
        Long lastUse = cooldowns.get(player.getUniqueId());
        if (lastUse == null) {
            return false;
        }
        
        long cooldownTicks = plugin.getConfigManager().getInteractionCooldown();
        // Ticks times 50 ms, so 10 ticks become 500 ms; measured by wall clock, not server ticks.
        long cooldownMs = cooldownTicks * 50; // Convert ticks to milliseconds
        
        // With 500 ms and a last use 300 ms ago this is true; at 500 ms or later it is false.
        return System.currentTimeMillis() - lastUse < cooldownMs;
    }
    
    /**
     * Set cooldown for a player
     */
    private void setCooldown(Player player) {
        if (!player.hasPermission("aqualobby.bypass")) {
            // Bypass players are never recorded, so they never gain a timestamp.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
        }
    }
    
    /**
     * Replace placeholders in text
     */
    public String replacePlaceholders(String text, Player player) {
        // Null becomes an empty string, so callers always get non-null text back.
        if (text == null) return "";
        
        text = text.replace("%player%", player.getName());
        text = text.replace("%world%", player.getWorld().getName());
        // Values are taken when the text is built, so an item shows the count from when it was
        // given.
        text = text.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
        text = text.replace("%max_players%", String.valueOf(Bukkit.getMaxPlayers()));
        
        return text;
    }
    
    /**
     * Colorize text
     */
    public Component colorize(String text) {
        // No null check; every caller in this class passes a non-null string.
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
    
    /**
     * Check if the slot is a hotbar item for the player
     */
    public boolean isHotbarItem(Player player, int slot) {
        Map<Integer, String> mappings = playerSlotMappings.get(player.getUniqueId());
        // True only for slots recorded at the last give, whatever item currently sits there.
        return mappings != null && mappings.containsKey(slot);
    }
    
    /**
     * Clean up player data
     */
    public void cleanupPlayer(UUID playerId) {
        cooldowns.remove(playerId);
        // Removes both the timestamp and the slot mapping, so a returning player needs items given
        // again before clicks work.
        playerSlotMappings.remove(playerId);
    }
}
