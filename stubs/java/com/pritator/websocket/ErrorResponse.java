/* Replacement for the maker's websocket library, which can't be had (see WebSocketService): a failed send. */
package com.pritator.websocket;

public class ErrorResponse {
    private final int errorCode;
    private final Throwable cause;
    private String description;

    public ErrorResponse(int errorCode, Throwable cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
