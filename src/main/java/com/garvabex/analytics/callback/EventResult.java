package com.garvabex.analytics.callback;

/**
 * One send's outcome for the performance report: the call, its code (0 success, 1 refused, else
 * the gRPC status code) and how long it took. Gson writes the fields as they are named.
 */
public class EventResult {
    private final String method;
    private final int code;
    private final int elapsed;

    public EventResult(String method, int code, int elapsed) {
        this.method = method;
        this.code = code;
        this.elapsed = elapsed;
    }
}
