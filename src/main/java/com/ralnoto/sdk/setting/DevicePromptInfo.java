/*
 * Holds prompt-voice settings, an int language plus two flags, as a plain bean whose getters and
 * setters store and return values with no checks or defaults.
 */
package com.ralnoto.sdk.setting;

public class DevicePromptInfo {

    /**
     * Prompt voice language.
     */
    private int language;
    /**
     * Whether the language option is available.
     */
    private boolean languageEnable;
    /**
     * Main switch of the prompt voice.
     */
    private boolean promptVoiceMainSwitch;

    public int getLanguage() {
        return language;
    }

    public boolean isLanguageEnable() {
        return languageEnable;
    }

    public boolean isPromptVoiceMainSwitch() {
        return promptVoiceMainSwitch;
    }

    /**
     * Any int is accepted; there is no range check.
     */
    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLanguageEnable(boolean languageEnable) {
        this.languageEnable = languageEnable;
    }

    public void setPromptVoiceMainSwitch(boolean promptVoiceMainSwitch) {
        this.promptVoiceMainSwitch = promptVoiceMainSwitch;
    }
}
