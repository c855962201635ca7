// Stand-in for okhttputils' RequestCall: posts the form through one shared OkHttpClient.
// If the system property stub.server is set (e.g. http://127.0.0.1:8765), the URL's scheme,
// host and port are replaced by that server's; path and query are kept.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static OkHttpClient client;

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public RequestCall(String url, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public <T> void execute(final Callback<T> callback) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("stub.server");
        if (server != null) {
            HttpUrl s = HttpUrl.get(server);
            target = target.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
        }

        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue()); // a null value throws here, as in the library
            }
        }
        Request.Builder request = new Request.Builder().url(target).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Null header values are skipped here, whereas the library adds every header and a
                // null value makes OkHttp throw.
                if (e.getValue() != null) {
                    request.addHeader(e.getKey(), e.getValue());
                }
            }
        }

        final Handler main = new Handler(Looper.getMainLooper());
        client().newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final T result;
                // Only an IOException from parsing reaches onError here; the library catches any
                // exception from parseNetworkResponse and reports it through onError.
                try {
                    result = callback.parseNetworkResponse(response);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }
}
