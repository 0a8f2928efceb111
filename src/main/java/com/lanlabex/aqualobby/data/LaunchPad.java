/*
 * Describes one configured launch pad as a world name and whole block coordinates, plus the
 * launch's strength, upward lift and direction.
 */
package com.lanlabex.aqualobby.data;

/**
 * Immutable launch pad at one block: how hard, how high and which way it launches a player.
 */
public class LaunchPad {
    /**
     * FORWARD is the only value not tied to a fixed axis; UP and the four compass values each name
     * a set direction.
     */
    public enum Direction {
        UP,
        FORWARD,
        NORTH,
        SOUTH,
        EAST,
        WEST
    }

    private final String world;
    private final int x;
    private final int y;
    private final int z;
    private final double power;
    private final double height;
    private final Direction direction;

    public LaunchPad(String world, int x, int y, int z, double power, double height, Direction direction) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.height = height;
        this.direction = direction;
    }

    public double getPower() { return power; }
    public double getHeight() { return height; }
    public Direction getDirection() { return direction; }
}
