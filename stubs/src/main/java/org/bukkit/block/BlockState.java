/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Material type;

    public BlockState(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
}
