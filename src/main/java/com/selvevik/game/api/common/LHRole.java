package com.selvevik.game.api.common;

/**
 * The game's role data. This channel submits none of it.
 */
public class LHRole {
}
