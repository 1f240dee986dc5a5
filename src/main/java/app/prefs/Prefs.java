/*
 * Wraps the app's private preference file, named prefs. put picks the typed setter from the
 * value's runtime type and saves with apply. get picks the typed getter from the runtime type of
 * the default, so a key must be read with a default of the type it was written with.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import xyz.peldanex.video.livewallpaper.App;

/**
 * The app's settings, kept in its SharedPreferences. A value is read with the type of its default.
 */
public final class Prefs {
    /**
     * Goes through the application instance on every call, so App.instance must be set before any
     * access.
     */
    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        }
        // A default that matches none of the types above must be a String or null, because it is
        // cast to String here.
        return (T) prefs.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is saved as its toString, and null removes the key, so a later get
            // returns the default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
