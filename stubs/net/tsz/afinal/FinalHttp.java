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
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Sends a form on a background thread with HttpURLConnection (so the JVM's proxy settings apply)
 * and calls the {@link AjaxCallBack} on the main thread.
 */
public class FinalHttp {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FinalHttp() {
    }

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
                    try {
                        byte[] body = params.getBody();
                        conn.setConnectTimeout(CONNECT_TIMEOUT);
                        conn.setReadTimeout(READ_TIMEOUT);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Content-Type", params.getContentType());
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                        status = conn.getResponseCode();
                        if (status >= 200 && status < 300) {
                            final String text = read(conn.getInputStream(), conn.getContentType());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess((T) text);
                                }
                            });
                        } else {
                            String text = read(conn.getErrorStream(), conn.getContentType());
                            String msg = text.isEmpty() ? conn.getResponseMessage() : text;
                            fail(callBack, new IOException("HTTP " + status + " " + conn.getResponseMessage()), status, msg);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException | RuntimeException e) {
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

    // 按响应头的charset解码，没有时用UTF-8
    private static String read(InputStream in, String contentType) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    charset = Charset.forName(p.substring(8).replace("\"", "").trim());
                }
            }
        }
        return new String(out.toByteArray(), charset);
    }
}
