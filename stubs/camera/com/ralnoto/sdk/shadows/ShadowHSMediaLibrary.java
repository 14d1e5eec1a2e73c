// Stand-in for the native "hsMediaLibrary"/"aes" libraries behind HSMediaLibrary: cipherJsonData and
// cipherFileData are handed on to javax.crypto; login, record search, live and recorded play, PTZ,
// talk, recording and snapshots are answered by the camera on the shelf (Camera) that the call names,
// which logs what it took. A new-platform camera takes the calls of a session whose key it agreed,
// and its stream reports its abilities. There is no picture: a stream that plays reports its first
// frame, and a snapshot is a blank frame. Every other native method of the class keeps Robolectric's default
// (0, null or false) through instrumentation.
package com.ralnoto.sdk.shadows;

import android.os.Handler;
import android.os.Looper;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_audio_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_ctrl_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_stream_ability_code;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;

import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@Implements(className = "com.ralnoto.sdk.media.HSMediaLibrary")
public class ShadowHSMediaLibrary {

    /**
     * mode 1 encrypts, 0 decrypts; secure type 1 is AES-128-ECB, 2 is AES-128-CBC with iv, both
     * with PKCS#5 padding. Returns the output length, or -1 on failure.
     */
    @Implementation
    protected static int cipherJsonData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv) {
        return aes(mode, type, input, inputLength, output, key, iv);
    }

    /**
     * Same transform as cipherJsonData for one file chunk; the file offset, block size and flags
     * arguments are not part of it.
     */
    @Implementation
    protected static int cipherFileData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv,
                                        int offset, int blockSize, int flags) {
        return aes(mode, type, input, inputLength, output, key, iv);
    }

    /**
     * Old-platform login: an unknown or stopped camera gives no answer (null: the SDK reports -257); a
     * wrong password gets errorId -261; else the login handle, abilities and the settings port.
     */
    @Implementation
    protected static String loginDevice(int deviceId, String domain, String ip, int port, String username, String password,
                                        boolean mrMode, String mrServer, int mrPort, int loginType, int protocolType) throws Exception {
        Camera camera = Camera.reachable(deviceId);
        if (camera == null) {
            return null;
        }
        camera.take("login");
        if (!camera.password.equals(password == null ? "" : password)) {
            return new JSONObject().put("result", new JSONObject().put("code", 1001).put("errorId", -261)).toString();
        }
        JSONObject pri = new JSONObject().put("video", 1).put("audio", 1).put("speak", camera.talk ? 1 : 0)
                .put("ptz", camera.ptzType).put("record", camera.sdCard ? 1 : 0);
        JSONObject network = new JSONObject().put("lanIP", "127.0.0.1").put("port", camera.settings.port());
        return new JSONObject().put("result", new JSONObject().put("code", 1000))
                .put("v380", new JSONObject().put("version", camera.version).put("dId", deviceId).put("handle", ++camera.handle)
                        .put("session", camera.handle).put("channel", 1).put("pri", pri).put("network", network)).toString();
    }

    /** The records of the asked day (month from 0) and hours, for a login the camera gave. */
    @Implementation
    protected static String searchRecord(int deviceId, int loginHandle, boolean mrMode, String mrServer, int mrPort, String lanIp, int port,
                                         int p2pIdx, int searchType, int channel, short year, short month, short day, short startHour,
                                         short startMin, short startSec, short endHour, short endMin, short endSec) throws Exception {
        Camera camera = Camera.reachable(deviceId);
        if (camera == null || !camera.gave(loginHandle)) {
            return null;
        }
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(year, month, day, startHour, startMin, startSec);
        Calendar to = (Calendar) from.clone();
        to.set(year, month, day, endHour, endMin, endSec);
        camera.take(String.format("search %04d-%02d-%02d", year, month + 1, day));
        return new JSONObject().put("result", new JSONObject().put("code", 1000)).put("data", new JSONObject().put("flag", 0)
                .put("list", camera.sdCard ? camera.recordsBetween(from.getTimeInMillis(), to.getTimeInMillis() + 999, true) : null)).toString();
    }

    /**
     * The camera a player's login names, when that login was one the camera gave (a new-platform one: a session
     * whose key the camera agreed, or a channel it was woken for) and it still runs.
     */
    private static Camera camera(Object player) {
        HSMediaPlayer mediaPlayer = (HSMediaPlayer) player;
        LoginHandle login = mediaPlayer.loginHandle;
        Camera camera = login == null ? null : Camera.reachable(login.getnDeviceID());
        if (camera != null && login.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return camera.agreed(login.getSid(), login.getsKey()) || camera.wokenBy(mediaPlayer.uuid, mediaPlayer.sKeyByte) ? camera : null;
        }
        return camera != null && camera.gave(login.getlHandle()) ? camera : null;
    }

    /**
     * Live view: the stream starts and its first frame arrives. A new-platform stream that no camera takes is
     * reported failed (the callers on that platform don't read the result).
     */
    @Implementation
    protected static int startPlay(Object player) throws ReflectiveOperationException {
        Camera camera = camera(player);
        HSMediaPlayer player0 = (HSMediaPlayer) player;
        if (camera == null && player0.loginHandle != null && player0.loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            player0.notifyPlayFail();
        }
        if (camera == null) {
            return 0;
        }
        camera.take("play");
        HSMediaPlayer mediaPlayer = (HSMediaPlayer) player;
        // the library's own fields: its stream plays and renders
        mediaPlayer.bIsPlaying = true;
        mediaPlayer.bIsRendering = true;
        mediaPlayer.jniCallPassMessage(mediaPlayer.playWindowIndex, 0, 0);
        if (mediaPlayer.loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // a new-platform camera reports its abilities on the stream (the screens take them on the main thread)
            Method report = HSMediaPlayer.class.getDeclaredMethod("jniCallDeviceAbility", int.class, int.class, IoTDevAbility.class);
            report.setAccessible(true);
            int window = mediaPlayer.playWindowIndex;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    report.invoke(mediaPlayer, window, camera.id, ability(camera));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return 1;
    }

    /** A new-platform camera's abilities: audio capture, talk (audio play) and pan/tilt as the camera has them. */
    private static IoTDevAbility ability(Camera camera) {
        IoTDevAbility ability = new IoTDevAbility();
        Integer[] stream = new Integer[_dev_stream_ability_code.MVS_DSTREAM_ABLC_NUM.ordinal()];
        Arrays.fill(stream, 0);
        stream[_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()] = _abl_audio_bmpc32.ABL_AUDIO_CAPTURE
                | (camera.talk ? _abl_audio_bmpc32.ABL_AUDIO_PLAY : 0);
        ability.setStream(new ArrayList<>(Arrays.asList(stream)));
        Integer[] ctrl = new Integer[_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() + 1];
        ctrl[_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()] = camera.ptzType == 0 ? _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_NOT_SUPPORT
                : _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL | _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL;
        ability.setCtrl(new ArrayList<>(Arrays.asList(ctrl)));
        return ability;
    }

    @Implementation
    protected static int stopPlay(Object player) {
        ((HSMediaPlayer) player).bIsPlaying = false;
        ((HSMediaPlayer) player).bIsRendering = false;
        Camera camera = camera(player);
        if (camera != null) {
            camera.take("stop");
        }
        return 1;
    }

    /** Replay of a record of the SD card, from the asked time (month 1 to 12). */
    @Implementation
    protected static int startPlayback(Object player, Object file) {
        if (file instanceof com.ralnoto.sdk.objects.HSUCloudRecFileInfo || file instanceof com.ralnoto.sdk.objects.HSUCloudS3RecFileInfo) {
            // a cloud record: its first frame arrives
            ((HSMediaPlayer) player).jniCallPassMessage(((HSMediaPlayer) player).playWindowIndex, 0, 0);
        }
        Camera camera = camera(player);
        HSRecFileInfo info = (HSRecFileInfo) file;
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(info.uYear, info.uMonth - 1, info.uDay, info.uStartHour, info.uStartMin, info.uStartSec);
        long time = at.getTimeInMillis();
        if (camera == null || !camera.sdCard) {
            return 0;
        }
        synchronized (camera.records) {
            for (Camera.Record record : camera.records) {
                if (time >= record.start && time < record.start + record.seconds * 1000L) {
                    camera.take(String.format("playback %1$tF %1$tT", at));
                    HSMediaPlayer mediaPlayer = (HSMediaPlayer) player;
                    mediaPlayer.jniCallPassMessage(mediaPlayer.playWindowIndex, 0, 0);
                    return 1;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected static int stopPlayback(Object player) {
        Camera camera = camera(player);
        if (camera != null) {
            camera.take("stop playback");
        }
        return 1;
    }

    @Implementation
    protected static boolean setPTZParam(Object param, int direction, boolean continuous, int step, boolean zoom, int speed,
                                         boolean left, boolean right, boolean up, boolean down, int preset) {
        Camera camera = camera(param);
        if (camera == null || camera.ptzType == 0) {
            return false;
        }
        camera.take("ptz " + (left ? "L" : "") + (right ? "R" : "") + (up ? "U" : "") + (down ? "D" : ""));
        return true;
    }

    @Implementation
    protected static boolean startSpeak(Object speaker) {
        Camera camera = camera(speaker);
        if (camera == null || !camera.talk) {
            return false;
        }
        camera.take("talk start");
        return true;
    }

    @Implementation
    protected static boolean stopSpeak(Object speaker) {
        Camera camera = camera(speaker);
        if (camera != null) {
            camera.take("talk stop");
        }
        return true;
    }

    /** Records the stream into the file at path (an empty video: there is no picture). */
    @Implementation
    protected static boolean startRecord(Object player, String path, boolean withAudio) {
        return startRecord2(player, new int[]{0}, new String[]{path}, withAudio);
    }

    /** Records the channels, each into its file. */
    @Implementation
    protected static boolean startRecord2(Object player, int[] channels, String[] paths, boolean withAudio) {
        Camera camera = camera(player);
        if (camera == null) {
            return false;
        }
        for (String path : paths) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                camera.take("record " + file.getName());
            } catch (java.io.IOException e) {
                return false;
            }
        }
        return true;
    }

    @Implementation
    protected static boolean stopRecord(Object player, boolean save) {
        Camera camera = camera(player);
        if (camera != null) {
            camera.take("record stop");
        }
        return true;
    }

    /** A blank frame of 640 x 360 (RGB 565 into rgbData), size in size[0], size[1]. */
    @Implementation
    protected static int screenShot(Object player, byte[] yData, byte[] uData, byte[] vData, byte[] rgbData, int[] size) {
        Camera camera = camera(player);
        if (camera == null) {
            return 0;
        }
        camera.take("snapshot");
        size[0] = 640;
        size[1] = 360;
        java.util.Arrays.fill(rgbData, 0, 640 * 360 * 2, (byte) 0);
        return 1;
    }

    private static int aes(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv) {
        try {
            Cipher cipher;
            int opMode = mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (type == 2) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(opMode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv, 0, 16));
            } else if (type == 1) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(opMode, new SecretKeySpec(key, 0, 16, "AES"));
            } else {
                return -1;
            }
            byte[] result = cipher.doFinal(input, 0, inputLength);
            if (result.length > output.length) {
                return -1;
            }
            System.arraycopy(result, 0, output, 0, result.length);
            return result.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
