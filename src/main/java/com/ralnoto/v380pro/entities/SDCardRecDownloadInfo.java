/*
 * Ties a recording file entry to an int position so the two travel together. The constructor sets
 * both and setters may replace them. The entry is held by reference, so a change made through
 * either holder shows in the other.
 */
package com.ralnoto.v380pro.entities;

public class SDCardRecDownloadInfo {
    private int position;
    private SDCardRecFileInfo sdCardRecFileInfo;

    public SDCardRecDownloadInfo(int position, SDCardRecFileInfo sdCardRecFileInfo) {
        this.position = position;
        this.sdCardRecFileInfo = sdCardRecFileInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SDCardRecFileInfo getSdCardRecFileInfo() {
        return sdCardRecFileInfo;
    }

    public void setSdCardRecFileInfo(SDCardRecFileInfo sdCardRecFileInfo) {
        this.sdCardRecFileInfo = sdCardRecFileInfo;
    }
}
