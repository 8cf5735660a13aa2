package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.IPlayerProfile;
import com.norlelor.video.app.player.aiwatch.AIGuideShowHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/** The user's player preferences. */
public class PlayerPreferences implements IPlayerProfile {

    /** Whether the AI-watch key guide may still be shown (the first program switch turns it off). */
    public boolean isAIWatchShowGuide() {
        return AIGuideShowHelper.isGuideEnabled(AppRuntimeEnv.get().getApplicationContext());
    }
}
