/*
 * Wraps one private SharedPreferences file, named by KEY, with typed save and get methods. create
 * must run before getInstance returns non-null, and a later create replaces the instance. Saves
 * use apply, which updates memory at once and writes to disk in the background. The getters return
 * null, 0, false or 0L for missing keys.
 */
package me.brivira.trucksonthemap.domain.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class responsible for preferences.
 * Singleton
 */
public class PreferenceManager {

    private static PreferenceManager instance;
    private static final String KEY = "tracks";
    private Context context;
    private SharedPreferences preferences;

    public static void create(Context context) {
        instance = new PreferenceManager(context);
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    private PreferenceManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public void save(String key, String data) {
        preferences.edit().putString(key, data).apply();
    }

    /**
     * A null Boolean, Long or Integer throws NullPointerException when unboxed for the put call.
     */
    public void save(String key, Boolean data) {
        preferences.edit().putBoolean(key, data).apply();
    }

    public void save(String key, Long data) {
        preferences.edit().putLong(key, data).apply();
    }

    public void save(String key, Integer data) {
        preferences.edit().putInt(key, data).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Never returns null, because the missing-key default 0 is boxed.
     */
    public Integer getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

}
