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
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("sdkVersion", sdkVersion);
            json.put("type", type);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String setLoginParams(String version, String sdkVersion, int type, String uid, String sid) {
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("sdkVersion", sdkVersion);
            json.put("type", type);
            json.put("uid", uid);
            json.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
