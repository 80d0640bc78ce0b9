/*
 * Static helpers: string settings kept in Prefs, a connectivity check, debug logging with an
 * optional toast, and Base64 encoding of a downscaled image file.
 */
package com.prinevex.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.prinevex.activities.EditProfileActivity;
import com.prinevex.activities.Prefs;

import java.io.ByteArrayOutputStream;

public class Utils {

    public static String getStringSetting(Context context, String strKey) {
        // Returns "" for a key that was never set.
        return Prefs.get(context).getString(strKey, "");
    }

    public static void setStringSetting(Context context, String strKey, String strValue) {
        // commit writes synchronously before returning.
        Prefs.get(context).edit().putString(strKey, strValue).commit();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Logs the message; with a context it is also shown to the user as a toast.
     */
    public static void printDebug(Context context, String strMessage) {
        // The concatenation logs a null message as "null".
        Log.d("Prinevex", "" + strMessage);
        if (context != null) {
            Toast.makeText(context, strMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Base64 of the image at strPath scaled toward nMaxSize, as the profile avatar is sent.
     */
    public static String convertImageToString(String strPath, int nMaxSize) {
        Bitmap bitmap = EditProfileActivity.getSafeDecodeBitmap(strPath, nMaxSize);
        // A file that cannot be decoded gives "" rather than an exception.
        if (bitmap == null) return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // PNG is lossless, so the quality 100 is ignored; Base64.DEFAULT breaks the output into
        // lines.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
