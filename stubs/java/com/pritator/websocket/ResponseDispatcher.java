/* Replacement for the maker's websocket library, which can't be had (see WebSocketService). */
package com.pritator.websocket;

/** Decides what each socket event means before it is delivered. */
public interface ResponseDispatcher {
    void onConnected(ResponseDelivery delivery);

    void onDisconnected(ResponseDelivery delivery);

    void onMessageResponse(TextResponse message, ResponseDelivery delivery);

    void onConnectError(Throwable cause, ResponseDelivery delivery);

    void onSendError(ErrorResponse error, ResponseDelivery delivery);
}
