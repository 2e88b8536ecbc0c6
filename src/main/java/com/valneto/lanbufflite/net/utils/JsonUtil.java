package com.valneto.lanbufflite.net.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pretty-prints JSON for the logs; text that is not JSON comes back as it is.
 */
public class JsonUtil {

    public static String formatJson(String json) {
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
            return new JSONObject(trimmed).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
