/* Replacement for the maker's websocket library, which can't be had (see WebSocketService). */
package com.pritator.websocket;

public class TextResponse {
    private final String text;

    public TextResponse(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
