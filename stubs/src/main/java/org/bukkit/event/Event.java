/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {
    boolean cancelled;

    /** Fires this event through the server's listeners; false when a listener cancelled it. */
    public boolean callEvent() {
        Bukkit.getServer().getPluginManager().callEvent(this);
        return !cancelled;
    }
}
