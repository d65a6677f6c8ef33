/*
 * Process-wide static slots for an app context and two preference stores; each starts null until
 * assigned.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppGlobals {
    public static Context context = null;

    public static SharedPreferences configPrefs = null;
    public static SharedPreferences loginPrefs = null;
}
