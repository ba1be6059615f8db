/*
 * Attaches one fixed token to each gRPC call as an ASCII metadata header. A new Metadata is built
 * for every request and applied at once, on the calling thread, without using the executor.
 */
package com.garvabex.analytics.util;

import io.grpc.Metadata;

import java.util.concurrent.Executor;

/**
 * Sends the token given to Analyticer.init with every call, as the "token" header.
 */
public class CallCredentials extends io.grpc.CallCredentials {
    private static final Metadata.Key<String> TOKEN = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER);
    private final String token;

    public CallCredentials(String token) {
        this.token = token;
    }

    @Override
    public void applyRequestMetadata(RequestInfo requestInfo, Executor appExecutor, MetadataApplier applier) {
        Metadata headers = new Metadata();
        headers.put(TOKEN, token);
        applier.apply(headers);
    }
}
