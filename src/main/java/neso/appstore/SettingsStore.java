package neso.appstore;

import android.content.Context;
import android.preference.PreferenceManager;

import b.b.a.a.e;
import b.b.a.a.g;

public class SettingsStore
{
    private static g preferences;
    private static Context appContext;

    public static e<Boolean> getBoolean(String key, Boolean defaultValue) {
        return preferences.b(key, defaultValue);
    }

    public static e<Integer> getInt(String key, Integer defaultValue) {
        return preferences.c(key, defaultValue);
    }

    public static e<Long> getLong(String key, Long defaultValue) {
        return preferences.d(key, defaultValue);
    }

    public static e<String> getString(String key, String defaultValue) {
        return preferences.e(key, defaultValue);
    }

    public static void init(Context context) {
        appContext = context;
        if (preferences == null) {
            preferences = g.a(PreferenceManager.getDefaultSharedPreferences(context));
        }
    }
}
