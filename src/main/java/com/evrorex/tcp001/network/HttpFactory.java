/*
 * Builds the form body for each API call and starts it as an HttpRequest thread. Every public
 * method passes an action and its name/value pairs to send, which URL-encodes the values, creates
 * the request and starts it before returning it. A caller's setDebug therefore comes after the
 * thread is already running. The action comes either from HttpType or from the caller, as in
 * getAd, getTel and getIndexClassitems.
 */
package com.evrorex.tcp001.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The site's API calls. Each posts siteid, action and its own values to HttpType.URL and returns
 * the started request at once.
 */
public class HttpFactory {

    public static HttpRequest getAd(Context context, HttpCallback callback, String action, String aid, String threadName) {
        return send(callback, threadName, action, "aid", aid);
    }

    public static HttpRequest getTel(Context context, HttpCallback callback, String action, String threadName) {
        return send(callback, threadName, action);
    }

    public static HttpRequest getIndexClassitems(Context context, HttpCallback callback, String action, String threadName) {
        return send(callback, threadName, action);
    }

    public static HttpRequest getModelList(Context context, HttpCallback callback, String catid, String modelid, String threadName) {
        return send(callback, threadName, HttpType.MODEL_LIST, "catid", catid, "modelid", modelid);
    }

    public static HttpRequest login(Context context, HttpCallback callback, String username, String password, String threadName) {
        return send(callback, threadName, HttpType.LOGIN, "username", username, "password", password);
    }

    public static HttpRequest register(Context context, HttpCallback callback, String username, String password, String email, String threadName) {
        return send(callback, threadName, HttpType.REGISTER, "username", username, "password", password, "email", email);
    }

    public static HttpRequest forgetPassword(Context context, HttpCallback callback, String username, String email, String threadName) {
        return send(callback, threadName, HttpType.FORGET_PASSWORD, "username", username, "email", email);
    }

    /**
     * pairs: name, value, name, value… after the action
     */
    private static HttpRequest send(HttpCallback callback, String threadName, String action, String... pairs) {
        StringBuilder params = new StringBuilder("siteid=" + encode(HttpType.SITEID) + "&action=" + encode(action));
        for (int i = 0; i < pairs.length; i += 2) {
            // Names go in as given and only values are encoded, so pairs must have an even length.
            // A null value makes URLEncoder throw NullPointerException.
            params.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        HttpRequest request = new HttpRequest(callback, params.toString(), threadName);
        request.start();
        return request;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
