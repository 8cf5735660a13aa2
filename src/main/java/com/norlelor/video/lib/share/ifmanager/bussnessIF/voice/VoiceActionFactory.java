package com.norlelor.video.lib.share.ifmanager.bussnessIF.voice;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.KeyWordType;

/** Builds the voice commands that pages hand to the voice service. */
public class VoiceActionFactory {

    /** A command that runs the given runnable when its keyword is spoken. */
    public AbsVoiceAction createVoiceAction(String keyword, final Runnable runnable, KeyWordType type) {
        return new AbsVoiceAction(keyword, type) {
            @Override
            public boolean doAction() {
                runnable.run();
                return true;
            }
        };
    }
}
