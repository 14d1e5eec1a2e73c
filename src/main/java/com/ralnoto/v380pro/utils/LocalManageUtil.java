/*
 * Chooses the app's display locale and applies it to a Context. The user's chosen language and the
 * system default captured at first use are both kept in the app SharedPreferences.
 * getSetLanguageLocale picks between them, and setLocal passes the result to updateResources,
 * which returns a Context configured for that locale. isFirst makes the system locale get sampled
 * and saved once per process.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public class LocalManageUtil {
    /**
     * True until getSystemLocale first runs in this process. After that, the saved default is read
     * from preferences instead of the live system list.
     */
    private static boolean isFirst;

    static {
        isFirst = true;
    }

    public static Locale getSetLanguageLocale(Context context, int type) {
        // Makes sure the system default is saved before either branch below reads preferences.
        if (isFirst) {
            getSystemLocale(context);
        }
        // A type of -1 means read the stored language_type, which defaults to 0. Type 0 selects
        // the system locale. Any other value builds the locale from the stored language, country
        // and variant, for example fr, CA and empty giving fr_CA, with en when nothing is stored.
        // A null context also takes the stored branch.
        type = type == -1 ? SPUtil.getAppSharePreferences(context).getInt("language_type", 0) : type;
        LogUtil.i("xdt_test_20200609", "language_type = " + type);
        if (type != 0 || context == null) {
            String language = SPUtil.getAppSharePreferences(context).getString("language_language", "en");
            String country = SPUtil.getAppSharePreferences(context).getString("language_country", "");
            String variant = SPUtil.getAppSharePreferences(context).getString("language_variant", "");
            LogUtil.i("xdt_test_20200609", "language_language = " + language + "," + country + "," + variant);
            return new Locale(language, country, variant);
        } else {
            LogUtil.i("xdt_test_20200609", "getSystemLocale(context)");
            return getSystemLocale(context);
        }
    }

    public static Locale getSystemLocale(Context context) {
        Locale locale;
        if (isFirst) {
            // Only the first entry of the system locale list is used, and both "in" and "id" are
            // mapped to "ind".
            locale = LocaleList.getDefault().get(0);
            if ("in".equals(locale.getLanguage())) {
                locale = new Locale("ind", "", locale.getVariant());
            } else if ("id".equals(locale.getLanguage())) {
                locale = new Locale("ind", "", locale.getVariant());
            }
            SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(context).edit();
            editor.putString("language_default_language", locale.getLanguage());
            editor.putString("language_default_country", locale.getCountry());
            editor.putString("language_default_variant", locale.getVariant());
            LogUtil.i("xdt_test_20200610", "locale.getLanguage()1 = " + locale.getLanguage());
            // commit writes synchronously, so the else branch on later calls reads these saved
            // values.
            editor.commit();
            isFirst = false;
        } else {
            String language = SPUtil.getAppSharePreferences(context).getString("language_default_language", "en");
            String country = SPUtil.getAppSharePreferences(context).getString("language_default_country", "");
            String variant = SPUtil.getAppSharePreferences(context).getString("language_default_variant", "");
            LogUtil.i("xdt_test_20200610", "language_default_language = " + language);
            locale = new Locale(language, country, variant);
        }
        return locale;
    }

    public static Context setLocal(Context context, int type) {
        Locale targetLocale;
        targetLocale = getSetLanguageLocale(context, type);
        return updateResources(context, targetLocale);
    }

    private static Context updateResources(Context context, Locale locale) {
        // This also changes the JVM default Locale for the whole process. The configuration is
        // copied, so the context's current resources are left as they are, and only the returned
        // Context carries the new locale.
        Locale.setDefault(locale);
        Resources res = context.getResources();

        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);

        // 创建一个新的 Context 实例以应用新配置
        return context.createConfigurationContext(config);
    }
}
