/*
 * A checked exception that carries only a message, with no cause.
 */
package com.garvabex.analytics.util;

public class NotInitializedException extends Exception {
    public NotInitializedException(String message) {
        super(message);
    }
}
