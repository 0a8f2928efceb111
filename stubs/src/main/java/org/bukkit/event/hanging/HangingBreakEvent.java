/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingBreakEvent extends Event implements Cancellable {
    private final Entity entity;

    public HangingBreakEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
}
