/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingPlaceEvent extends Event implements Cancellable {
    private final Entity entity;
    private final Player player;

    public HangingPlaceEvent(Entity entity, Player player) {
        this.entity = entity;
        this.player = player;
    }

    public Entity getEntity() { return entity; }
    public Player getPlayer() { return player; }
}
