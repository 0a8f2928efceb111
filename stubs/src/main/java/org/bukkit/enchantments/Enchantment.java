/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.enchantments;

public enum Enchantment { LUCK_OF_THE_SEA }
