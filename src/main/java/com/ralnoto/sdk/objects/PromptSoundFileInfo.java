/*
 * Describes one prompt sound file by id, name, storage position, size and file type, built either
 * directly from values or from one entry of a Gson-parsed list.
 */
package com.ralnoto.sdk.objects;

import android.util.Base64;

import com.google.gson.internal.LinkedTreeMap;

public class PromptSoundFileInfo {
    public static final int MaxRecordSizeInDevice = 3;
    public static final int MaxRecordTime = 10;
    public static final int MinRecordTime = 2;
    public static final String PrefixOnlineMusic = "2";
    public static final String PrefixRecordMusic = "1";
    private static final String TAG = PromptSoundFileInfo.class.getSimpleName();
    private int fileType;
    private int id;
    private String name;
    private long size;
    private int storagePosition;


    public PromptSoundFileInfo(int id, String name, int storagePosition, long size, int fileType) {
        this.id = id;
        this.name = name;
        this.storagePosition = storagePosition;
        this.size = size;
        this.fileType = fileType;
    }

    /**
     * Only a LinkedTreeMap is parsed; any other input, null included, leaves every field at 0 or
     * null. Gson stores JSON numbers in such maps as Double, hence the casts followed by intValue,
     * which drops any fractional part (3.7 becomes 3). All five keys must be present, since a
     * missing one makes the unboxing throw NullPointerException.
     */
    public PromptSoundFileInfo(Object itemResult) {
        if (itemResult instanceof LinkedTreeMap) {
            LinkedTreeMap itemMap = (LinkedTreeMap) itemResult;
            this.id = ((Double) (itemMap.get("id"))).intValue();
            // The name arrives Base64-encoded under n64 and is decoded with NO_WRAP; the resulting
            // bytes become a String in the platform default charset.
            this.name = new String(Base64.decode((String) itemMap.get("n64"), Base64.NO_WRAP));
            this.storagePosition = ((Double) (itemMap.get("stor"))).intValue();
            this.size = ((Double) (itemMap.get("sz"))).intValue();
            this.fileType = ((Double) (itemMap.get("ft"))).intValue();

        }
    }

    public int getFileType() {
        return fileType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getStoragePosition() {
        return storagePosition;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStoragePosition(int storagePosition) {
        this.storagePosition = storagePosition;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PromptSoundFileInfo{");
        sb.append("id=").append(id);
        sb.append(", name=").append(name);
        sb.append(", storagePosition=").append(storagePosition);
        sb.append(", size=").append(size);
        sb.append(", fileType=").append(fileType);
        sb.append('}');
        return sb.toString();
    }
}
