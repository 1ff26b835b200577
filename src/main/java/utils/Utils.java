/*
 * Gates version-specific calls by comparing the device's API level with a platform version code.
 */
package utils;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public class Utils {

    /**
     * True from Honeycomb (API 11) on, where the action bar exists.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
