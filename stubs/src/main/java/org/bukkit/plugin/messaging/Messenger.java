/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
    private final Set<List<Object>> outgoing = new HashSet<>();

    /**
     * No channel name check, unlike Bukkit.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoing.add(List.of(plugin, channel));
    }

    public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
        return outgoing.contains(List.of(plugin, channel));
    }
}
