/*
 * Holds one process-wide RxSharedPreferences over the app's default SharedPreferences and hands
 * out typed reactive Preference objects by key and default value. init must run before any getter,
 * because until then preferences is null and every getter throws NullPointerException. Later init
 * calls replace appContext but keep the first preferences instance.
 */
package neso.appstore;

import android.content.Context;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class SettingsStore
{
    private static RxSharedPreferences preferences;
    private static Context appContext;

    public static Preference<Boolean> getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static Preference<Integer> getInt(String key, Integer defaultValue) {
        return preferences.getInteger(key, defaultValue);
    }

    public static Preference<Long> getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static Preference<String> getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void init(Context context) {
        appContext = context;
        if (preferences == null) {
            preferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context));
        }
    }
}
