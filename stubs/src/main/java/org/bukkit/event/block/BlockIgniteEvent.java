/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockIgniteEvent extends Event implements Cancellable {
    public enum IgniteCause { FLINT_AND_STEEL, SPREAD }

    private final Block block;
    private final IgniteCause cause;

    public BlockIgniteEvent(Block block, IgniteCause cause) {
        this.block = block;
        this.cause = cause;
    }

    public Block getBlock() { return block; }
    public IgniteCause getCause() { return cause; }
}
