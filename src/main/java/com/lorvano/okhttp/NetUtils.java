/*
 * Reads the active network from the system ConnectivityManager to tell whether the device is
 * online and what kind of network it uses. Both public methods treat a missing active network the
 * same as a disconnected one.
 */
package com.lorvano.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" or another connected network's type name; "UnKnown" when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "UnKnown";
    }

    private static NetworkInfo getActiveInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
