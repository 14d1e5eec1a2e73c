package com.ralnoto.v380pro.utils.ble.message;

/**
 * 对特定handler 返回内容的动作
 */
public enum MessageResponseAction {
    /**
     * Returned by MessageHandler.onResponse to steer what happens after a reply.
     */
    Action_SendNext,//发送下一条
    Action_WaitingResponse//等待二级回应
}
