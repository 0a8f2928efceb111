/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.event;

/** Kept on Event itself, so that each event Paper lets cancel needs only to implement this. */
public interface Cancellable {
    default boolean isCancelled() { return ((Event) this).cancelled; }

    default void setCancelled(boolean cancel) { ((Event) this).cancelled = cancel; }
}
