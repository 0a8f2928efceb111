/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/** A command declared in plugin.yml; when its executor returns false the sender gets the usage. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, no permission check runs before the executor is called.
        boolean handled = executor != null && executor.onCommand(sender, this, label, args);
        if (!handled && !getUsage().isEmpty()) sender.sendMessage(Component.text(getUsage().replace("<command>", label)));
        return handled;
    }
}
