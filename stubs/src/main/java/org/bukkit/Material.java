/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit;

public enum Material {
    AIR, STONE, PLAYER_HEAD, SLIME_BLOCK, GRAY_STAINED_GLASS_PANE,
    COMPASS, CLOCK, BARRIER, GRASS_BLOCK, DIAMOND_SWORD, BOOK, FARMLAND, ICE, SNOW
}
