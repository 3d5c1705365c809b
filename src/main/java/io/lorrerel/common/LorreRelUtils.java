/*
 * Static helpers: unpacking a GraphQL global id, checking for a class on the classpath, reading a
 * string resource, checking connectivity, and a null check.
 */
package io.lorrerel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LorreRelUtils {

    /**
     * Returns the id inside a Relay global id (base64 of "Type:id"), or "" when the text is not
     * one.
     */
    public static String getGraphQLId(String globalId) {
        // Example: base64 of "Member:1001" decodes to that text, the colon is at index 6, and
        // "1001" is returned. Bad base64 or a null argument throws a RuntimeException that ends as
        // an empty result, as does text with no colon or one at index 0.
        try {
            String decoded = new String(Base64.decode(globalId, Base64.DEFAULT), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon > 0 ? decoded.substring(colon + 1) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean hasClass(String className) {
        try {
            // When the class is found, Class.forName also initialises it.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getStringByRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static boolean isConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service, or no active network, both count as not connected.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Thrown without a message.
            throw new NullPointerException();
        }
        return reference;
    }
}
