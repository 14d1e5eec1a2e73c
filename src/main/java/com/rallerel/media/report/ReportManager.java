/*
 * Holds one player's reporting state: session id, timing markers that start at -1, an event stage
 * and a play state. Every method except the constructors and sendBroadcast2 gives its arguments to
 * NativeBridge in an Object array that starts with an integer. Instance methods also pass this in
 * that array; static ones do not. The result comes back as an Object cast to the return type, a
 * boolean, or nothing. sendBroadcast2 is the one method with Java logic: it puts a parameter map
 * into an Intent under a fixed action and extra key and broadcasts it.
 */
package com.rallerel.media.report;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.entity.CommonEntity;
import com.rallerel.media.report.entity.ErrorEntity;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

/**
 * 播放器上报管理器
 */
public class ReportManager {

    /**
     * Action set on every Intent built in sendBroadcast2; a receiver gets these reports only if
     * its filter matches this exact string.
     */
    private static final String REPORT_ACTION = "mgtv.player.action.PLAYER_REPORT_EVENT";

    /**
     * Extra key that holds the HashMap of report parameters; HashMap is Serializable, so the map
     * travels as a serializable extra.
     */
    private static final String REPORT_PARAMS = "EXTRA_REPORT_PARAMS";

    /**
     * Report stages; eventStatus starts at NONE.
     */
    private enum EventStatus {
        NONE,
        PV,
        VV,
        ERR,
        END
    }

    public interface ReportSource {
    }

    /**
     * ReportSource that carries an error's code, type and entity, so errors can be passed where
     * createCommonEntity expects a source.
     */
    private class ErrorInfo2 implements ReportSource {
        public int code;
        public int type;
        public ErrorEntity entity;

        public ErrorInfo2(int code, int type, ErrorEntity entity) {
            this.code = code;
            this.type = type;
            this.entity = entity;
        }
    }

    private String sessionId;
    private Context context;
    private MgtvMediaPlayer player;
    private ReportParams reportParams;
    /**
     * -1 means no time recorded yet; pauseTime and bufferStartTime start with the same value.
     */
    private long startTime = -1;
    private long pauseTime = -1;
    private long bufferStartTime = -1;
    private EventStatus eventStatus = EventStatus.NONE;
    private int playState;
    private int pendingCount;
    private boolean useLocalBroadcast;

    public ReportManager(Context context, MgtvMediaPlayer player) {
        this(context, player, false);
    }

    /**
     * Stores context, player and flag without checks; a null context is tolerated later, because
     * sendBroadcast2 then sends nothing.
     */
    public ReportManager(Context context, MgtvMediaPlayer player, boolean useLocalBroadcast) {
        this.context = context;
        this.player = player;
        this.useLocalBroadcast = useLocalBroadcast;
    }

    /**
     * The bridge result is cast to CommonEntity, so an object of any other type fails here with
     * ClassCastException.
     */
    private CommonEntity createCommonEntity(Context context, ReportSource source) {
        return (CommonEntity) NativeBridge.mo(new Object[]{873, this, context, source});
    }

    /**
     * Static, so only the context goes to the bridge, with no manager instance.
     */
    public static String getDeviceId(Context context) {
        return (String) NativeBridge.mo(new Object[]{874, context});
    }

    private String getPlayerUrl(MgtvMediaPlayer player) {
        return (String) NativeBridge.mo(new Object[]{875, this, player});
    }

    private String getPlayerParam(MgtvMediaPlayer player, int license, int formatId) {
        return (String) NativeBridge.mo(new Object[]{876, this, player, license, formatId});
    }

    private String getVideoTypeName(ReportParams.VideoType type) {
        return (String) NativeBridge.mo(new Object[]{877, this, type});
    }

    private HashMap toParamMap(Object source) {
        return (HashMap) NativeBridge.mo(new Object[]{878, this, source});
    }

    private void reportEventAt(String eventStatus, int position, int duration) {
        NativeBridge.mv(new Object[]{879, this, eventStatus, position, duration});
    }

