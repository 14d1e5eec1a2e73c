/*
 * Describes one alarm message type for a selectable list: its numeric type, its display name, and
 * whether it is selected. All three fields are set in the constructor and can be changed through
 * setters.
 */
package com.ralnoto.v380pro.entities;

public class AlarmMsgType {

    private int alarmType;

    private String typeName;

    private boolean isSelected;

    /**
     * No argument is checked; typeName may be null.
     */
    public AlarmMsgType(int alarmType, String typeName, boolean isSelected) {
        this.alarmType = alarmType;
        this.typeName = typeName;
        this.isSelected = isSelected;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
