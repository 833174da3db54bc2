/*
 * Turns a version pair, a type code and per-call values into JSON text. Both public builders pass
 * alternating names and values to one private helper, and init stores the pay string under
 * KEY_PAYPARAMS.
 */
package com.selvevik.game.api.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the parameter strings handed to the game: a JSON object with each argument under its
 * parameter's name.
 */
public class CustomUtil {
    public static final String KEY_PAYPARAMS = "payParams";

    public static String setPayParams(String version, String sdkVersion, int type, JSONObject extra) {
        return toJson("version", version, "sdkVersion", sdkVersion, "type", type, "extra", extra);
    }

    public static String setLoginParams(String version, String sdkVersion, int type, String uid, String sid) {
        return toJson("version", version, "sdkVersion", sdkVersion, "type", type, "uid", uid, "sid", sid);
    }

    /**
     * Expects an even number of arguments with a String at every even index. Both callers pass
     * fixed pairs; e.g. setLoginParams("1", "2", 0, "u", "s") gives the keys version, sdkVersion,
     * type, uid and sid.
     */
    private static String toJson(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // org.json drops the key when the value is null, so a null uid, sid or extra is
                // left out rather than written as null.
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
