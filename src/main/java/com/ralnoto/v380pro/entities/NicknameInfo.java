package com.ralnoto.v380pro.entities;

/**
 * A nickname offered for a new device and whether it is the chosen one.
 */
public class NicknameInfo {
    private String nickname;
    private boolean selected;

    public NicknameInfo(String nickname, boolean selected) {
        this.nickname = nickname;
        this.selected = selected;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
