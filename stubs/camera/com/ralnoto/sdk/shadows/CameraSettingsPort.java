// Stand-in for a camera's settings port: the binary protocol that DeviceConfigSetting and the other
// settings calls speak over plain sockets, answered on 127.0.0.1 from the camera's own settings.
package com.ralnoto.sdk.shadows;

public final class CameraSettingsPort {
    private final Camera camera;

    CameraSettingsPort(Camera camera) {
        this.camera = camera;
    }

    /** The port on 127.0.0.1 where the settings calls reach this camera. */
    public int port() {
        return 0;
    }

    public void close() {
    }
}