    private void putParam(String key, String val) {
        NativeBridge.mv(new Object[]{880, this, key, val});
    }

    private void sendParams(HashMap params) {
        NativeBridge.mv(new Object[]{881, this, params});
    }

    /**
     * 发送上报广播, useLocalBroadcast 为 true 时通过 LocalBroadcastManager 发送
     */
    private void sendBroadcast2(HashMap<String, String> params, boolean useLocalBroadcast) {
        // Locking this stops two threads from building and sending a report broadcast at the same
        // time through this manager.
        synchronized (this) {
            // Any exception while building or sending is printed and swallowed, so a failed report
            // never reaches the caller.
            try {
                if (context != null) {
                    Intent intent = new Intent(REPORT_ACTION);
                    intent.putExtra(REPORT_PARAMS, params);
                    // Uses the parameter, not the field of the same name: true keeps the broadcast
                    // inside this app through LocalBroadcastManager, false sends it through the
                    // system to any registered receiver.
                    if (useLocalBroadcast) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        context.sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isElapsed(long startTime) {
        return NativeBridge.mz(new Object[]{882, this, startTime});
    }

    private CommonEntity createEntity(Context context) {
        return (CommonEntity) NativeBridge.mo(new Object[]{883, this, context});
    }

    private void sendReport(HashMap params) {
        NativeBridge.mv(new Object[]{884, this, params});
    }

    /**
     * Like isValidEvent below, this is static and passes only the two ints, so its answer cannot
     * depend on any manager's state.
     */
    public static boolean isSameStatus(int playState, int status) {
        return NativeBridge.mz(new Object[]{885, playState, status});
    }

    public static boolean isValidEvent(int playState, int event) {
        return NativeBridge.mz(new Object[]{886, playState, event});
    }

    private String getEventName(int currentState, int prevState) {
        return (String) NativeBridge.mo(new Object[]{887, this, currentState, prevState});
    }

    private void setSessionId(String prefix) {
        NativeBridge.mv(new Object[]{888, this, prefix});
    }

    private String encodeValue(String value) {
        return (String) NativeBridge.mo(new Object[]{889, this, value});
    }

    private String getMediaUrl() {
        return (String) NativeBridge.mo(new Object[]{890, this});
    }

    private boolean isPlaying() {
        return NativeBridge.mz(new Object[]{891, this});
    }

    private String getNetworkType() {
        return (String) NativeBridge.mo(new Object[]{892, this});
    }

    private void resetState() {
        NativeBridge.mv(new Object[]{893, this});
    }

    private boolean isFinished() {
        return NativeBridge.mz(new Object[]{894, this});
    }

    /**
     * These public lifecycle methods only forward to the bridge with this and their arguments;
     * none of them changes a field on the Java side.
     */
    public void start() {
        NativeBridge.mv(new Object[]{895, this});
    }

    public void onStateChanged(int state) {
        NativeBridge.mv(new Object[]{896, this, state});
    }

    public void onProgress(final int time1, final int time2) {
        NativeBridge.mv(new Object[]{897, this, time1, time2});
    }

    public void onError(int what, int extra, String errorMsg) {
        NativeBridge.mv(new Object[]{898, this, what, extra, errorMsg});
    }

    public void setParams(ReportParams params) {
        NativeBridge.mv(new Object[]{899, this, params});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{900, this, url});
    }

    public void pause() {
        NativeBridge.mv(new Object[]{901, this});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{902, this, title});
    }

    public void stop() {
        NativeBridge.mv(new Object[]{903, this});
    }

    public void setVideoId(String videoId) {
        NativeBridge.mv(new Object[]{904, this, videoId});
    }

    public void complete() {
        NativeBridge.mv(new Object[]{905, this});
    }

    public void seek() {
        NativeBridge.mv(new Object[]{906, this});
    }

    public void release() {
        NativeBridge.mv(new Object[]{907, this});
    }

    /**
     * The value comes from the bridge call, not from a direct read of the sessionId field.
     */
    public String getSessionId() {
        return (String) NativeBridge.mo(new Object[]{908, this});
    }
}
