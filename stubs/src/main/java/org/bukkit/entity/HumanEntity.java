/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class HumanEntity extends Entity {
    protected HumanEntity(Location location) {
        super(location);
    }
}
