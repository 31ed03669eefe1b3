/*
 * get and post turn a parameter map into a URL-encoded query or form body and pass it to request,
 * which starts one new thread per call. That thread rewrites the url through serverUrl, sends the
 * request and reads a 200 reply as UTF-8 text. Each outcome is posted to a main-looper Handler as
 * exactly one callback call, either onResponse or onFailure. Calls share no state, so requests may
 * overlap.
 */
package com.data.datasdk.util.http;

import android.os.Handler;
import android.os.Looper;

import com.data.datasdk.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HttpURLConnection 的 GET / POST，在子线程请求，回调在主线程。
 * 设置了系统属性 sdk.server（如 http://127.0.0.1:8080）时，所有请求的协议和主机换成它，路径和参数不变。
 */
public class UrlHttpUtil {

    public static void get(String url, Map<String, String> params, CallBackUtil.CallBackString callBack) {
        String query = encodeParams(params);
        if (query.length() > 0) {
            // Joins with "&" when the url already has a query, so "path?x=1" plus "a=2" becomes
            // "path?x=1&a=2", while "path" becomes "path?a=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        request("GET", url, null, callBack);
    }

    public static void post(String url, Map<String, String> params, CallBackUtil.CallBackString callBack) {
        // POST always sends a body, even "" for null or empty params, so the form Content-Type is
        // set in both cases.
        request("POST", url, encodeParams(params), callBack);
    }

    /**
     * 按 sdk.server 替换 url 的协议和主机，没有设置时原样返回
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("sdk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        try {
            // getFile keeps the path and query but drops the scheme, host, port and fragment. A
            // url with path "/api/x" and query "a=1" gives the server value followed by
            // "/api/x?a=1".
            return server + new URL(url).getFile();
        } catch (MalformedURLException e) {
            // A url that cannot be parsed is returned unchanged.
            return url;
        }
    }

    private static void request(final String method, final String url, final String body,
                                final CallBackUtil.CallBackString callBack) {
        // Created on the calling thread but bound to the main looper, so callbacks reach the main
        // thread whichever thread calls get or post.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String realUrl = serverUrl(url);
                    Debug.d(method + " " + realUrl);
                    conn = (HttpURLConnection) new URL(realUrl).openConnection();
                    conn.setRequestMethod(method);
                    // Connect and read timeouts of 10 seconds end as exceptions, and so as
                    // onFailure(-1, ...).
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // GET passes a null body, so only POST opens an output stream.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        // getResponseMessage can return null, so onFailure may receive a null
                        // message.
                        final String message = conn.getResponseMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(code, message);
                            }
                        });
                        return;
                    }
                    final String response = readString(conn.getInputStream());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code -1 marks a local failure, such as a bad url, a timeout or an
                            // I/O error, rather than an HTTP status.
                            callBack.onFailure(-1, e.toString());
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            // Null params give "", so get leaves the url untouched and post sends an empty body.
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // A null value becomes an empty string, so key "a" gives "a=". URLEncoder also
                // turns a space into "+".
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this only turns a checked
            // exception into an unchecked one.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // All bytes are collected first and decoded once, so a multi-byte UTF-8 character split
        // across two reads still decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
