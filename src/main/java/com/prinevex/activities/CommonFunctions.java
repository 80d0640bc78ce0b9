/*
 * Shared networking, download, JSON and time-stamp helpers for activities. The fixed endpoint
 * strings ending in ?message= expect one encoded value to be appended. The
 * GetServerResponseRawString overloads append it, send a blocking HTTP POST and return either the
 * body text or a failure string. GetListViewInfo and the two GetJsonValue methods turn response
 * JSON into DownloadInfo objects or string arrays, and DownloadManager hands a file URL to the
 * system download service. The stored context backs isOnline and DownloadManager.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunctions {

    Context context;
    public static final String str_verify_url = "http://pay.example/mstoreData/mstoreData.aspx?message=";
    public static final String str_downloadstatus_url = "http://pay.example/mstoreData/mstoreDataReceive.aspx?message=";
    public static final String str_list_View = "http://store.example/mcomstoreList.aspx?message=";
    public static final String str_webview_url = "http://store.example/mstore_view.aspx";
    public static final String str_check_net = "Please Check Your Internet Connection";
    public static final String str_verify_failed = "Verification Failed";
    public static final String str_success = "success";
    public static final String URL_COMMON_AD = "http://pay.example/getData/getData.aspx?message=";
    public static final String URL_MOBILE_DETAILS = "http://pay.example/Payment_receive/mobileDataReceive.aspx?message=";
    /**
     * Evaluated once when the class loads, from the external storage root plus a trailing folder
     * and slash.
     */
    public static final String apk_path = Environment.getExternalStorageDirectory() + "/MHUB/";
    /**
     * Read from the prinevex.server system property when set, otherwise the default; the value
     * should end with a slash because Chat_list appends its path directly.
     */
    public static final String str_Globel_url = System.getProperty("prinevex.server", "https://203.0.113.10/");
    public static final String Chat_list = str_Globel_url + "api/v1/catalogs";

    public CommonFunctions(Context ctx) {
        this.context = ctx;
    }

    public void dialog(final Activity act) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
        alertDialogBuilder.setMessage(str_check_net);
        alertDialogBuilder.setPositiveButton("Exit",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The dialog has only the Exit button, and that button finishes the passed
                        // activity, not just the dialog.
                        act.finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    public List<DownloadInfo> GetListViewInfo(String str_jsonarray, Activity activity) {
        List<DownloadInfo> downloadInfo = new ArrayList<DownloadInfo>();

        try {
            // A malformed string or a non-object element throws JSONException; the catch keeps
            // whatever entries were added before that point, so the result is never null but may
            // be partial or empty.
            JSONArray ja_top10 = new JSONArray(str_jsonarray);
            String[] str_app_name = new String[ja_top10.length()];
            String[] str_AppUrl = new String[ja_top10.length()];
            String[] str_AppID = new String[ja_top10.length()];
            String[] str_package = new String[ja_top10.length()];
            String[] str_version = new String[ja_top10.length()];
            String[] str_AppImgPath = new String[ja_top10.length()];
            String[] str_totalDownload = new String[ja_top10.length()];
            for (int i = 0; i < ja_top10.length(); i++) {
                JSONObject jsonObject = ja_top10.getJSONObject(i);
                // optString yields an empty string for a missing key, so each DownloadInfo gets
                // empty text there rather than null.
                str_totalDownload[i] = jsonObject.optString("TotalOfDownload");
                str_package[i] = jsonObject.optString("package");
                str_version[i] = jsonObject.optString("version");
                str_app_name[i] = jsonObject.optString("AppName");
                str_AppUrl[i] = jsonObject.optString("AppUrl");
                str_AppID[i] = jsonObject.optString("AppID");
                str_AppImgPath[i] = jsonObject.optString("AppImgPath");
                downloadInfo.add(new DownloadInfo(str_AppImgPath[i], str_app_name[i], 0, str_AppUrl[i], context, activity,
                        str_totalDownload[i], str_package[i], str_version[i], str_AppID[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    public String GetServerResponseRawString(String str_Url, String str_Parameter, String str_parameter2, Context ctx) {
        String str_Response;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String str_Country;
            // An empty network country code is sent as '-'; otherwise the code is uppercased, such
            // as IN.
            if (tm.getNetworkCountryIso().toUpperCase().equalsIgnoreCase("")) str_Country = "-";
            else str_Country = tm.getNetworkCountryIso().toUpperCase();
            HttpClient httpclient = new DefaultHttpClient();
            // Every value travels URL-encoded in the query string and the POST has no body; for
            // example, parameter "a b" with channel 1 and no country gives
            // message=a+b&channeltype=1&country=-.
            HttpPost httppost = new HttpPost(str_Url + URLEncoder.encode(str_Parameter, "utf-8") + "&channeltype=" + URLEncoder.encode(str_parameter2, "utf-8") + "&country=" + URLEncoder.encode(str_Country, "utf-8"));
            // This call blocks, and Android rejects network I/O on the main thread, so callers
            // must run it in the background.
            HttpResponse response = httpclient.execute(httppost);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                // Lines are rejoined with newlines, and then only the text before the first '<' is
                // kept, dropping any markup after the payload. For example, "OK\n<html>" becomes
                // "OK\n", and a body that starts with '<' becomes an empty string.
                str_Response = builder.toString().split("<")[0];
            } else {
                // Callers can spot failure by the "Server Connection Failed" prefix, which covers
                // both a non-200 status and an exception; an exception also adds its own text.
                str_Response = "Server Connection Failed";
            }
        } catch (Exception e) {
            str_Response = "Server Connection Failed " + e.toString();
        }
        return str_Response;
    }

    /**
     * Same request and body handling as the overload above, but only the encoded parameter is
     * appended, with no channel type or country.
     */
    public String GetServerResponseRawString(String str_Url, String str_Parameter, Context ctx) {
        String str_Response;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(str_Url + URLEncoder.encode(str_Parameter, "utf-8"));
            HttpResponse response = httpclient.execute(httppost);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                str_Response = builder.toString().split("<")[0];
            } else {
                str_Response = "Server Connection Failed";
            }
        } catch (Exception e) {
            str_Response = "Server Connection Failed " + e.toString();
        }
        return str_Response;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // No active network means offline; otherwise the result is that network's connected state.
        if (cm.getActiveNetworkInfo() == null) {
            return false;
        }
        return cm.getActiveNetworkInfo().isConnected();
    }

    public void DownloadManager(String str_URL) {
        // The title comes from the decoded last path segment with the query and extension removed,
        // so …/files/My%20App.apk?v=2 gives My App. A URL ending in '/' gives an empty title, and
        // a URL with no '/' uses the whole string.
        String temp = str_URL.replaceAll("%20", " ");
        String str_Title = temp.substring(temp.lastIndexOf("/") + 1);
        str_Title = str_Title.split("\\?")[0];
        if (str_Title.lastIndexOf('.') >= 0) str_Title = str_Title.substring(0, str_Title.lastIndexOf('.'));
        // Spaces are re-encoded as %20 before parsing, so the request URI carries no raw spaces.
        Uri link = Uri.parse(str_URL.replaceAll(" ", "%20"));
        DownloadManager.Request request = new DownloadManager.Request(link);
        request.setTitle(str_Title);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Downloads directory under the title, which has no
        // extension.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, str_Title);
        DownloadManager dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // The download id returned by enqueue is not kept, so this class cannot query or cancel
        // the download later.
        dm.enqueue(request);
    }

    public String CurrentDT_NewFormat() {
        // Year first, 24-hour clock with milliseconds, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }

    public String CurrentDT() {
        // Month first, 24-hour clock, to the second with no milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(new Date());
    }

    public String[] GetJsonValue_URL(String str_JSON, String str_ADType) {
        String[] str_arr_URl = null;
        try {
            JSONObject jsonobj = new JSONObject(str_JSON);
            // adType is compared case-insensitively, so Banner matches banner; any mismatch
            // returns null.
            String str_adtype = jsonobj.optString("adType");
            if (str_adtype != null && str_adtype.equalsIgnoreCase(str_ADType)) {
                // getJSONArray throws when Value is missing or not an array, and that, like
                // malformed JSON, makes the method return null. For example, {adType: Banner,
                // Value: [u1, u2]} with banner gives [u1, u2].
                JSONArray jsonarr = jsonobj.getJSONArray("Value");
                str_arr_URl = new String[jsonarr.length()];
                if (jsonarr != null) {
                    for (int i = 0; i < jsonarr.length(); i++) {
                        str_arr_URl[i] = jsonarr.getString(i);
                    }
                }
            }
        } catch (JSONException e) {
            str_arr_URl = null;
        }
        return str_arr_URl;
    }

    public String[] GetJsonValue_CID(String str_JSON, String str_ADType) {
        String[] str_arr_CID = null;
        try {
            JSONObject jsonobj = new JSONObject(str_JSON);
            String str_adtype = jsonobj.optString("adType");
            if (str_adtype != null && str_adtype.equalsIgnoreCase(str_ADType)) {
                // Same flow as GetJsonValue_URL but reads the CID array; it returns null on a type
                // mismatch, bad JSON or a missing CID array.
                JSONArray jsonarr = jsonobj.getJSONArray("CID");
                str_arr_CID = new String[jsonarr.length()];
                if (jsonarr != null) {
                    for (int i = 0; i < jsonarr.length(); i++) {
                        str_arr_CID[i] = jsonarr.getString(i);
                    }
                }
            }
        } catch (JSONException e) {
            str_arr_CID = null;
        }
        return str_arr_CID;
    }
}
