/*
 * Joins the first candidate word of every "ws" entry in a recognition JSON result into one string.
 * A parse error, or a candidate containing "nomatch", ends the text with a no-match message.
 */
package com.ralnoto.sdk.tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {

    public static String parseGrammarResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                // On a match failure it returns at once, keeping the words gathered so far before
                // the message.
                if (obj.getString("w").contains("nomatch")) {
                    ret.append("没有匹配结果.");
                    return ret.toString();
                }
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("没有匹配结果.");
        }
        return ret.toString();
    }
}
