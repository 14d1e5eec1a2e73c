/*
 * JSON helpers built on one shared Gson and one shared JsonParser: text or trees go in, and typed
 * objects, lists or JSON text come out. Most methods catch every exception, print the trace and
 * return null or a partial result, so callers must check what comes back. fromJsonNullable lets
 * Gson errors propagate, and parseObject passes its work to NativeBridge.mo.
 */
package com.renvivel.netlib.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static final Gson gson = new Gson();
    private static final JsonParser jsonParser = new JsonParser();

    /**
     * Text that fails to parse is not rejected: it is wrapped as a JSON string primitive, so the
     * input {bad becomes the string value "{bad".
     */
    public static JsonElement parseTree(String input) {
        try {
            return jsonParser.parse(input);
        } catch (Exception e) {
            return gson.toJsonTree(input);
        }
    }

    public static JsonModel parseObject(String json, Class modelClass) {
        return (JsonModel) NativeBridge.mo(new Object[]{1298, json, modelClass});
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null string returns null before any parsing; malformed text or a type mismatch also
     * returns null, after the trace is printed.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = jsonParser.parse(json);
            return gson.fromJson(element, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object src, Type typeOfSrc) {
        try {
            return gson.toJson(src, typeOfSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null: a null array gives an empty list, and if element 2 of 3 fails to
     * convert, the loop stops and the list holds only element 1.
     */
    public static <T> List<T> fromJsonArray(JsonArray array, Type typeOfT) {
        List<T> result = new ArrayList<>();
        try {
            if (array == null) {
                return result;
            }
            for (JsonElement e : array) {
                T data = gson.fromJson(e, typeOfT);
                result.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only null input is guarded here; any Gson exception reaches the caller.
     */
    public static <T> T fromJsonNullable(JsonElement json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, typeOfT);
    }
}
