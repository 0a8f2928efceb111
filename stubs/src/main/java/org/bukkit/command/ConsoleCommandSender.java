/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/** The console: holds every permission, logs what it is sent and keeps it for reading back. */
public class ConsoleCommandSender implements CommandSender {
    private final List<Component> messages = new ArrayList<>();

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String permission) { return true; }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
        Logger.getLogger("Server").info(LegacyComponentSerializer.legacyAmpersand().serialize(message));
    }

    public List<Component> getMessages() { return messages; }
}
