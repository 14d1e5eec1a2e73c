/*
 * Groups a list of prompt sound file records with the properties of that list. Both are public
 * fields that can be filled through the two-argument constructor or assigned directly.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;

import java.util.List;

public class PromptSoundsInfoNewPlatform {
    /**
     * Leaves both fields null until they are assigned.
     */
    public PromptSoundsInfoNewPlatform() {
    }

    public List<PromptSoundFileInfo> promptSoundFileInfoList;
    public PromptSoundListPropertiesInfo promptSoundListPropertiesInfo;
    public PromptSoundsInfoNewPlatform(List<PromptSoundFileInfo> promptSoundFileInfoList, PromptSoundListPropertiesInfo promptSoundListPropertiesInfo) {
        // Keeps the caller's list reference, not a copy.
        this.promptSoundFileInfoList = promptSoundFileInfoList;
        this.promptSoundListPropertiesInfo = promptSoundListPropertiesInfo;
    }


    @Override
    public String toString() {
        return "PromptSoundsInfoNewPlatform{" +
                "promptSoundFileInfoList=" + promptSoundFileInfoList +
                ", promptSoundListPropertiesInfo=" + promptSoundListPropertiesInfo +
                '}';
    }
}
