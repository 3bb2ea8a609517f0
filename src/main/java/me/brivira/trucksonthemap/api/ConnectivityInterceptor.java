package me.brivira.trucksonthemap.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request with NoConnectivityException before it is sent when the device is offline, so
 * callers can tell "offline" from other network errors in onFailure.
 */
public class ConnectivityInterceptor implements Interceptor {

    /**
     * Used only for the connectivity check; a null context counts as offline.
     */
    private Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked on every request before it is sent, so nothing goes out while offline.
        if (!MyNetWorkUtils.isOnline(context)) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }
}
