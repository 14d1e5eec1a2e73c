package com.ralnoto.v380pro.entities;

/**
 * Chat state of a device's IM entry.
 */
public class ImChatInfo {
    private int unread_num;

    public int getUnread_num() {
        return unread_num;
    }
}
