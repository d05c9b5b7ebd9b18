/* Replacement for the maker's websocket library, which can't be had (see WebSocketService): where dispatched events end; it logs them. */
package com.pritator.websocket;

import android.util.Log;

public class ResponseDelivery {
    private static final String TAG = "WebSocket";

    public void onConnected() {
        Log.i(TAG, "connected");
    }

    public void onDisconnected() {
        Log.i(TAG, "disconnected");
    }

    public void onConnectError(Throwable cause) {
        Log.w(TAG, "connect error", cause);
    }

    public void onSendError(ErrorResponse error) {
        Log.w(TAG, "send error " + error.getErrorCode() + " " + error.getDescription(), error.getCause());
    }
}
