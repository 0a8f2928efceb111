/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
