package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IntStringIntStringAppender;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.Arrays;

// Parsers that turn raw byte buffers from the device into configuration objects.
public class DeviceConfigSetting {

    public static RecordConfigInfo parseRecordInfo2(byte[] bytes, int i) {
        if (i <= 0) {
            return null;
        }
        byte recordingInfo = bytes[0];
        byte frameSize = bytes[1];
        int diskSize = Functions.BytesToInt(bytes, 2);
        int diskRemainSize = Functions.BytesToInt(bytes, 6);
            byte autoRecord = bytes[10];
            byte alarmRecord = bytes[11];
            int fullRecordOperation = Functions.BytesToInt(bytes, 12);
            byte by1080p = bytes[16];
            LogUtils.w("Test_5", IntStringConcat.concatIntString(by1080p, "by1080p = "));
            byte by720p = bytes[17];
            LogUtils.w("Test_5", IntStringConcat.concatIntString(by720p, "by720p = "));
            byte byD1 = bytes[18];
            byte byVGA = bytes[19];
            byte byCIF = bytes[20];
            byte byQVGA = bytes[21];
            byte byQCIF = bytes[22];
            byte byStreamCount = bytes[23];
            byte byAudio = bytes[24];
            byte isSupportFormat = bytes[25];
            byte retrenchRecordEnable = bytes[26];
            int retrenchTime = Functions.BytesToShort(bytes, 27);
            int minRetrenchTime = Functions.BytesToShort(bytes, 29);
            int maxRetrenchTime = Functions.BytesToShort(bytes, 31);
            byte frameRate = bytes[33];
            byte minFrameRate = bytes[34];
            byte maxFrameRate = bytes[35];
            RecordConfigInfo mRecordConfigInfo = new RecordConfigInfo();
            mRecordConfigInfo.setnResult(256);
            mRecordConfigInfo.setnDiskSize(diskSize);
            mRecordConfigInfo.setnDiskRemainSize(diskRemainSize);
            mRecordConfigInfo.setnFullRecordOP(fullRecordOperation);
            mRecordConfigInfo.setnRecordStat(recordingInfo);
            mRecordConfigInfo.setnFrameSize(frameSize + 1000);
            if (Functions.isValueTrue(by1080p)) {
                mRecordConfigInfo.setIs1080PEnable(true);
            } else {
                mRecordConfigInfo.setIs1080PEnable(false);
            }
            if (Functions.isValueTrue(by720p)) {
                mRecordConfigInfo.setIs720Enable(true);
            } else {
                mRecordConfigInfo.setIs720Enable(false);
            }
            if (Functions.isValueTrue(byD1)) {
                mRecordConfigInfo.setD1Enable(true);
            } else {
                mRecordConfigInfo.setD1Enable(false);
            }
            if (Functions.isValueTrue(byVGA)) {
                mRecordConfigInfo.setVGAEnable(true);
            } else {
                mRecordConfigInfo.setVGAEnable(false);
            }
            if (Functions.isValueTrue(byCIF)) {
                mRecordConfigInfo.setCIFEnable(true);
            } else {
                mRecordConfigInfo.setCIFEnable(false);
            }
            if (Functions.isValueTrue(byQVGA)) {
                mRecordConfigInfo.setQVGAEnable(true);
            } else {
                mRecordConfigInfo.setQVGAEnable(false);
            }
            if (Functions.isValueTrue(byQCIF)) {
                mRecordConfigInfo.setQCIFEnable(true);
            } else {
                mRecordConfigInfo.setQCIFEnable(false);
            }
            if (Functions.isValueTrue(autoRecord)) {
                LogUtils.w("Test_4", "byAutoRecord = true");
                mRecordConfigInfo.setbAutoRecord(true);
            } else {
                LogUtils.w("Test_4", "byAutoRecord = false");
                mRecordConfigInfo.setbAutoRecord(false);
            }
            if (Functions.isValueTrue(alarmRecord)) {
                LogUtils.w("Test_4", "byAlarmRecord = true");
                mRecordConfigInfo.setbAlarmRecord(true);
            } else {
                LogUtils.w("Test_4", "byAlarmRecord = false");
                mRecordConfigInfo.setbAlarmRecord(false);
            }
            if (Functions.isValueTrue(byAudio)) {
                mRecordConfigInfo.setAudioEnable(true);
                mRecordConfigInfo.setnAudioEnable(1000);
            } else {
                mRecordConfigInfo.setAudioEnable(false);
                mRecordConfigInfo.setnAudioEnable(1001);
            }
            if (Functions.isValueTrue(isSupportFormat)) {
                mRecordConfigInfo.setSDCardFormatting(true);
            } else {
                mRecordConfigInfo.setSDCardFormatting(false);
            }
            mRecordConfigInfo.setRetrenchRecordEnable(retrenchRecordEnable);
            mRecordConfigInfo.setRetrenchTime(retrenchTime);
            mRecordConfigInfo.setMinRetrenchTime(minRetrenchTime);
            mRecordConfigInfo.setMaxRetrenchTime(maxRetrenchTime);
            mRecordConfigInfo.setFrameRate(frameRate);
            mRecordConfigInfo.setMinFrameRate(minFrameRate);
            mRecordConfigInfo.setMaxFrameRate(maxFrameRate);
            LogUtils.d("DeviceConfigSetting", "parseRecordInfo() returned: " + mRecordConfigInfo);
            return mRecordConfigInfo;

    }

