/*
 * Carries one public boolean flag, set by its only constructor and reassignable afterwards.
 */
package com.pritator.zq.platform.bean;

/**
 * socket消息事件
 *
 * */

public class SocketMsgEvent {
    public boolean isSocketMsg = false;
    public SocketMsgEvent(boolean isSocketMsg) {
        this.isSocketMsg = isSocketMsg;
    }
}
