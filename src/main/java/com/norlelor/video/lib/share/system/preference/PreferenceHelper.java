/*
 * Wraps one private SharedPreferences file per name behind the getter and saver methods of
 * AppPreferenceProvider plus some alias methods. get, getHelper and getInstance each build a new
 * helper, but Android hands back the same preferences object for the same name within a process,
 * so writes through one helper are seen by the others. Every write here goes through apply: values
 * change in memory at once and reach disk later with no success result.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.data.AppPreferenceProvider;

/** A named SharedPreferences file with typed getters and savers. */
public class PreferenceHelper extends AppPreferenceProvider {
    /**
     * Fixed at construction; MODE_PRIVATE keeps the file to this app.
     */
    private final SharedPreferences mPreferences;

    public PreferenceHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper get(Context context, String name) {
        return new PreferenceHelper(context, name);
    }

    public static PreferenceHelper getHelper(Context context, String name) {
        return get(context, name);
    }

    public static PreferenceHelper getInstance(Context context, String name) {
        return get(context, name);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    @Override
    public String get(String key) {
        // A missing key gives an empty string here, not null.
        return get(key, "");
    }

    @Override
    public String get(String key, String def) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type;
        // the typed getters below do the same.
        return mPreferences.getString(key, def);
    }

    public String getString(String key, String def) {
        return mPreferences.getString(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return mPreferences.getBoolean(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return mPreferences.getLong(key, def);
    }

    public void putString(String key, String value) {
        // apply reports no failure; AppPreference.commitInt is the path that writes at once and
        // returns whether the write succeeded.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void save(String key, String value) {
        putString(key, value);
    }

    @Override
    public void save(String key, boolean value) {
        putBoolean(key, value);
    }

    @Override
    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void save(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * Only an alias for remove.
     */
    public void delete(String key) {
        remove(key);
    }

    @Override
    public void clear() {
        // Removes every key in this named file only; files under other names are untouched.
        mPreferences.edit().clear().apply();
    }
}
