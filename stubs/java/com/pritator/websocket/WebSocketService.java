/*
 * Replacement for the maker's websocket library, which can't be had: a Service that keeps an OkHttp
 * WebSocket open to WebSocketConfig's URL and hands every event, on the main thread, to the
 * configured ResponseDispatcher; it reconnects after a failure when auto-reconnect is on.
 */
package com.pritator.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketService extends Service {
    private static final long RECONNECT_DELAY_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ResponseDelivery delivery = new ResponseDelivery();
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket socket;
    private String connectedUrl;
    private boolean destroyed;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = WebSocketConfig.getUrl();
        if (url != null && (socket == null || !url.equals(connectedUrl))) {
            if (socket != null) {
                socket.close(1000, null);
            }
            connect(url);
        }
        return START_STICKY;
    }

    private void connect(final String url) {
        connectedUrl = url;
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                dispatch(webSocket, new Event() {
                    public void run(ResponseDispatcher d) {
                        d.onConnected(delivery);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                dispatch(webSocket, new Event() {
                    public void run(ResponseDispatcher d) {
                        d.onMessageResponse(new TextResponse(text), delivery);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                dispatch(webSocket, new Event() {
                    public void run(ResponseDispatcher d) {
                        d.onDisconnected(delivery);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
                dispatch(webSocket, new Event() {
                    public void run(ResponseDispatcher d) {
                        d.onConnectError(t, delivery);
                    }
                });
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && socket == webSocket && WebSocketConfig.isAutoReconnect()) {
                            connect(url);
                        }
                    }
                }, RECONNECT_DELAY_MS);
            }
        });
    }

    private interface Event {
        void run(ResponseDispatcher dispatcher);
    }

    private void dispatch(final WebSocket from, final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ResponseDispatcher dispatcher = WebSocketConfig.getResponseDispatcher();
                if (!destroyed && from == socket && dispatcher != null) {
                    event.run(dispatcher);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
