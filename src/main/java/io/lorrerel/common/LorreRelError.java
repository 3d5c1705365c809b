/*
 * An immutable error value handed to failure callbacks.
 */
package io.lorrerel.common;

/**
 * An SDK error: a code (an HTTP status for server refusals) and a message.
 */
public class LorreRelError {

    private final int code;
    private final String message;

    public LorreRelError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Code 404 with message "not found" gives LorreRelError{code=404, message=not found}.
        return "LorreRelError{code=" + code + ", message=" + message + "}";
    }
}
