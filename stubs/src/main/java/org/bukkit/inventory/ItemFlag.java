/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.inventory;

/**
 * Holds only two of Bukkit's flags.
 */
public enum ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES }
