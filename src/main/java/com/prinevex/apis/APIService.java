/*
 * Builds Retrofit 1 service proxies backed by an OkHttp client, all pointed at the global base URL
 * plus "api". An interceptor adds Authorization and Accept headers to every request, reading a
 * stored setting through the static ctx. Each createService call overwrites ctx, so interceptors
 * of earlier services also read from the most recent context.
 */
package com.prinevex.apis;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.global.Utils;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class APIService {

    static Context ctx;

    public static <S> S createService(Class<S> serviceClass, Context mContext) {

        // Timeouts are 15 s to connect, 30 s to write and 20 s to read; a request exceeding one
        // fails through its Callback.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        ctx = mContext;
        RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint(CommonFunctions.str_Globel_url + "api")
                        .setLogLevel(RestAdapter.LogLevel.BASIC);
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // Without a stored token, fall back to the app's basic credentials
                if(Utils.getStringSetting(ctx, "").length()==0){
                    Log.e("12Util","12Util"+Utils.getStringSetting(ctx, ""));
                    String strAccount = "CLIENT_ID:CLIENT_SECRET";
                    // NO_WRAP keeps the Base64 text on one line, so the header value contains no
                    // line break.
                    String strAuth = "Basic " + Base64.encodeToString(strAccount.getBytes(), Base64.NO_WRAP);
                    request.addHeader("Authorization", strAuth);
                }else{
                    Log.e("122","122");
                    // A non-empty stored value is sent verbatim as the whole header value, with no
                    // scheme prefix added here.
                    request.addHeader("Authorization", Utils.getStringSetting(ctx, ""));
                }

                request.addHeader("Accept", "application/json");

                Log.e("Global.gAuthorization","Global.gAuthorization"+request);
            }
        });


        builder.setClient(new OkClient(okHttpClient));
        RestAdapter adapter = builder.build();

        // Returns a dynamic proxy implementing the annotated interface, such as AuthAPI or
        // DataAPI.
        return adapter.create(serviceClass);
    }
}
