package com.evrorex.tcp001.network;

/**
 * Receives a request's reply on the main thread, with the thread name the request was given.
 */
public interface HttpCallback {

    void onFinish(boolean success, String respond, String threadName);
}
