/* Replacement for the maker's websocket library, which can't be had (see WebSocketService): what the service connects to. */
package com.pritator.websocket;

public class WebSocketConfig {
    private static String url;
    private static ResponseDispatcher responseDispatcher;
    private static boolean autoReconnect;

    public static void setUrl(String url) {
        WebSocketConfig.url = url;
    }

    public static String getUrl() {
        return url;
    }

    public static void setResponseDispatcher(ResponseDispatcher dispatcher) {
        WebSocketConfig.responseDispatcher = dispatcher;
    }

    public static ResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    public static void setAutoReconnect(boolean autoReconnect) {
        WebSocketConfig.autoReconnect = autoReconnect;
    }

    public static boolean isAutoReconnect() {
        return autoReconnect;
    }
}
