/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleDestroyEvent extends Event implements Cancellable {
    private final Entity vehicle;
    private final Entity attacker;

    public VehicleDestroyEvent(Entity vehicle, Entity attacker) {
        this.vehicle = vehicle;
        this.attacker = attacker;
    }

    public Entity getVehicle() { return vehicle; }
    public Entity getAttacker() { return attacker; }
}
