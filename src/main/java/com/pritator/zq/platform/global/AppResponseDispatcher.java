/*
 * Receives WebSocket events from the service and passes connection, disconnection and connect
 * errors unchanged to the delivery callback. Text frames are parsed from JSON into MessageBean and
 * routed by wsMsgType. Ordinary messages are stored through MessageDao and announced with a
 * SocketMsgEvent. Type 2 is posted as a sticky VerifyStatusEvent carrying msg, and type -999 is
 * neither stored nor posted. Send errors get a readable description before being passed on.
 */
package com.pritator.zq.platform.global;

import android.util.Log;

import com.google.gson.Gson;
import com.pritator.websocket.ErrorResponse;
import com.pritator.websocket.ResponseDelivery;
import com.pritator.websocket.ResponseDispatcher;
import com.pritator.websocket.TextResponse;
import com.pritator.zq.platform.bean.MessageBean;
import com.pritator.zq.platform.bean.SocketMsgEvent;
import com.pritator.zq.platform.bean.VerifyStatusEvent;
import com.pritator.zq.platform.database.dao.MessageDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 响应分派
 */

public class AppResponseDispatcher implements ResponseDispatcher {
    private int count = 0;
    @Override
    public void onConnected(ResponseDelivery callback) {
        callback.onConnected();
    }

    @Override
    public void onDisconnected(ResponseDelivery callback) {
        callback.onDisconnected();
    }

    @Override
    public void onMessageResponse(TextResponse message, ResponseDelivery callback) {
        Log.e("AppResponseDispatcher", message.getText());
        MessageBean messageBean = new Gson().fromJson(message.getText(), MessageBean.class);
        // The message is saved before the event is posted, so the row is already written when
        // subscribers are notified.
        if(!messageBean.wsMsgType.equals("-999") && !messageBean.wsMsgType.equals("2")) {
            MessageDao dao = MessageDao.getInstance(AppApplication.appContext);
            dao.saveMessage(messageBean);
            // 发送新消息事件
            EventBus.getDefault().post(new SocketMsgEvent(true));
        }
        if(messageBean.wsMsgType.equals("2")) {
            // Posted sticky so a subscriber that registers after the frame arrives still receives
            // the latest verify status.
            EventBus.getDefault().postSticky(new VerifyStatusEvent(messageBean.msg));
        }
    }

    @Override
    public void onConnectError(Throwable t, ResponseDelivery callback) {
        callback.onConnectError(t);
    }

    @Override
    public void onSendError(ErrorResponse message, ResponseDelivery callback) {
        // Codes 1, 2 and 3 all map to the same network-error text. Code 11 maps to a data-format
        // text and is logged with its cause. Any other code keeps its existing description.
        switch (message.getErrorCode()) {
            case 1:{
                message.setDescription("网络错误");
                break;
            }
            case 2:{
                message.setDescription("网络错误");
                break;
            }
            case 3:{
                message.setDescription("网络错误");
                break;
            }
            case 11:{
                message.setDescription("数据格式异常");
                Log.e("AppResponseDispatcher", "数据格式异常", message.getCause());
                break;
            }
            default:
                break;
        }
        callback.onSendError(message);
    }
}
