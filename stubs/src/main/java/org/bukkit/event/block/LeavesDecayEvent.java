/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class LeavesDecayEvent extends Event implements Cancellable {
    private final Block block;

    public LeavesDecayEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }
}
