/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit;

public enum Particle { CLOUD, FIREWORK }
