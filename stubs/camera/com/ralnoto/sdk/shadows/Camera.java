// Stand-in for a camera (a device: not rebuilt). The shelf holds the cameras that a run or test puts
// there, each with its own id, password and state; the shadows of the media library answer the app
// from it, and CameraSettingsPort answers the settings screens from its settings.
package com.ralnoto.sdk.shadows;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Camera {
    private static final Map<Integer, Camera> SHELF = new ConcurrentHashMap<>();

    public final int id;
    public volatile String password;
    /** A stopped camera answers nothing: the app finds it offline. */
    public volatile boolean online = true;
    /** The settings side: the binary protocol of the settings screens, on 127.0.0.1. */
    public final CameraSettingsPort settings;

    private Camera(int id, String password) {
        this.id = id;
        this.password = password;
        this.settings = new CameraSettingsPort(this);
    }

    /** Puts a camera on the shelf (replacing one with the same id). */
    public static Camera put(int id, String password) {
        Camera camera = new Camera(id, password);
        Camera old = SHELF.put(id, camera);
        if (old != null) {
            old.settings.close();
        }
        return camera;
    }

    /** The camera with that id, or null when none is on the shelf. */
    public static Camera get(int id) {
        return SHELF.get(id);
    }
}
