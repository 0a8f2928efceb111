/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A class here, while Bukkit's Inventory is an interface.
 */
public class WeatherChangeEvent extends Event implements Cancellable {
    private final World world;

    public WeatherChangeEvent(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }
}
