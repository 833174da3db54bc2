/*
 * Mutable result holder filled in by setters.
 */
package com.selvevik.game.api.common;

/**
 * Result handed to the game's callbacks: a code and, where there is one, JSON data.
 */
public class LHResult {
    /**
     * Stays 0, and data stays null, until a setter is called.
     */
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
