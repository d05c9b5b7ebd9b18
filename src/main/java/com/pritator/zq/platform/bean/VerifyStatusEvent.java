/*
 * Wraps one status string, which the constructor stores in a public field.
 */
package com.pritator.zq.platform.bean;

public class VerifyStatusEvent {

    public String msgVerifyStatus;

    public VerifyStatusEvent(String msgVerifyStatus){
        this.msgVerifyStatus = msgVerifyStatus;
    }
}
