/*
 * Holds one device's alarm configuration. It records which detection features the device supports,
 * an on/off switch for each alarm source, sensitivity and confidence levels, and temperature
 * units. It also keeps per-trigger sensitivity maps, target-state marks, and a detection-area
 * layout as either a Matrix grid or a Coor coordinate set. Callers fill it through setters and
 * read it back through getters. update copies another instance field by field, but deep-copies
 * only the visual-object map and the mark arrays, and shares the trigger map, Matrix and Coor.
 * Matrix and its Area entries can be written to and read back from a Parcel, field by field in a
 * fixed order.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.format.BuilderIntCharAppender;
import com.ralnoto.sdk.format.ListCharAppender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Instances are mutable and unsynchronized, and the getters return the live maps, lists and
 * arrays, so a change made through a returned object alters this configuration.
 */
public class AlarmV3ConfigInfo implements Parcelable {

    private static final String TAG = AlarmV3ConfigInfo.class.getSimpleName();

    /**
     * Rebuilds an instance through the Parcel constructor, so every field comes back at its
     * declared default: switches 0, both sensitivity levels -1, empty sens maps, and null marks
     * and areas.
     */
    public static final Parcelable.Creator<AlarmV3ConfigInfo> CREATOR = new Parcelable.Creator<AlarmV3ConfigInfo>() {
        @Override
        public AlarmV3ConfigInfo createFromParcel(Parcel source) {
            return new AlarmV3ConfigInfo(source);
        }

        @Override
        public AlarmV3ConfigInfo[] newArray(int size) {
            return new AlarmV3ConfigInfo[size];
        }
    };

    /** 移动检测是否支持(得到敏感度) **/
    private boolean isSupportObjectDetectMovingSensitivity;
    /** 可被识别目标置信度设置是否支持（得到置信度） **/
    private boolean isSupportObjectDetectConfidence;
    /** 获得识别目标标记方式BOX **/
    private boolean isSupportObjectDetectMarkBox;
    /** 可被识别目标TAG **/
    private boolean isSupportObjectDetectMarkTAG;
    /** 是否支持XY区域划分 **/
    private boolean isSupportAreaXY;
    /** 是否支持矩形区域划分 **/
    private boolean isSupportAreaRect;
    /** 是否支持斜线区域划分 **/
    private boolean isSupportAreaLine;
    /** 是否支持多坐标区域划分 **/
    private boolean isSupportAreaMultiCoor;
    /** 区域是否支持停留状态 **/
    private boolean isSupportStatusStay;
    /** 区域是否支持进入状态 **/
    private boolean isSupportStatusEnter;
    /** 区域是否支持离开状态 **/
    private boolean isSupportStatusExit;

    /**
     * Stores the given object itself rather than a copy, and replaces any entry already under the
     * key; a null item is kept as a null value, because HashMap allows null values.
     */
    public void addTrigsensorSensMap(int key, TrigsensorSens item) {
        this.trigsensorSensMap.put(key, item);
    }

    /**
     * 0000 0000 0000 0000 0000 0000 0000 0001
     * 初始目标
     */
    public final int DETECT_OBJECT_STATE_STAY = 0x1;
    /**
     * 0000 0000 0000 0000 0000 0000 0000 0010
     * 逐渐靠近
     */
    public final int DETECT_OBJECT_STATE_ENTER = 0x2;
    /**
     * 0000 0000 0000 0000 0000 0000 0000 0100
     * 渐次远离
     */
    public final int DETECT_OBJECT_STATE_EXIT = 0x4;

    /**
     * 不明目标设备报警
     * 1:开启；0:关闭
     */
    private int anymousObjectSwitch;
    /**
     * 人体目标设备报警
     * 1:开启；0:关闭
     */
    private int humanObjectSwitch;
    /**
     * 哭声设备报警
     * 1:开启；0: 关闭
     */
    private int crySoundSwitch;
    /**
     * 环境温度设备报警
     * 1:开启；0:关闭
     */
    private int temperatureSwitch;
    /**
     * 环境湿度设备报警
     * 1:开启；0:关闭
     */
    private int humiditySwitch;
    /**
     * 人体红外感应障碍物设备报警
     * 1:开启；0:关闭
     */
    private int pirSwitch;
    /**
     * 动物红外感应障碍物设备报警
     * 1:开启；0:关闭
     */
    private int animalPirSwitch;
    /**
     * 报警开关
     * 1:开启；0:关闭
     */
    private int alarmEventSwitch;
    /**
     * 不明目标开关
     * 1:开启；0:关闭
     */
    private int alarmEventAnymousObjectSwitch;
    /**
     * 人体目标开关
     * 1:开启；0:关闭
     */
    private int alarmEventHumanObjectSwitch;
    /**
     * 哭声开关
     * 1:开启；0:关闭
     */
    private int alarmEventCrySoundSwitch;
    /**
     * 环境温度开关
     * 1:开启；0:关闭
     */
    private int alarmEventTemperatureSwitch;
    /**
     * 环境湿度开关
     * 1:开启；0:关闭
     */
    private int alarmEventHumidSwitch;
    /**
     * 人体红外感应障碍物开关
     * 1:开启；0:关闭
     */
    private int alarmEventPirSwitch;
    /**
     * 动物红外感应障碍物开关
     * 1:开启；0:关闭
     */
    private int alarmEventAnimalPirSwitch;
    /**
     * 温度单位，0：摄氏度(℃)，1：华氏度(℉)
     */
    private int temperatureUnit = 0;
    /**
     * 0000 0000 0000 0000 0000 0000 0000 0001：摄氏度(℃)<br/>
     * 0000 0000 0000 0000 0000 0000 0000 0010：华氏度(℉)<br/>
     */
    private int temperatureUnitBitmap;
    /**
     * 移动检测敏感度的最大值
     */
    private int maxSensitivityLevel = -1;
    /**
     * 移动检测当前的敏感度
     */
    private int curSensitivityLevel = -1;
    /**
     * 可被识别目标置信度
     */
    private int humanObjectDetectConfidence;

