/*
 * Application subclass that sets up process-wide state at startup. It publishes the application
 * context, a main-thread Handler, a single-thread executor and the formatted start day through
 * static fields. It also configures logging and a shared OkHttp client with 20-second timeouts.
 * When the stored login record for the current user name already holds a token, it starts the
 * WebSocket service. The socket URL is built from the server address and that record's user id and
 * token, and incoming frames go to AppResponseDispatcher.
 */
package com.pritator.zq.platform.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;
import com.pritator.websocket.WebSocketConfig;
import com.pritator.websocket.WebSocketService;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.database.dao.LoginInfoDao;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.UserPrefs;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AppApplication extends Application {

    private static final List<BaseActivity> activityStack = new LinkedList<>();

    public static Context appContext;
    public static Handler mainHandler;
    public static Executor executor;
    public static String startTime;

    private Intent serviceIntent;

    /**
     * 服务器地址（host:port），由系统属性 sisp.server 设定，默认为正式服务器
     */
    public static String getServer() {
        // The system property wins when it is set; otherwise the built-in default host and port is
        // used. It is read on every call, so each new connection picks up the current value.
        return System.getProperty("sisp.server", "203.0.113.10:83");
    }

    public static LoginInfo getLoginInfo() {
        // Finds the record whose userName column matches the name saved in preferences. A missing
        // record yields an empty LoginInfo instead of null, so callers can use its getters
        // directly.
        LoginInfo loginInfo = new LoginInfoDao(appContext).findLoginInfo("userName",
                new UserPrefs(appContext).getUserName());
        if(loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        return loginInfo;
    }

    /**
     * 数据表是否保存过Token
     */
    private boolean hasSavedToken() {
        UserPrefs prefs = new UserPrefs(appContext);
        // Reads only the tokenId column of the current user's row; both a missing row and an empty
        // token count as no saved token.
        String tokenId = new LoginInfoDao(appContext).queryColumn("userName",
                prefs.getUserName(), "tokenId");
        return !TextUtils.isEmpty(tokenId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex分包
        MultiDex.install(this);
    }

    public void startWebSocket() {
        String wsRequestURI = String.format("ws://%1$s/sisp/ws/websocketApp/%2$s?tokenId=%3$s",
                getServer(), getLoginInfo().getAppUserId(), getLoginInfo().getTokenId());
        WebSocketConfig.setUrl(wsRequestURI);
        // Reconnection and frame handling are configured before the service starts, so the service
        // finds them in place from its first connection.
        WebSocketConfig.setResponseDispatcher(new AppResponseDispatcher());
        WebSocketConfig.setAutoReconnect(true);
        serviceIntent = new Intent(this, WebSocketService.class);
        startService(serviceIntent);
    }

    public void stopWebSocket() {
        // serviceIntent is set only by startWebSocket, so stopping before any start does nothing.
        if( serviceIntent !=null ) {
            stopService(serviceIntent);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        // appContext must be assigned before this check, because hasSavedToken and startWebSocket
        // reach the database and preferences through it.
        if (hasSavedToken()) {
            startWebSocket();
        }

        mainHandler = new Handler();
        executor = Executors.newSingleThreadExecutor();
        startTime = DateUtils.formatDay(System.currentTimeMillis());

        // 日志工具
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag("TSB_ZhaoQing").build()));
        // 初始化Http客户端
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new LoggerInterceptor("TSB_HTTP"))
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true).build());
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        stopWebSocket();
    }

}
