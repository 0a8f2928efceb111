/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleCreateEvent extends Event implements Cancellable {
    private final Entity vehicle;

    public VehicleCreateEvent(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public Entity getVehicle() { return vehicle; }
}