    /**
     * Capability flags for each alarm source. Each starts false and changes only through its
     * setter or through update.
     */
    private boolean isSupportCrySound;
    private boolean isSupportAnymousObject;
    private boolean isSupportHumanObject;
    private boolean isSupportTemperature;
    private boolean isSupportHumidity;
    private boolean isSupportPir;
    private boolean isSupportAnimalPir;
    private boolean isSupportControllerHumidity;
    private boolean isSupportControllerTemperature;
    private boolean isSupportActiveAlarm;
    /**
     * 新设置接口区域划分
     */
    private Matrix matrix;
    /**
     * Coordinate-based area layout, the counterpart of matrix; update assigns the same instance
     * rather than copying it.
     */
    private Coor coor;
    /**
     * 访客AI设置
     */
    private Map<Integer, TrigsensorSens> visualObjectSensMap = new HashMap<>();
    /**
     * 触发元素：不明目标AI设置
     */
    private Map<Integer, TrigsensorSens> trigsensorSensMap = new HashMap<>();
    /**
     * 检测目标状态，size = 4
     */
    private boolean[] anymousObjectMark;
    /**
     * 检测目标状态，共4个设置位
     */
    private boolean[] humanObjectMark;

    /**
     * Leaves every field at its declared default: switches and confidence 0, both sensitivity
     * levels -1, both sens maps empty HashMaps, and the mark arrays, matrix and coor null.
     */
    public AlarmV3ConfigInfo() {
    }

    /**
     * Starts from the defaults and overwrites them through update, so the new object shares
     * trigsensorSensMap, matrix and coor with info but owns its visual-object map and mark arrays.
     * A null info throws NullPointerException.
     */
    public AlarmV3ConfigInfo(AlarmV3ConfigInfo info) {
        update(info);
    }

    /**
     * writeToParcel 不写入任何内容，因此此处也不读取
     */
    public AlarmV3ConfigInfo(Parcel parcel) {
    }

    /**
     * Returns null for a null map. Otherwise it builds a new HashMap with the same keys, keeps
     * null values as null, and replaces each TrigsensorSens with a fresh one holding the same max
     * and set, so later setSet calls on one map never reach the other.
     */
    private static Map<Integer, TrigsensorSens> copyVisualObjectSensMap(Map<Integer, TrigsensorSens> visualObjectSensMap) {
        if (visualObjectSensMap == null) {
            return null;
        }
        // Sized from the source map, since the result always gets exactly the same number of
        // entries.
        Map<Integer, TrigsensorSens> result = new HashMap<>(visualObjectSensMap.size());
        for (Map.Entry<Integer, TrigsensorSens> entry : visualObjectSensMap.entrySet()) {
            TrigsensorSens item = entry.getValue();
            if (item == null) {
                result.put(entry.getKey(), null);
            } else {
                TrigsensorSens resultItem = new TrigsensorSens();
                resultItem.setMax(item.getMax());
                resultItem.setSet(item.getSet());
                result.put(entry.getKey(), resultItem);
            }
        }
        return result;
    }

    public int getAlarmEventAnimalPirSwitch() {
        return alarmEventAnimalPirSwitch;
    }

    public int getAlarmEventAnymousObjectSwitch() {
        return alarmEventAnymousObjectSwitch;
    }

    public int getAlarmEventCrySoundSwitch() {
        return alarmEventCrySoundSwitch;
    }

    public int getAlarmEventHumanObjectSwitch() {
        return alarmEventHumanObjectSwitch;
    }

    public int getAlarmEventHumidSwitch() {
        return alarmEventHumidSwitch;
    }

    public int getAlarmEventPirSwitch() {
        return alarmEventPirSwitch;
    }

    public int getAlarmEventSwitch() {
        return alarmEventSwitch;
    }

    public int getAlarmEventTemperatureSwitch() {
        return alarmEventTemperatureSwitch;
    }

