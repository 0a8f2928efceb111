/*
 * Handles the one-argument forms of /aqualobby. Returning false makes the server print the
 * command's usage, and returning true ends the command quietly.
 */
package com.lanlabex.aqualobby.commands;

import com.lanlabex.aqualobby.AquaLobby;
import com.lanlabex.aqualobby.managers.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /aqualobby reload (aqualobby.reload) and /aqualobby spawn (players); anything else gets the
 * usage from plugin.yml.
 */
public class AquaLobbyCommand implements CommandExecutor {
    private final AquaLobby plugin;

    public AquaLobbyCommand(AquaLobby plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Both a bare /aqualobby and one with extra words fall here; CommandTest expects
        // "/aqualobby reload|spawn" back for the bare form.
        if (args.length != 1) return false;
        ConfigManager config = plugin.getConfigManager();
        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("aqualobby.reload")) {
                // The prefix is joined before colorizing, so colour codes in either text both take
                // effect.
                sender.sendMessage(config.colorizeComponent(config.getPrefix() + config.getNoPermissionMessage()));
                return true;
            }
            plugin.reload();
            sender.sendMessage(config.colorizeComponent(config.getPrefix() + config.getReloadMessage()));
            return true;
        }
        // The console or a command block sending "spawn" fails the Player test and falls through
        // to the usage.
        if (args[0].equalsIgnoreCase("spawn") && sender instanceof Player player) {
            plugin.getSpawnManager().teleportToGlobalSpawn(player);
            return true;
        }
        return false;
    }
}