    public static PrivateModeInfo parsePrivateControlInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen >= 3) {
            if (bytes.length >= nBuferLen && 3 + (bytes[2] & 0xff) * 6 <= nBuferLen) {
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytes, new StringBuilder("parsePrivateControlInfo: bufferHex=")));
                PrivateModeInfo mPrivateModeInfo = new PrivateModeInfo();
                mPrivateModeInfo.setStatus((bytes[0] & 0xff) == 1 ? true : false);
                mPrivateModeInfo.setTimerEnable((bytes[1] & 0xff) == 1 ? true : false);
                mPrivateModeInfo.setTimerCount(bytes[2] & 0xff);
                ArrayList<PrivateModeInfo.TimerInfo> mTimerInfoArrayList = new ArrayList<>();
                for (int i = 0; i < mPrivateModeInfo.getTimerCount(); i++) {
                    PrivateModeInfo.TimerInfo mTimerInfo = new PrivateModeInfo.TimerInfo();
                    mTimerInfo.setStartH(bytes[3 + (i * 6)] & 0xff);
                    mTimerInfo.setStartM(bytes[4 + (i * 6)] & 0xff);
                    mTimerInfo.setStartS(bytes[5 + (i * 6)] & 0xff);
                    mTimerInfo.setEndH(bytes[6 + (i * 6)] & 0xff);
                    mTimerInfo.setEndM(bytes[7 + (i * 6)] & 0xff);
                    mTimerInfo.setEndS(bytes[8 + (i * 6)] & 0xff);
                    mTimerInfoArrayList.add(mTimerInfo);
                }
                mPrivateModeInfo.setTimerInfoList(mTimerInfoArrayList);
                LogUtils.d("Test_4", "parsePrivateControlInfo: " + mPrivateModeInfo.toString());
                return mPrivateModeInfo;
            }
        }
        return null;

    }

    public static ThermalConfigInfo parseThermalConfigInfo(byte[] bytes, int nBuferLen) {
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo");
        if (nBuferLen <= 0) {
            return null;
        }
        boolean hasHeightTemperatureAlarmConfig = Functions.isValueTrue(bytes[0]);
        boolean heightTemperatureAlarmSwitch = Functions.isValueTrue(bytes[1]);
        int heightTemperatrueValues = Functions.BytesToShort(bytes, 2);
        boolean heightTemperatureAlarmSoundSwitch = Functions.isValueTrue(bytes[4]);
        boolean hasLowTemperatureAlarmConfig = Functions.isValueTrue(bytes[5]);
        boolean lowTemperatureAlarmSwitch = Functions.isValueTrue(bytes[6]);
        int lowTemperatureValues = Functions.BytesToShort(bytes, 7);
        boolean lowTemperatureAlarmSoundSwitch = Functions.isValueTrue(bytes[9]);
        boolean hasCryDetectionConfig = Functions.isValueTrue(bytes[10]);
        boolean cryDetectionSwitch = Functions.isValueTrue(bytes[11]);
        int temperatureDifference = Functions.BytesToShort(bytes, 12);
        byte bFTemperaturePri = bytes[14];
        boolean FTemperaturePri = Functions.isValueTrue(bFTemperaturePri);
        byte bFTemperatureEnable = bytes[15];
        boolean FTemperatureEnable = Functions.isValueTrue(bFTemperatureEnable);
        // Logs the raw byte values as received
        LogUtils.i("TEST_alarm", IntStringIntStringAppender.append(temperatureDifference, bFTemperaturePri, " ,\nFTemperaturePri = ", " ,\nFTemperatureEnable = ",
                IntStringIntStringAppender.append(heightTemperatrueValues, bytes[4], " ,\nheightTemperatureAlarmSoundSwitch =", " ,\nhasLowTemperatureAlarmConfig = ",
                new StringBuilder("run: parseThermalConfigInfo -> hasHeightTemperatureAlarmConfig = ").append(bytes[0])
                .append(" ,\nheightTemperatureAlarmSwitch = ").append(bytes[1]).append(" ,\nheightTemperatrueValues = "))
                .append(bytes[5]).append(" ,\nlowTemperatureAlarmSwitch = ").append(bytes[6]).append(" ,\nlowTemperatureValues = ")
                .append(lowTemperatureValues).append(" ,\nlowTemperatureAlarmSoundSwitch = ").append(bytes[9])
                .append(" ,\nhasCryDetectionConfig = ").append(bytes[10]).append(" ,\ncryDetectionSwitch = ").append(bytes[11])
                .append(" ,\ntemperatureDifference = ")).append(bFTemperatureEnable).toString());
        ThermalConfigInfo mThermalConfigInfo = new ThermalConfigInfo();
        mThermalConfigInfo.setHasHeightTemperatureConfig(hasHeightTemperatureAlarmConfig);
        mThermalConfigInfo.setHeightTemperatureAlarmSwitch(heightTemperatureAlarmSwitch);
        mThermalConfigInfo.setHeightTemperatureValue(heightTemperatrueValues);
        mThermalConfigInfo.setHightTemperatureAlarmSoundSwitch(heightTemperatureAlarmSoundSwitch);
        mThermalConfigInfo.setHasLowTemperatureConfig(hasLowTemperatureAlarmConfig);
        mThermalConfigInfo.setLowTemperatureAlarmSwitch(lowTemperatureAlarmSwitch);
        mThermalConfigInfo.setLowTemperatureValue(lowTemperatureValues);
        mThermalConfigInfo.setLowTemperatureAlarmSoundSwitch(lowTemperatureAlarmSoundSwitch);
        mThermalConfigInfo.setHasCryDetectionConfig(hasCryDetectionConfig);
        mThermalConfigInfo.setCryDetectionSwitch(cryDetectionSwitch);
        mThermalConfigInfo.setTemperatureDifferenceValue(temperatureDifference);
        mThermalConfigInfo.setFTemperaturePri(FTemperaturePri);
        mThermalConfigInfo.setFTemperatureEnable(FTemperatureEnable);
        return mThermalConfigInfo;

    }

    public static TimeBacktrackingConfigInfo parseTimeBacktrackingConfigInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen <= 0) {
            return null;
        }
        TimeBacktrackingConfigInfo mTimeBacktrackingConfigInfo;
        try {
            mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            mTimeBacktrackingConfigInfo.setCount(bytes[0]);
            ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> mInfoArrayList = new ArrayList<>();
            byte[] nameBuffer = new byte[32];
            int offset = 1;
            for (int i = 0; i < mTimeBacktrackingConfigInfo.getCount(); i++) {
                TimeBacktrackingConfigInfo.TimeBacktrackingInfo mInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                mInfo.setType(bytes[offset]);
                int nameOffset = offset + 1;
                int strLen = Functions.getStringLenghtInBuffer(bytes, nameOffset, 32);
                LogUtils.d("DeviceConfigSetting", "parseTimeBacktrackingConfigInfo: strLen=" + strLen);
                if (strLen > 0) {
                    Arrays.fill(nameBuffer, (byte) 0);
                    System.arraycopy(bytes, nameOffset, nameBuffer, 0, strLen);
                    mInfo.setName(Functions.stringFormBufferUTF8(nameBuffer, strLen));
                }
                mInfo.setStart(Functions.BytesToInt(bytes, offset + 33));
                mInfo.setStartReal(Functions.BytesToInt(bytes, offset + 41));
                mInfo.setEndOffSet(Functions.BytesToInt(bytes, offset + 49));
                mInfo.setTaskDuration(Functions.BytesToInt(bytes, offset + 53));
                mInfo.setTaskShotInterval(Functions.BytesToInt(bytes, offset + 57));
                mInfo.setNextTaskInterval(Functions.BytesToInt(bytes, offset + 61));
                // Each entry takes 65 bytes
                offset += 65;
                mInfoArrayList.add(mInfo);
            }
            mTimeBacktrackingConfigInfo.setTimeBacktrackingInfoList(mInfoArrayList);
        } catch (Exception e) {
            e.printStackTrace();
            mTimeBacktrackingConfigInfo = null;
        }
        LogUtils.d("Test_4", "parseTimeBacktrackingConfigInfo: "
                + (mTimeBacktrackingConfigInfo != null ? mTimeBacktrackingConfigInfo.toString() : null));
        return mTimeBacktrackingConfigInfo;
    }

    public static VersionConfigInfo parseVersionConfigInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen <= 0) {
            return null;
        }
        byte[] stringBuffer = new byte[32];
        String strAPPVersion = null;
        int strLen = Functions.getStringLenghtInBuffer(bytes, 0, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 0, stringBuffer, 0, strLen);
            strAPPVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strAPPVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 32, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 32, stringBuffer, 0, strLen);
            strAPPVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strKelVersion = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 42, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 42, stringBuffer, 0, strLen);
            strKelVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strKelVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 74, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 74, stringBuffer, 0, strLen);
            strKelVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strHWVersion = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 84, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 84, stringBuffer, 0, strLen);
            strHWVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strHWVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 116, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 116, stringBuffer, 0, strLen);
            strHWVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        byte versionFlag = bytes[126];
        String strNewVersionName = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 127, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 127, stringBuffer, 0, strLen);
            strNewVersionName = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        VersionConfigInfo mVersionConfigInfo = new VersionConfigInfo();
        mVersionConfigInfo.setnResult(256);
        mVersionConfigInfo.setStrAPPVersion(strAPPVersion);
        mVersionConfigInfo.setStrAPPVersionDate(strAPPVersionDate);
        mVersionConfigInfo.setStrHWVersion(strHWVersion);
        mVersionConfigInfo.setStrHWVersionDate(strHWVersionDate);
        mVersionConfigInfo.setStrKelVersion(strKelVersion);
        mVersionConfigInfo.setStrKelVersionDate(strKelVersionDate);
        mVersionConfigInfo.setStrDeviceNewVersionName(strNewVersionName);
        LogUtils.w("Test_4", "Version: " + mVersionConfigInfo.getStrAPPVersion() + ", " + mVersionConfigInfo.getStrAPPVersionDate() + ", "
                + mVersionConfigInfo.getStrHWVersion() + ", " + mVersionConfigInfo.getStrHWVersionDate() + ", " + mVersionConfigInfo.getStrKelVersion() + ", "
                + mVersionConfigInfo.getStrKelVersionDate() + ", " + versionFlag + ", " + mVersionConfigInfo.getStrNewVersionName());
        return mVersionConfigInfo;
    }

    public static WhiteLightConfigInfo parseWhiteLightInfo(byte[] bytes, int nBuferLen) {
        String strLog;
        LogUtils.i("TEST_alarm", "run: parseWhiteLightInfo");
        if (nBuferLen <= 0) {
            return null;
        }
        int i = 0;
        byte bTotal = bytes[0];
        byte bDefaultAction = bytes[1];
        byte[] bDefaultTaskEnableBytes = new byte[4];
        System.arraycopy(bytes, 2, bDefaultTaskEnableBytes, 0, 4);
        int nDefaultTaskEnable = Functions.BytesToInt(bDefaultTaskEnableBytes, 0);
        int nEntryCount = bTotal > 0 ? bTotal : 0;
        if (bytes.length < 12 + nEntryCount * 7) {
            return null;
        }
        ArrayList<WhiteLightConfigInfo.ActionData> mActionDataArrayList = new ArrayList<>();
        int offset = 0;
        while (i < bTotal) {
            WhiteLightConfigInfo.ActionData mActionData = new WhiteLightConfigInfo.ActionData();
            mActionData.setAction(bytes[offset + 6]);
            mActionData.setStartTimeHour(bytes[offset + 7]);
            mActionData.setStartTimeMinute(bytes[offset + 8]);
            mActionData.setStartTimeSecond(bytes[offset + 9]);
            mActionData.setEndTimeHour(bytes[offset + 10]);
            mActionData.setEndTimeMinute(bytes[offset + 11]);
            mActionData.setEndTimeSecond(bytes[offset + 12]);
            mActionDataArrayList.add(mActionData);
            offset += 7;
            i++;
        }
        int offset2 = 6;
        if (bTotal > 0) {
            offset2 = 6 + (bTotal * 7);
        }
        LogUtils.i("TEST_alarm", IntStringConcat.concatIntString(offset2, "parseWhiteLightInfo offset = "));
        byte bMainSwitch = bytes[offset2];
        int offset3 = offset2 + 1;
        byte bMotionDetectionSwitch = bytes[offset3];
        int offset4 = offset3 + 1;
        byte bHumanDetectionSwitch = bytes[offset4];
        int offset5 = offset4 + 1;
        byte bCarDetectionSwitch = bytes[offset5];
        int offset6 = offset5 + 1;
        byte bPetDetectionSwitch = bytes[offset6];
        int offset7 = offset6 + 1;
        byte bAlarmWarnSwitch = bytes[offset7];

        WhiteLightConfigInfo mWhiteLightConfigInfo = new WhiteLightConfigInfo();
        mWhiteLightConfigInfo.setTotal(bTotal);
        mWhiteLightConfigInfo.setCapability(nDefaultTaskEnable);
        mWhiteLightConfigInfo.setDefaultAction(bDefaultAction);
        mWhiteLightConfigInfo.setActionData(mActionDataArrayList);
        mWhiteLightConfigInfo.setMainSwitch(bMainSwitch);
        mWhiteLightConfigInfo.setMotionDetectionSwitch(bMotionDetectionSwitch);
        mWhiteLightConfigInfo.setHumanDetectionSwitch(bHumanDetectionSwitch);
        mWhiteLightConfigInfo.setCarDetectionSwitch(bCarDetectionSwitch);
        mWhiteLightConfigInfo.setPetDetectionSwitch(bPetDetectionSwitch);
        mWhiteLightConfigInfo.setAlarmWarnSwitch(bAlarmWarnSwitch);
        strLog = "parseWhiteLightInfo info: " + mWhiteLightConfigInfo.toString();
        LogUtils.i("TEST_alarm", strLog);
        return mWhiteLightConfigInfo;

    }
}
