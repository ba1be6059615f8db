package com.garvabex.analytics.callback;

/**
 * Told how each send ended.
 */
public interface EventCallback {
    void onResult(EventResult result);
}
