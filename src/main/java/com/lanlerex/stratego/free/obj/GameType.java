/*
 * Names the three game variants: normal, small and tiny.
 */
package com.lanlerex.stratego.free.obj;

public enum GameType {
    NORMAL, SMALL, TINY
}
