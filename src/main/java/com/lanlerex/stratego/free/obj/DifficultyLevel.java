/*
 * Lists the three difficulty levels a game can be set to.
 */
package com.lanlerex.stratego.free.obj;

public enum DifficultyLevel {
    NOVICE, INTERMEDIATE, EXPERT
}
