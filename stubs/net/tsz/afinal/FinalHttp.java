// Stands in for afinal's HTTP module (net.tsz.afinal.FinalHttp): a POST of an AjaxParams form over HttpURLConnection.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a form on a background thread with HttpURLConnection (so the JVM's proxy settings apply)
 * and calls the {@link AjaxCallBack} on the main thread.
 */
public class FinalHttp {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POSTs {@code params} to {@code url}: onStart() now, then onSuccess(body text) for a 2xx answer,
     * onFailure(exception, HTTP status or 0, message) otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    byte[] body = params.getBody();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", params.getContentType());
                    conn.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                    status = conn.getResponseCode();
                    if (status >= 200 && status < 300) {
                        final String text = read(conn.getInputStream());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess((T) text);
                            }
                        });
                    } else {
                        fail(callBack, new IOException("HTTP " + status), status, read(conn.getErrorStream()));
                    }
                } catch (IOException e) {
                    fail(callBack, e, status, e.toString());
                }
            }
        }, "FinalHttp").start();
    }

    private void fail(final AjaxCallBack<?> callBack, final Throwable t, final int status, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, status, msg);
            }
        });
    }

    // 服务器的回应是 UTF-8
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
