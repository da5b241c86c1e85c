// Stand-in for the JPush push service SDK: a plain stand-in with only the members this app calls.
// There is no push server here; registration gives the install a stable id kept on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    /**
     * Registers this install: the first call makes its registration id, later calls keep it.
     */
    public static void init(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_ID)) {
            // Unlike JPush, which gets the id from its server later, the id is set here at once.
            sp.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /**
     * The id made by init, or "" while the install is not registered.
     */
    public static String getRegistrationID(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
