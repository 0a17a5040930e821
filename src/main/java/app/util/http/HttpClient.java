/*
 * Build a request by chaining post or get, then url, any number of param calls, and execute.
 * execute runs request on a new thread and posts the AlResult to the main looper. request picks
 * the target address, sends params as a query or a form body, reads the body as JSON, and lets the
 * parser type decide success.
 */
package app.util.http;

import sdk.util.Callback;
import sdk.util.http.ResponseParser;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import cn.m4399.ea.support.AlResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one form request on a background thread and answers its callback on the main thread.
 * When the system property "sdk.server" is set, the request goes to that base address with its
 * path and query kept.
 */
public class HttpClient {
    public final boolean post;
    public String url;
    /**
     * Encoded pairs joined by "&"; the same text is sent as the query of a GET or the body of a
     * POST.
     */
    public final StringBuilder params = new StringBuilder();

    public HttpClient(boolean post) {
        this.post = post;
    }

    public static HttpClient post() {
        return new HttpClient(true);
    }

    public static HttpClient get() {
        return new HttpClient(false);
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpClient param(String key, String value) {
        try {
            // Only values are encoded; keys go in as given. e.g. param("a", "x y").param("b", "1")
            // gives "a=x+y&b=1", and a null value is sent as "null".
            params.append(params.length() == 0 ? "" : "&").append(key).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public <T extends ResponseParser> void execute(final Class<T> type, final Callback<T> callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread calls
        // execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AlResult<T> result = request(type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }

    public <T extends ResponseParser> AlResult<T> request(Class<T> type) {
        try {
            String target = url;
            String server = System.getProperty("sdk.server");
            if (server != null && !server.isEmpty()) {
                target = server + new URL(url).getFile();
            }
            if (!post && params.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + params;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, so their JSON still reaches
            // the parser. A null stream leaves the body empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();

            // A body that isn't a JSON object throws here, and the catch turns it into a failure.
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // The parser type needs an accessible no-argument constructor; otherwise newInstance
            // throws into the catch.
            T data = type.newInstance();
            boolean success = data.isSuccess(status, json);
            if (success) {
                // Parsed only on success, so a failed result still carries the parser object,
                // unfilled.
                data.parse(json);
            }
            return new AlResult<>(success, json.optInt("code"), json.optString("message"), data);
        } catch (Exception e) {
            // Any exception becomes a failure with code 0, null data and the exception's message,
            // which is "null" when there is none.
            return new AlResult<>(false, 0, String.valueOf(e.getMessage()), null);
        }
    }
}
