/*
 * Lets Gson turn a JSON string holding HTML into Spanned text by parsing it with
 * HtmlUtils.fromHtml.
 */
package com.valneto.lanbufflite.upload;

import android.text.Spanned;
import android.text.SpannedString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 用于转换 Spanned 对象
 */
public class SpannedTypeAdapter implements JsonDeserializer<Spanned> {

    @Override
    public Spanned deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // If getAsString yields null, an empty SpannedString is returned.
        String text = json.getAsString();
        if (text != null) {
            return HtmlUtils.fromHtml(text);
        }
        return new SpannedString("");
    }
}
