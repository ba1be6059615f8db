package com.garvabex.crashreporter.storage;

/**
 * An event that did not reach the collector: its name, its payload (the extras JSON, or the crash
 * report for "fatal_crash") and when it happened.
 */
public class CrashRecord {
    public long id;
    public final String eventName;
    public final String payload;
    public final long timestamp;

    public CrashRecord(String eventName, String payload, long timestamp) {
        this.eventName = eventName;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
