/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {
    public PlayerArmorStandManipulateEvent(Player player) {
        super(player);
    }
}
