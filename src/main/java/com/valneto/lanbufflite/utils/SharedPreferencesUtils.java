/*
 * Static helpers that read and write typed values in one private SharedPreferences file, opened
 * lazily on first use from whichever Context is passed and cached in a static field for later
 * calls. Writes use commit, so each save blocks until the value is stored. Lists are stored as
 * Gson JSON strings and read back through an array class. Strings, longs, booleans and string sets
 * go straight to the preferences API.
 */
package com.valneto.lanbufflite.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SharedPreferencesUtils {

    /**
     * Cached after the first call; later calls ignore their Context argument.
     */
    private  static SharedPreferences sharedPreferences;

    /**
     * 保存String类型的数据到本地
     * @param context
     * @param key
     * @param value
     */
    public static void saveStringData(Context context, String key, String value) {
        if (sharedPreferences == null) {
            // MODE_PRIVATE limits the file to this app.
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread.
        sharedPreferences.edit().putString(key,value).commit();
    }
    /**
     * 保存long类型的数据到本地
     * @param context
     * @param key
     * @param value
     */
    public static void setLong(Context context, String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key,value).commit();
    }
    public static long getLong(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // A missing key returns 0.
        return  sharedPreferences.getLong(key, 0L);
    }

    /**
     * 获取String类型的数据
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String getStringData(Context context, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        return  sharedPreferences.getString(key, defValue);
    }

    /**
     * 保存List数据到本地
     * @param context
     * @param key
     * @param list
     * @param <T>
     */
    public static <T> void saveListStringData(Context context, String key, List<T> list) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // The whole list is serialized to one JSON array string; a null list becomes the text
        // null.
        String str = new Gson().toJson(list);
        sharedPreferences.edit().putString(key,str).commit();
    }

    /**
     * 获取List类型的数据
     * @param context
     * @param key
     * @param rawType
     * @param <T>
     * @return
     */
    public static <T> List<T> getListStringData(Context context, String key, Class<T[]> rawType, String defautlt) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // defautlt is parsed as raw JSON when the key is absent, so it must be empty or a JSON
        // array of T.
        String str = sharedPreferences.getString(key,defautlt);
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(str)) {
            // Example: a stored ["a","b"] with String[].class yields the fixed-size list [a, b];
            // an empty or null string leaves the empty ArrayList.
            list = Arrays.asList(gson.fromJson(str,rawType));
        }
        return list;
    }

    /**
     * 保存Set类型的数据
     * @param context
     * @param key
     * @param value
     */
    public static void saveSetData(Context context, String key, Set<String> value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // Stored as a native string set, not as JSON.
        sharedPreferences.edit().putStringSet(key,value).commit();
    }

    /**
     * 获取Set类型的数据
     * @param context
     * @param key
     * @return
     */
    public static Set<String> getSetData(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // Returns null when the key is absent.
        return  sharedPreferences.getStringSet(key,null);
    }
    /**
     * 保存Boolean类型的数据
     * @param context
     * @param key
     * @param value
     */
    public static void saveBooleanData(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
         sharedPreferences.edit().putBoolean(key,value).commit();
    }

    /**
     * 获取Boolean类型的数据
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanData(Context context, String key, boolean defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        return  sharedPreferences.getBoolean(key,defaultValue);
    }

    /**
     * 清除sp文件内容
     * @param context
     */
    public static void cleanSpData(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("UHF",Context.MODE_PRIVATE);
        }
        // Removes every key in the file, including the exit marker that PermissionUtils stores.
        sharedPreferences.edit().clear().commit();
    }
}
