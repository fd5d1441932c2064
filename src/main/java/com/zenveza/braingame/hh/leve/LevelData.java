/*
 * An immutable value for one grid cell: the constructor fixes both fields, accepting any number,
 * and the getters only read them back.
 */
package com.zenveza.braingame.hh.leve;

/**
 * One cell of the level grid: the level number and whether it is still locked.
 */
public class LevelData {

    private final int level;
    private final boolean locked;

    public LevelData(int level, boolean locked) {
        this.level = level;
        this.locked = locked;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLocked() {
        return locked;
    }
}
