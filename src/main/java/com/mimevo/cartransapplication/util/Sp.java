/*
 * Thin wrapper over one private SharedPreferences file, obtained through getSp. Every put returns
 * the wrapper, so writes can be chained.
 */
package com.mimevo.cartransapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file by name; missing keys read as "", 0 or false, and every write is
 * committed at once.
 */
public class Sp {

    private final SharedPreferences sp;

    private Sp(SharedPreferences sp) {
        this.sp = sp;
    }

    public static Sp getSp(Context context, String name) {
        // Returns a new wrapper on each call; wrappers for the same name read and write the same
        // stored data.
        return new Sp(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String get(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public Sp put(String key, String value) {
        // commit writes synchronously on the calling thread, so each chained put is its own
        // separate disk write.
        sp.edit().putString(key, value).commit();
        return this;
    }

    public Sp putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
        return this;
    }

    public Sp putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
        return this;
    }

    public Sp clear() {
        sp.edit().clear().commit();
        return this;
    }
}
