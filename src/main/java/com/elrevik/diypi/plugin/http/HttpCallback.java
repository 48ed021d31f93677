package com.elrevik.diypi.plugin.http;

public interface HttpCallback {

    /**
     * Runs on the main thread.
     *
     * @param tag      the tag the request was made with
     * @param response the body, or null when the request failed
     */
    void onResponse(Object tag, String response);
}
