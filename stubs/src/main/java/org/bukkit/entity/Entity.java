/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    protected Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
}
