/*
 * Static one-line wrappers around Android framework calls: getting the user action of a
 * RecoverableSecurityException, building a Notification.Builder or NotificationChannel, creating
 * AudioFocusRequest and WifiNetworkSpecifier builders, and reading the process name through
 * V380ProApplication. The value-returning methods only pass their arguments on, and the three
 * no-argument void methods have empty bodies.
 */
package com.ralnoto.sdk.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.net.wifi.WifiNetworkSpecifier;

import com.ralnoto.v380pro.V380ProApplication;

public final class HSMediaPlayer$$ExternalSyntheticApiModelOutline0 {
    public static RemoteAction m(RecoverableSecurityException recoverableSecurityException) {
        return recoverableSecurityException.getUserAction();
    }

    public static void m$1() {
    }

    public static Notification.Builder m(Context context, String str) {
        // The string is the notification channel id, so a channel with that id should be created
        // before notifications built here are posted.
        return new Notification.Builder(context, str);
    }

    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        // The arguments are the channel id, the name shown to the user and the importance level.
        return new NotificationChannel(str, charSequence, i);
    }

    public static void m$2() {
    }

    public static AudioFocusRequest.Builder m(int i) {
        // The int is the audio focus gain type that the request will ask for.
        return new AudioFocusRequest.Builder(i);
    }

    public static WifiNetworkSpecifier.Builder m() {
        return new WifiNetworkSpecifier.Builder();
    }

    public static String m_3() {
        return V380ProApplication.getProcessName();
    }

    public static void m_4() {
    }
}