    public int getAnimalPirSwitch() {
        return animalPirSwitch;
    }

    /**
     * Returns the live array, or null before any mark was set, so writing into it changes this
     * object directly.
     */
    public boolean[] getAnymousObjectMark() {
        return anymousObjectMark;
    }

    public int getAnymousObjectSwitch() {
        return anymousObjectSwitch;
    }

    public Coor getCoor() {
        return coor;
    }

    public int getCrySoundSwitch() {
        return crySoundSwitch;
    }

    public int getCurSensitivityLevel() {
        return curSensitivityLevel;
    }

    public int getHumanObjectDetectConfidence() {
        return humanObjectDetectConfidence;
    }

    public boolean[] getHumanObjectMark() {
        return humanObjectMark;
    }

    public int getHumanObjectSwitch() {
        return humanObjectSwitch;
    }

    public int getHumiditySwitch() {
        return humiditySwitch;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getMaxSensitivityLevel() {
        return maxSensitivityLevel;
    }

    public int getPirSwitch() {
        return pirSwitch;
    }

    public int getTemperatureSwitch() {
        return temperatureSwitch;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTemperatureUnitBitmap() {
        return temperatureUnitBitmap;
    }

    /**
     * Returns the map itself; update hands this same map to other configs, so changes made through
     * it can show in several objects.
     */
    public Map<Integer, TrigsensorSens> getTrigsensorSensMap() {
        return trigsensorSensMap;
    }

    /**
     * Returns null both when the map is null and when trigType has no entry, so a caller cannot
     * tell those two cases apart from the result.
     */
    public TrigsensorSens getVisualObjectSensItem(int trigType) {
        if (visualObjectSensMap != null) {
            return visualObjectSensMap.get(trigType);
        }
        return null;
    }

    public Map<Integer, TrigsensorSens> getVisualObjectSensMap() {
        return visualObjectSensMap;
    }

    public boolean isSupportActiveAlarm() {
        return isSupportActiveAlarm;
    }

    public boolean isSupportAnimalPir() {
        return isSupportAnimalPir;
    }

    public boolean isSupportAnymousObject() {
        return isSupportAnymousObject;
    }

    public boolean isSupportAreaLine() {
        return isSupportAreaLine;
    }

    public boolean isSupportAreaMultiCoor() {
        return isSupportAreaMultiCoor;
    }

    public boolean isSupportAreaRect() {
        return isSupportAreaRect;
    }

    public boolean isSupportAreaXY() {
        return isSupportAreaXY;
    }

    public boolean isSupportControllerHumidity() {
        return isSupportControllerHumidity;
    }

    public boolean isSupportControllerTemperature() {
        return isSupportControllerTemperature;
    }

    public boolean isSupportCrySound() {
        return isSupportCrySound;
    }

    public boolean isSupportHumanObject() {
        return isSupportHumanObject;
    }

    public boolean isSupportHumidity() {
        return isSupportHumidity;
    }

    public boolean isSupportObjectDetectConfidence() {
        return isSupportObjectDetectConfidence;
    }

    public boolean isSupportObjectDetectMarkBox() {
        return isSupportObjectDetectMarkBox;
    }

    public boolean isSupportObjectDetectMarkTAG() {
        return isSupportObjectDetectMarkTAG;
    }

    public boolean isSupportObjectDetectMovingSensitivity() {
        return isSupportObjectDetectMovingSensitivity;
    }

    public boolean isSupportPir() {
        return isSupportPir;
    }

    public boolean isSupportStatusEnter() {
        return isSupportStatusEnter;
    }

    public boolean isSupportStatusExit() {
        return isSupportStatusExit;
    }

    public boolean isSupportStatusStay() {
        return isSupportStatusStay;
    }

    public boolean isSupportTemperature() {
        return isSupportTemperature;
    }

    public void setAlarmEventAnimalPirSwitch(int alarmEventAnimalPirSwitch) {
        this.alarmEventAnimalPirSwitch = alarmEventAnimalPirSwitch;
    }

    public void setAlarmEventAnymousObjectSwitch(int alarmEventAnymousObjectSwitch) {
        this.alarmEventAnymousObjectSwitch = alarmEventAnymousObjectSwitch;
    }

    public void setAlarmEventCrySoundSwitch(int alarmEventCrySoundSwitch) {
        this.alarmEventCrySoundSwitch = alarmEventCrySoundSwitch;
    }

    public void setAlarmEventHumanObjectSwitch(int alarmEventHumanObjectSwitch) {
        this.alarmEventHumanObjectSwitch = alarmEventHumanObjectSwitch;
    }

    public void setAlarmEventHumidSwitch(int alarmEventHumidSwitch) {
        this.alarmEventHumidSwitch = alarmEventHumidSwitch;
    }

    public void setAlarmEventPirSwitch(int alarmEventPirSwitch) {
        this.alarmEventPirSwitch = alarmEventPirSwitch;
    }

    public void setAlarmEventSwitch(int alarmEventSwitch) {
        this.alarmEventSwitch = alarmEventSwitch;
    }

    public void setAlarmEventTemperatureSwitch(int alarmEventTemperatureSwitch) {
        this.alarmEventTemperatureSwitch = alarmEventTemperatureSwitch;
    }

    public void setAnimalPirSwitch(int animalPirSwitch) {
        this.animalPirSwitch = animalPirSwitch;
    }

    /**
     * Unpacks the mask bit by bit, putting bit i into index i, and creates a 4-element array on
     * first use. Bits at or above the array length are ignored. For example, 5 (binary 0101) gives
     * [true, false, true, false]; indexes 0 and 2 line up with DETECT_OBJECT_STATE_STAY (0x1) and
     * DETECT_OBJECT_STATE_EXIT (0x4).
     */
    public void setAnymousObjectMark(int anymousObjectMark) {
        if (this.anymousObjectMark == null) {
            this.anymousObjectMark = new boolean[4];
        }
        // The loop runs over the existing array's length, so an array installed earlier by the
        // boolean[] overload decides how many bits are read.
        for (int i = 0; i < this.anymousObjectMark.length; i++) {
            this.anymousObjectMark[i] = ((anymousObjectMark >> i) & 0x1) == 1;
        }
    }

    public void setAnymousObjectSwitch(int anymousObjectSwitch) {
        this.anymousObjectSwitch = anymousObjectSwitch;
    }

    public void setCoor(Coor coor) {
        this.coor = coor;
    }

    public void setCrySoundSwitch(int crySoundSwitch) {
        this.crySoundSwitch = crySoundSwitch;
    }

    /**
     * The value is stored as given, with no check against maxSensitivityLevel.
     */
    public void setCurSensitivityLevel(int curSensitivityLevel) {
        this.curSensitivityLevel = curSensitivityLevel;
    }

    public void setHumanObjectDetectConfidence(int humanObjectDetectConfidence) {
        this.humanObjectDetectConfidence = humanObjectDetectConfidence;
    }

    /**
     * Same unpacking as the anymous-object mark. For example, 6 (binary 0110) gives [false, true,
     * true, false], which sets the slots matching DETECT_OBJECT_STATE_ENTER (0x2) and
     * DETECT_OBJECT_STATE_EXIT (0x4).
     */
    public void setHumanObjectMark(int humanObjectMark) {
        if (this.humanObjectMark == null) {
            this.humanObjectMark = new boolean[4];
        }
        for (int i = 0; i < this.humanObjectMark.length; i++) {
            this.humanObjectMark[i] = ((humanObjectMark >> i) & 0x1) == 1;
        }
    }

    public void setHumanObjectSwitch(int humanObjectSwitch) {
        this.humanObjectSwitch = humanObjectSwitch;
    }

    public void setHumiditySwitch(int humiditySwitch) {
        this.humiditySwitch = humiditySwitch;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setMaxSensitivityLevel(int maxSensitivityLevel) {
        this.maxSensitivityLevel = maxSensitivityLevel;
    }

    public void setPirSwitch(int pirSwitch) {
        this.pirSwitch = pirSwitch;
    }

    public void setSupportActiveAlarm(boolean supportActiveAlarm) {
        isSupportActiveAlarm = supportActiveAlarm;
    }

    public void setSupportAnimalPir(boolean supportAnimalPir) {
        isSupportAnimalPir = supportAnimalPir;
    }

    public void setSupportAnymousObject(boolean supportAnymousObject) {
        isSupportAnymousObject = supportAnymousObject;
    }

    public void setSupportAreaLine(boolean supportAreaLine) {
        isSupportAreaLine = supportAreaLine;
    }

    public void setSupportAreaMultiCoor(boolean supportAreaMultiCoor) {
        isSupportAreaMultiCoor = supportAreaMultiCoor;
    }

    public void setSupportAreaRect(boolean supportAreaRect) {
        isSupportAreaRect = supportAreaRect;
    }

    public void setSupportAreaXY(boolean supportAreaXY) {
        isSupportAreaXY = supportAreaXY;
    }

    public void setSupportControllerHumidity(boolean supportControllerHumidity) {
        isSupportControllerHumidity = supportControllerHumidity;
    }

    public void setSupportControllerTemperature(boolean supportControllerTemperature) {
        isSupportControllerTemperature = supportControllerTemperature;
    }

    public void setSupportCrySound(boolean supportCrySound) {
        isSupportCrySound = supportCrySound;
    }

    public void setSupportHumanObject(boolean supportHumanObject) {
        isSupportHumanObject = supportHumanObject;
    }

    public void setSupportHumidity(boolean supportHumidity) {
        isSupportHumidity = supportHumidity;
    }

    public void setSupportObjectDetectConfidence(boolean supportObjectDetectConfidence) {
        isSupportObjectDetectConfidence = supportObjectDetectConfidence;
    }

    public void setSupportObjectDetectMarkBox(boolean supportObjectDetectMarkBox) {
        isSupportObjectDetectMarkBox = supportObjectDetectMarkBox;
    }

    public void setSupportObjectDetectMarkTAG(boolean supportObjectDetectMarkTAG) {
        isSupportObjectDetectMarkTAG = supportObjectDetectMarkTAG;
    }

    public void setSupportObjectDetectMovingSensitivity(boolean supportObjectDetectMovingSensitivity) {
        isSupportObjectDetectMovingSensitivity = supportObjectDetectMovingSensitivity;
    }

    public void setSupportPir(boolean supportPir) {
        isSupportPir = supportPir;
    }

    public void setSupportStatusEnter(boolean supportStatusEnter) {
        isSupportStatusEnter = supportStatusEnter;
    }

    public void setSupportStatusExit(boolean supportStatusExit) {
        isSupportStatusExit = supportStatusExit;
    }

    public void setSupportStatusStay(boolean supportStatusStay) {
        isSupportStatusStay = supportStatusStay;
    }

    public void setSupportTemperature(boolean supportTemperature) {
        isSupportTemperature = supportTemperature;
    }

    public void setTemperatureSwitch(int temperatureSwitch) {
        this.temperatureSwitch = temperatureSwitch;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTemperatureUnitBitmap(int temperatureUnitBitmap) {
        this.temperatureUnitBitmap = temperatureUnitBitmap;
    }

    /**
     * Installs the caller's map itself. After a null is passed here, addTrigsensorSensMap,
     * updateTrigsensorSensMap and getTrigsensorSensMap(int) all throw NullPointerException.
     */
    public void setTrigsensorSensMap(Map<Integer, TrigsensorSens> trigsensorSensMap) {
        this.trigsensorSensMap = trigsensorSensMap;
    }

    /**
     * Only changes the set value of an entry that already exists and never adds one. With a null
     * map it does nothing, but a trigType with no entry makes requireNonNull throw
     * NullPointerException.
     */
    public void setVisualObjectSensItem(int trigType, int position) {
        if (visualObjectSensMap != null) {
            Objects.requireNonNull(visualObjectSensMap.get(trigType)).setSet(position);
        }
    }

    /**
     * Stores the map without copying; null is accepted, and getVisualObjectSensItem then returns
     * null for every key.
     */
    public void setVisualObjectSensMap(Map<Integer, TrigsensorSens> visualObjectSensMap) {
        this.visualObjectSensMap = visualObjectSensMap;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order. The two sens maps are dereferenced directly, so both
        // must be non-null here, while null mark arrays print as "null" through Arrays.toString.
        return "AlarmV3ConfigInfo{" +
                "alarmEventAnymousObjectSwitch=" + alarmEventAnymousObjectSwitch +
                ", isSupportAnymousObject=" + isSupportAnymousObject +
                ", isSupportHumanObject=" + isSupportHumanObject +
                ", isSupportCrySound=" + isSupportCrySound +
                ", isSupportTemperature=" + isSupportTemperature +
                ", isSupportHumidity=" + isSupportHumidity +
                ", isSupportPir=" + isSupportPir +
                ", isSupportAnimalPir=" + isSupportAnimalPir +
                ", isSupportObjectDetectMovingSensitivity=" + isSupportObjectDetectMovingSensitivity +
                ", isSupportObjectDetectConfidence=" + isSupportObjectDetectConfidence +
                ", isSupportObjectDetectMarkBox=" + isSupportObjectDetectMarkBox +
                ", isSupportObjectDetectMarkTAG=" + isSupportObjectDetectMarkTAG +
                ", isSupportAreaXY=" + isSupportAreaXY +
                ", isSupportAreaRect=" + isSupportAreaRect +
                ", isSupportAreaLine=" + isSupportAreaLine +
                ", isSupportAreaMultiCoor=" + isSupportAreaMultiCoor +
                ", isSupportStatusStay=" + isSupportStatusStay +
                ", isSupportStatusEnter=" + isSupportStatusEnter +
                ", isSupportStatusExit=" + isSupportStatusExit +
                ", isSupportControllerHumidity=" + isSupportControllerHumidity +
                ", isSupportControllerTemperature=" + isSupportControllerTemperature +
                ", isSupportActiveAlarm=" + isSupportActiveAlarm +
                ", anymousObjectSwitch=" + anymousObjectSwitch +
                ", humanObjectSwitch=" + humanObjectSwitch +
                ", crySoundSwitch=" + crySoundSwitch +
                ", temperatureSwitch=" + temperatureSwitch +
                ", humiditySwitch=" + humiditySwitch +
                ", pirSwitch=" + pirSwitch +
                ", animalPirSwitch=" + animalPirSwitch +
                ", temperatureUnit=" + temperatureUnit +
                ", temperatureUnitBitmap=" + temperatureUnitBitmap +
                ", maxSensitivityLevel=" + maxSensitivityLevel +
                ", curSensitivityLevel=" + curSensitivityLevel +
                ", visualObjectSensMap=" + visualObjectSensMap.toString() +
                ", trigsensorSensMap=" + trigsensorSensMap.toString() +
                ", anymousObjectMark=" + Arrays.toString(anymousObjectMark) +
                ", humanObjectMark=" + Arrays.toString(humanObjectMark) +
                ", humanObjectDetectConfidence=" + humanObjectDetectConfidence +
                ", alarmEventSwitch=" + alarmEventSwitch +
                ", alarmEventHumanObjectSwitch=" + alarmEventHumanObjectSwitch +
                ", alarmEventCrySoundSwitch=" + alarmEventCrySoundSwitch +
                ", alarmEventTemperatureSwitch=" + alarmEventTemperatureSwitch +
                ", alarmEventHumidSwitch=" + alarmEventHumidSwitch +
                ", alarmEventPirSwitch=" + alarmEventPirSwitch +
                ", alarmEventAnimalPirSwitch=" + alarmEventAnimalPirSwitch +
                ", matrix=" + matrix +
                ", coor=" + coor +
                '}';
    }

    /**
     * Copies every field from info in turn, and throws NullPointerException if info is null.
     * Primitives copy by value. visualObjectSensMap is rebuilt through copyVisualObjectSensMap,
     * but trigsensorSensMap, matrix and coor are assigned by reference, so later edits to those
     * objects show through both configs.
     */
    public void update(AlarmV3ConfigInfo info) {
        isSupportAnymousObject = info.isSupportAnymousObject();
        isSupportHumanObject = info.isSupportHumanObject();
        isSupportCrySound = info.isSupportCrySound();
        isSupportTemperature = info.isSupportTemperature();
        isSupportHumidity = info.isSupportHumidity();
        isSupportPir = info.isSupportPir();
        isSupportAnimalPir = info.isSupportAnimalPir();
        isSupportObjectDetectMovingSensitivity = info.isSupportObjectDetectMovingSensitivity();
        isSupportObjectDetectConfidence = info.isSupportObjectDetectConfidence();
        isSupportObjectDetectMarkBox = info.isSupportObjectDetectMarkBox();
        isSupportObjectDetectMarkTAG = info.isSupportObjectDetectMarkTAG();
        isSupportAreaXY = info.isSupportAreaXY();
        isSupportAreaRect = info.isSupportAreaRect();
        isSupportAreaLine = info.isSupportAreaLine();
        isSupportAreaMultiCoor = info.isSupportAreaMultiCoor();
        isSupportStatusStay = info.isSupportStatusStay();
        isSupportStatusEnter = info.isSupportStatusEnter();
        isSupportStatusExit = info.isSupportStatusExit();
        isSupportControllerHumidity = info.isSupportControllerHumidity();
        isSupportControllerTemperature = info.isSupportControllerTemperature();
        isSupportActiveAlarm = info.isSupportActiveAlarm();
        anymousObjectSwitch = info.getAnymousObjectSwitch();
        humanObjectSwitch = info.getHumanObjectSwitch();
        crySoundSwitch = info.getCrySoundSwitch();
        temperatureSwitch = info.getTemperatureSwitch();
        humiditySwitch = info.getHumiditySwitch();
        pirSwitch = info.getPirSwitch();
        animalPirSwitch = info.getAnimalPirSwitch();
        temperatureUnit = info.getTemperatureUnit();
        temperatureUnitBitmap = info.getTemperatureUnitBitmap();
        maxSensitivityLevel = info.getMaxSensitivityLevel();
        curSensitivityLevel = info.getCurSensitivityLevel();
        humanObjectDetectConfidence = info.getHumanObjectDetectConfidence();
        alarmEventSwitch = info.getAlarmEventSwitch();
        alarmEventAnymousObjectSwitch = info.getAlarmEventAnymousObjectSwitch();
        alarmEventHumanObjectSwitch = info.getAlarmEventHumanObjectSwitch();
        alarmEventCrySoundSwitch = info.getAlarmEventCrySoundSwitch();
        alarmEventTemperatureSwitch = info.getAlarmEventTemperatureSwitch();
        alarmEventHumidSwitch = info.getAlarmEventHumidSwitch();
        alarmEventPirSwitch = info.getAlarmEventPirSwitch();
        alarmEventAnimalPirSwitch = info.getAlarmEventAnimalPirSwitch();
        matrix = info.getMatrix();
        coor = info.getCoor();
        // A deep copy, so that changing a visual-object set value on one config leaves the other
        // config's entry untouched.
        visualObjectSensMap = copyVisualObjectSensMap(info.getVisualObjectSensMap());
        trigsensorSensMap = info.getTrigsensorSensMap();
        // A null mark array in info leaves this object's current array as it was rather than
        // clearing it; a non-null one is replaced by an independent copy of the same length.
        if (info.getAnymousObjectMark() != null) {
            anymousObjectMark = new boolean[4];
            anymousObjectMark = Arrays.copyOf(info.getAnymousObjectMark(), info.getAnymousObjectMark().length);
        }
        if (info.getHumanObjectMark() != null) {
            humanObjectMark = new boolean[4];
            humanObjectMark = Arrays.copyOf(info.getHumanObjectMark(), info.getHumanObjectMark().length);
        }
    }

    /**
     * Changes the set value of the existing entry for trigType in place and never creates one; a
     * missing trigType throws NullPointerException. Because update shares this map, the change
     * also appears in any config linked to it through update.
     */
    public void updateTrigsensorSensMap(int trigType, int set) {
        Objects.requireNonNull(trigsensorSensMap.get(trigType)).setSet(set);
    }

    /**
     * Builds a fresh TrigsensorSens and stores it, replacing any entry for trigType. For example,
     * (1, 5, 3) maps key 1 to an entry with max 5 and set 3.
     */
    public void addTrigsensorSensMap(int trigType, int max, int set) {
        TrigsensorSens trigsensorSens = new TrigsensorSens();
        trigsensorSens.setMax(max);
        trigsensorSens.setSet(set);
        trigsensorSensMap.put(trigType, trigsensorSens);
    }

    /**
     * Returns null when trigType has no entry.
     */
    public TrigsensorSens getTrigsensorSensMap(int trigType) {
        return trigsensorSensMap.get(trigType);
    }

    /**
     * Stores the array itself without copying it or checking its length, so that length then
     * decides how many bits setAnymousObjectMark(int) unpacks.
     */
    public void setAnymousObjectMark(boolean[] anymousObjectMark) {
        this.anymousObjectMark = anymousObjectMark;
    }

    /**
     * Stores the array itself; its length then bounds how many bits setHumanObjectMark(int) reads.
     */
    public void setHumanObjectMark(boolean[] humanObjectMark) {
        this.humanObjectMark = humanObjectMark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Pairs a maximum with a current set value. Neither setter checks that set stays within max.
     */
    public static class TrigsensorSens {
        /**
         * 最大值
         */
        private int max;
        /**
         * 设置值
         */
        private int set;

        public int getMax() {
            return max;
        }

        public int getSet() {
            return set;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setSet(int set) {
            this.set = set;
        }

        @Override
        public String toString() {
            // Builds the text up to "set=" and passes set and the closing brace to
            // BuilderIntCharAppender to finish the string.
            return BuilderIntCharAppender.appendIntAndChar(
                    new StringBuilder("TrigsensorSens{max=").append(max).append(", set="), set, '}');
        }
    }

    /**
     * Holds one Matrix and one Coor, of the same types as the outer fields, with plain getters and
     * setters that neither copy nor validate.
     */
    public static class NewAlarmAreaJsonParse {
        private Matrix matrix;
        private Coor coor;

        public Coor getCoor() {
            return coor;
        }

        public Matrix getMatrix() {
            return matrix;
        }

        public void setCoor(Coor coor) {
            this.coor = coor;
        }

        public void setMatrix(Matrix matrix) {
            this.matrix = matrix;
        }

        @Override
        public String toString() {
            return "NewAlarmAreaJsonParse{" +
                    "matrix=" + matrix +
                    ", coor=" + coor +
                    '}';
        }
    }

    /**
     * Coordinate-based area description made of the numbers scale, pmax and cmax plus a list of
     * CoordinatesArea; setAreas stores the caller's list itself.
     */
    public static class Coor {
        private int scale;
        private int pmax;
        private int cmax;
        private List<CoordinatesArea> areas;

        /**
         * Returns the live list, or null if none was set.
         */
        public List<CoordinatesArea> getAreas() {
            return areas;
        }

        public int getCmax() {
            return cmax;
        }

        public int getPmax() {
            return pmax;
        }

        public int getScale() {
            return scale;
        }

        public void setAreas(List<CoordinatesArea> areas) {
            this.areas = areas;
        }

        public void setCmax(int cmax) {
            this.cmax = cmax;
        }

        public void setPmax(int pmax) {
            this.pmax = pmax;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        @Override
        public String toString() {
            return BuilderIntCharAppender.appendIntAndChar(
                    new StringBuilder("Coor{areas=").append(areas).append(", pmax=").append(pmax)
                            .append(", cmax=").append(cmax).append(", scale="), scale, '}');
        }

        /**
         * One area: rect is a list of integer lists, with an id and a vs value alongside.
         */
        public static class CoordinatesArea {
            private List<List<Integer>> rect;
            private int id;
            private int vs;

            /**
             * Returns an independent copy. rect is rebuilt inner list by inner list, so edits to
             * the copy's lists never reach this area, and a null rect stays null in the copy. Each
             * inner list must be non-null, because building an ArrayList from a null collection
             * throws NullPointerException.
             */
            public CoordinatesArea copy() {
                CoordinatesArea result = new CoordinatesArea();
                if (rect != null) {
                    result.rect = new ArrayList<>();
                    for (List<Integer> item : rect) {
                        List<Integer> resultItem = new ArrayList<>(item);
                        result.rect.add(resultItem);
                    }
                }
                result.id = id;
                result.vs = vs;
                return result;
            }

            public int getId() {
                return id;
            }

            public List<List<Integer>> getRect() {
                return rect;
            }

            public int getVs() {
                return vs;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRect(List<List<Integer>> rect) {
                this.rect = rect;
            }

            public void setVs(int vs) {
                this.vs = vs;
            }

            @Override
            public String toString() {
                return BuilderIntCharAppender.appendIntAndChar(
                        new StringBuilder("CoordinatesArea{rect=").append(rect != null ? rect.toString() : "null")
                                .append(", id=").append(id).append(", vs="), vs, '}');
            }
        }
    }

    /**
     * Grid-style area description with cmax, col, row and a list of Area entries. It can be
     * written to and recreated from a Parcel.
     */
    public static class Matrix implements Parcelable {
        private int cmax;
        private int col;
        private int row;
        private List<Area> areas;

        /**
         * Returns the live list, so changes through it alter this Matrix.
         */
        public List<Area> getAreas() {
            return areas;
        }

        public int getCmax() {
            return cmax;
        }

        public int getCol() {
            return col;
        }

        public int getRow() {
            return row;
        }

        /**
         * Produces the same kind of text as toString, but starts at col and leaves out cmax; the
         * prefix uses name=value pairs.
         */
        public String getSettingJson() {
            return ListCharAppender.appendListAndChar(
                    new StringBuilder("{col=").append(col).append(", row=").append(row).append(", areas="),
                    areas, '}');
        }

        public void setAreas(List<Area> areas) {
            this.areas = areas;
        }

        public void setCmax(int cmax) {
            this.cmax = cmax;
        }

        public void setCol(int col) {
            this.col = col;
        }

        public void setRow(int row) {
            this.row = row;
        }

        @Override
        public String toString() {
            return ListCharAppender.appendListAndChar(
                    new StringBuilder("Matrix{cmax=").append(cmax).append(", col=").append(col)
                            .append(", row=").append(row).append(", areas="),
                    areas, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes cmax, col, row, then the areas list. The Parcel constructor reads them back in
         * exactly this order, so reordering either side breaks the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cmax);
            dest.writeInt(col);
            dest.writeInt(row);
            dest.writeList(areas);
        }

        /**
         * Recreates a Matrix through the Parcel constructor, reading the fields writeToParcel
         * wrote.
         */
        public static final Parcelable.Creator<Matrix> CREATOR = new Parcelable.Creator<Matrix>() {
            @Override
            public Matrix createFromParcel(Parcel source) {
                return new Matrix(source);
            }

            @Override
            public Matrix[] newArray(int size) {
                return new Matrix[size];
            }
        };

        /**
         * Reads the fields in the order writeToParcel wrote them. Area's class loader is passed so
         * the list's Area entries can be recreated.
         */
        public Matrix(Parcel parcel) {
            cmax = parcel.readInt();
            col = parcel.readInt();
            row = parcel.readInt();
            areas = parcel.readArrayList(Area.class.getClassLoader());
        }

        /**
         * Copies areas into a new ArrayList, so later changes to the caller's list do not alter
         * this Matrix, although the Area objects themselves are shared. A null list throws
         * NullPointerException.
         */
        public Matrix(int cmax, int col, int row, List<Area> areas) {
            this.cmax = cmax;
            this.col = col;
            this.row = row;
            this.areas = new ArrayList<>(areas);
        }

        /**
         * One grid area: an id and the c32 integer list. It parcels as id first, then c32.
         */
        public static class Area implements Parcelable {
            private int id;
            private List<Integer> c32;

            public List<Integer> getC32() {
                return c32;
            }

            public int getId() {
                return id;
            }

            public void setC32(List<Integer> c32) {
                this.c32 = c32;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public String toString() {
                return ListCharAppender.appendListAndChar(
                        new StringBuilder("{id=").append(id).append(", c32="),
                        c32, '}');
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Order must match Area(Parcel): id first, then the c32 list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeList(c32);
            }

            /**
             * Recreates an Area through the Parcel constructor so that Matrix can rebuild its
             * areas list.
             */
            public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
                @Override
                public Area createFromParcel(Parcel source) {
                    return new Area(source);
                }

                @Override
                public Area[] newArray(int size) {
                    return new Area[size];
                }
            };

            /**
             * Reads id, then c32, mirroring writeToParcel.
             */
            public Area(Parcel parcel) {
                id = parcel.readInt();
                c32 = parcel.readArrayList(Integer.class.getClassLoader());
            }

            /**
             * Copies c32 into a new list, so later changes to the caller's list leave this Area
             * unchanged. A null list throws NullPointerException.
             */
            public Area(int id, List<Integer> c32) {
                this.id = id;
                this.c32 = new ArrayList<>(c32);
            }
        }
    }
}
