/*
 * Builds the encoded query value for a paged update-history request. An UpdateHistoryInfo is
 * filled with app id, timestamp in seconds, language, platform and paging, turned into JSON with
 * Gson, Base64-encoded and then URL-encoded.
 */
package com.ralnoto.v380pro.utils.updata;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.entities.UpdateHistoryInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class UpdateHistoryUtil {
    private static final String TAG = "UpdateHistoryUtil";

    public static String getURLParameter(Context context, int page) {
        UpdateHistoryInfo updateHistoryInfo = new UpdateHistoryInfo();

        // The developer-assigned app id is used only when beta mode, developer options and the
        // assign flag are all on.
        if (GlobalConfiguration.sIsBetaMode
                && GlobalConfiguration.sIsShowDeveloperOption
                && GlobalConfiguration.sIsAssignCheckUpdateAppID) {
            updateHistoryInfo.setApp_id(GlobalConfiguration.sAssignCheckUpdateAppID);
        } else {
            updateHistoryInfo.setApp_id(GlobalDefines.NEW_APP_ID);
        }


        // 秒级时间戳
        String timestamp = System.currentTimeMillis() + "";
        // Dropping the last three digits of the millisecond string gives whole seconds, e.g.
        // 12345678 ms becomes 12345.
        updateHistoryInfo.setTimestamp(Long.parseLong(timestamp.substring(0, timestamp.length() - 3)));

        updateHistoryInfo.setLanguage(OkHttpUtil.getLanguage(context));
        updateHistoryInfo.setType("android");
        updateHistoryInfo.setPlatform(GlobalConfiguration.sIsOversea ? 20 : 10);
        updateHistoryInfo.setPage(page);
        updateHistoryInfo.setPageSize(10);
        Gson gson = new Gson();
        String jsonData = gson.toJson(updateHistoryInfo);
        LogUtil.i(TAG, "jsonData: " + jsonData);
        // Base64.DEFAULT wraps long output and ends with a newline, so those newlines are part of
        // the text handed to URL encoding.
        String content = Base64.encodeToString(jsonData.getBytes(), Base64.DEFAULT);
        LogUtil.i(TAG, "content: " + content);

        String contentParameter = OkHttpUtil.toURLEncoded(content);

        LogUtil.i(TAG, "toURLEncoded content: " + contentParameter);
        return contentParameter;
    }
}
