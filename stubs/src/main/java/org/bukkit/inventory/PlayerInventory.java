/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.inventory;

/** A player's 41 slots; 0 to 8 are the hotbar. */
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(null, 41, null);
    }

    public int getHeldItemSlot() { return heldItemSlot; }
    /**
     * No 0 to 8 check, unlike Bukkit.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
}
