/*
 * Turns a JSON request-parameter string into a redacted deep copy for trace events. parseAndRedact
 * parses the text, copyAndRedact copies only when the top level is an object, and redact walks the
 * copy recursively. Any parse or copy failure yields null.
 */
package com.ralnoto.sdk.media.preview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * HTTP 请求参数采集工具。
 *
 * <p>解析 JSON 请求参数并深拷贝，将 access token 类字段替换为掩码；解析或深拷贝失败时返回 null。
 */
public final class PreviewTraceRequestParams {

    private static final String REDACTED_ACCESS_TOKEN = "***";

    /**
     * Returns null for blank input, or for a top-level array or primitive.
     */
    public static JsonObject parseAndRedact(@Nullable String requestParams) {
        if (requestParams == null || requestParams.trim().isEmpty()) {
            return null;
        }
        try {
            return copyAndRedact(JsonParser.parseString(requestParams));
        } catch (RuntimeException ignored) {
            // 解析或深拷贝失败时返回 null。
            return null;
        }
    }

    public static JsonObject copyAndRedact(@Nullable JsonElement requestElement) {
        if (requestElement == null || !requestElement.isJsonObject()) {
            return null;
        }
        JsonObject copiedParams = requestElement.getAsJsonObject().deepCopy();
        redact(copiedParams);
        return copiedParams;
    }

    /**
     * A matching key has its whole value replaced with ***, even when that value is an object, and
     * the value is not descended into. Other values are walked through nested objects and arrays;
     * access_token, Access-Token and accessToken all match.
     */
    public static void redact(@NonNull JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // 键名去掉 "_" 和 "-" 后忽略大小写匹配 accesstoken。
                if ("accesstoken".equalsIgnoreCase(entry.getKey().replace("_", "").replace("-", ""))) {
                    object.addProperty(entry.getKey(), REDACTED_ACCESS_TOKEN);
                } else {
                    redact(entry.getValue());
                }
            }
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                redact(child);
            }
        }
    }
}
