package com.ralnoto.sdk.media;

/**
 * Receives the result of an asynchronous device login; loginHandle is null when no login could
 * be made.
 */
public interface ILoginDeviceCallback {
    void onLogin(LoginHandle loginHandle);
}
