/*
 * Turns a device's reply about its prompt sound list into plain flags and limits. A file-list
 * attribute object supplies the allowed actions, controls and file types as bit masks, and a
 * separate Gson-parsed map supplies the file limit, storage targets, free space and sample rate.
 * The two inputs are read independently, so either may be null and only the fields it feeds fall
 * back to defaults.
 */
package com.ralnoto.sdk.objects;

import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.setting.IoTFileListQueryRes;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * PromptSoundListPropertiesInfo。提示音列表属性
 */
public class PromptSoundListPropertiesInfo {
    public final boolean isSupportFileDelete;
    public final boolean isSupportFileDownload;
    public final boolean isSupportFileRename;
    public final boolean isSupportFileUpload;
    public final boolean isSupportJpeg;
    public final boolean isSupportMp3;
    public final boolean isSupportOperaFile;
    public final boolean isSupportSaveToDevice;
    public final boolean isSupportSaveToSdcard;
    /**
     * The flags and maxFileNum are final and fixed at construction; the free-space values and
     * sampleRate stay writable.
     */
    public final int maxFileNum;
    private static final String TAG = PromptSoundListPropertiesInfo.class.getSimpleName();
    public long availableDeviceSpace;
    public long availableSdcardSpace;
    public int sampleRate;
    public PromptSoundListPropertiesInfo(IoTFileListQueryRes.Attr attr, Object promptSoundListObject) {

        // Each flag is true when its protocol bit is set in the matching mask: acts for control,
        // upload and download, ctrls for delete and rename, ftypes for MP3 and JPEG.
        if (attr != null) {
            isSupportOperaFile = (attr.getActs() & Protocol.FileListAct.FILE_CTRL.getValue()) != 0;
            isSupportFileUpload = (attr.getActs() & Protocol.FileListAct.FILE_UPLOAD.getValue()) != 0;
            isSupportFileDownload = (attr.getActs() & Protocol.FileListAct.FILE_DOWNLOAD.getValue()) != 0;
            isSupportFileDelete = (attr.getCtrls() & Protocol.FileListCtrl.DELETE.getValue()) != 0;
            isSupportFileRename = (attr.getCtrls() & Protocol.FileListCtrl.RENAME.getValue()) != 0;
            isSupportMp3 = (attr.getFtypes() & Protocol.FileListFt.MP3.getValue()) != 0;
            isSupportJpeg = (attr.getFtypes() & Protocol.FileListFt.JPEG.getValue()) != 0;
        } else {
            // Every final field must be assigned on each path, so the null case sets all seven
            // flags to false explicitly.
            isSupportOperaFile = isSupportFileUpload = isSupportFileDownload = isSupportFileDelete = isSupportFileRename = isSupportMp3 = isSupportJpeg = false;
        }
        if (promptSoundListObject != null && promptSoundListObject instanceof LinkedTreeMap) {
            LinkedTreeMap map = (LinkedTreeMap) promptSoundListObject;
            LogUtils.d(TAG, "map= " + map);
            // Gson keeps JSON numbers in a LinkedTreeMap as Double, so each value is unboxed as
            // double and cast to int; an absent key takes the default after the colon.
            maxFileNum = map.get("max") != null ? (int) ((double) map.get("max")) : 0;
            // A bit mask of storage targets: 0, including an absent key, sets neither save flag,
            // while a value with both the INTERNAL and EXTERNAL bits sets both.
            int supportSaveToWhereBinary = map.get("stors") != null ? (int) ((double) map.get("stors")) : 0;

            sampleRate = map.get("bps") != null ? (int)((double) map.get("bps")) : 8000;

            isSupportSaveToDevice = (Protocol.FileListStorage.INTERNAL.getValue() & supportSaveToWhereBinary) != 0;
            isSupportSaveToSdcard = (Protocol.FileListStorage.EXTERNAL.getValue() & supportSaveToWhereBinary) != 0;

            // -1 is the value kept when the device reports no figure for internal or external free
            // space.
            availableDeviceSpace = map.get("lfr") != null ? (int)((double) map.get("lfr")) : -1;
            availableSdcardSpace = map.get("efr") != null ? (int)((double) map.get("efr")) : -1;
        } else {
            // Without a usable map the same defaults apply as for missing keys: no storage
            // targets, a limit of 0, free space -1 and a sample rate of 8000.
            isSupportSaveToDevice = isSupportSaveToSdcard = false;
            maxFileNum = 0;
            availableDeviceSpace = availableSdcardSpace = -1;
            sampleRate = 8000;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PromptSoundListPropertiesInfo{");
        sb.append("isSupportOperaFile=").append(isSupportOperaFile);
        sb.append(", isSupportFileUpload=").append(isSupportFileUpload);
        sb.append(", isSupportFileDownload=").append(isSupportFileDownload);
        sb.append(", isSupportFileDelete=").append(isSupportFileDelete);
        sb.append(", isSupportFileRename=").append(isSupportFileRename);
        sb.append(", isSupportMp3=").append(isSupportMp3);
        sb.append(", isSupportJpeg=").append(isSupportJpeg);
        sb.append(", maxFileNum=").append(maxFileNum);
        sb.append(", isSupportSaveToDevice=").append(isSupportSaveToDevice);
        sb.append(", isSupportSaveToSdcard=").append(isSupportSaveToSdcard);
        sb.append(", availableDeviceSpace=").append(availableDeviceSpace);
        sb.append(", availableSdcardSpace=").append(availableSdcardSpace);
        sb.append(", sampleRate=").append(sampleRate);
        sb.append('}');
        return sb.toString();
    }
}
