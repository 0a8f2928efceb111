/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockFormEvent extends Event implements Cancellable {
    private final Block block;
    private final BlockState newState;

    public BlockFormEvent(Block block, BlockState newState) {
        this.block = block;
        this.newState = newState;
    }

    public Block getBlock() { return block; }
    public BlockState getNewState() { return newState; }
}
