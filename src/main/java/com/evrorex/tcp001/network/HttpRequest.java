/*
 * Runs one POST to HttpType.URL on its own thread and hands the outcome back on the main thread: a
 * success flag, the body or error text, and the thread's name. success is true only for HTTP 200;
 * otherwise respond holds the status message or the exception's text.
 */
package com.evrorex.tcp001.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One request to the site's API, posted on its own thread; the reply's body reaches the callback
 * on the main thread.
 */
public class HttpRequest extends Thread {

    /**
     * Bound to the main looper, so the posted callback can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpCallback callback;
    private final String params;
    private volatile boolean debug;

    HttpRequest(HttpCallback callback, String params, String threadName) {
        super(threadName);
        this.callback = callback;
        this.params = params;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void run() {
        boolean success = false;
        String respond;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpType.URL).openConnection();
            // Turning output on makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            respond = connection.getResponseMessage();
            if (success) {
                // "\\A" matches only at the start of input, so next() returns the whole body; an
                // empty body gives "".
                Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                respond = in.hasNext() ? in.next() : "";
                in.close();
            }
        } catch (IOException e) {
            respond = e.toString();
        }
        final boolean finished = success;
        final String reply = respond;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // debug is read here on the main thread, after the task that started the request
                // has finished, so a setDebug call made right after start still takes effect.
                if (debug) {
                    Log.d("HttpRequest", params + " -> " + reply);
                }
                callback.onFinish(finished, reply, getName());
            }
        });
    }
}
