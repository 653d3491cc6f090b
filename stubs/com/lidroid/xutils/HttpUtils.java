/*
 * Stand-in for the xUtils 2 library: HttpUtils sends a request with HttpURLConnection on a worker
 * thread and reports to the RequestCallBack on the main looper. The connection goes through the
 * JVM's proxy settings (http.proxyHost / http.proxyPort).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

public class HttpUtils {

    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int TIMEOUT_MILLIS = 15000;

    private static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable task) {
            Thread thread = new Thread(task, "HttpUtils");
            thread.setDaemon(true);
            thread.start();
        }
    };

    private int retryCount = DEFAULT_RETRY_COUNT;

    /** Number of times a request is sent again after a transport error (not after an HTTP status). */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /**
     * onStart, then onSuccess with the body (UTF-8) or onFailure on a transport error or a status
     * of 300 or more. GET puts the params in the URL's query, POST sends them form-urlencoded.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Nothing is returned, while xUtils returns an HttpHandler through which the request can
        // be cancelled. Here a started request always runs to its end and its callbacks.
        final Handler handler = new Handler(Looper.getMainLooper());
        final int retries = retryCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        final ResponseInfo<String> info = new ResponseInfo<String>(request(method, url, params));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                        return;
                    } catch (HttpException e) {
                        postFailure(handler, callBack, e, e.getMessage());
                        return;
                    } catch (IOException e) {
                        if (attempt >= retries) {
                            postFailure(handler, callBack, new HttpException(e), e.toString());
                            return;
                        }
                    }
                }
            }
        });
    }

    private static void postFailure(Handler handler, final RequestCallBack<String> callBack,
                                    final HttpException error, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        String form = encode(params);
        if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        conn.setRequestMethod(method.name());
        if (method == HttpRequest.HttpMethod.POST) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    private static String encode(RequestParams params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (String[] pair : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
            }
        }
        return form.toString();
    }
}
