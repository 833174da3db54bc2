/*
 * Renders a string-keyed map as JSON text through org.json's JSONObject.
 */
package com.selvevik.game.api.util;

import org.json.JSONObject;

import java.util.Map;

public class LHJsonUtil {
    public static String toJsonStr(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
