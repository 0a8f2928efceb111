/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit;

public enum Sound { ENTITY_BAT_TAKEOFF, ENTITY_FIREWORK_ROCKET_LAUNCH }
