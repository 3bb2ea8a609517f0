// Stand-in for ConcealPrefRepository, an encrypting preference store (not served in a form this
// build can use; its cipher needs native code): keeps every value as a string in the named
// SharedPreferences file, so settings last across restarts. Values are not encrypted.
package com.zeroone.conceal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.crypto.CryptoConfig;

public class ConcealPrefRepository {
    private final SharedPreferences preferences;
    private final OnDataChangeListener listener;

    private ConcealPrefRepository(PreferencesBuilder builder) {
        preferences = builder.context.getSharedPreferences(builder.prefName, Context.MODE_PRIVATE);
        listener = builder.listener;
    }

    /** The stand-in loads no native code, so there is nothing to set up. */
    public static void applicationInit(Application application) {
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Like the other getters, gives the default when the key is absent or its value does not parse. */
    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(preferences.getString(key, null));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(preferences.getString(key, null));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(preferences.getString(key, null));
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = preferences.getString(key, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        if (listener != null) {
            listener.onDataChange(key, value);
        }
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        putString(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
        if (listener != null) {
            listener.onDataChange(key, null);
        }
    }

    /** Removes every key, telling the listener of each. */
    public void clearPrefs() {
        for (String key : preferences.getAll().keySet()) {
            remove(key);
        }
    }

    public static class PreferencesBuilder {
        private final Context context;
        private String prefName;
        private OnDataChangeListener listener;

        public PreferencesBuilder(Context context) {
            this.context = context;
            prefName = context.getPackageName() + ".conceal";
        }

        public PreferencesBuilder useThisPrefStorage(String prefName) {
            this.prefName = prefName;
            return this;
        }

        /** Ignored: the stand-in does not encrypt. */
        public PreferencesBuilder sharedPrefsBackedKeyChain(CryptoConfig keyChain) {
            return this;
        }

        /** Ignored: the stand-in does not encrypt. */
        public PreferencesBuilder createPassword(String password) {
            return this;
        }

        /** Ignored: the stand-in does not encrypt. */
        public PreferencesBuilder enableCrypto(boolean encryptKey, boolean encryptValue) {
            return this;
        }

        public PreferencesBuilder setPrefListener(OnDataChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public ConcealPrefRepository create() {
            return new ConcealPrefRepository(this);
        }
    }
}
