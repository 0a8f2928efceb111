/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;

public class HangingBreakByEntityEvent extends HangingBreakEvent {
    private final Entity remover;

    public HangingBreakByEntityEvent(Entity entity, Entity remover) {
        super(entity);
        this.remover = remover;
    }

    public Entity getRemover() { return remover; }
}
