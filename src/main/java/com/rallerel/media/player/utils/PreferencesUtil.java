package com.rallerel.media.player.utils;

/**
 * The player's stored preferences.
 */
public class PreferencesUtil {
}
