/*
 * Callback contract for live detail events: video loaded, video switched, playback finished, and
 * any other event passed as a numeric type.
 */
package com.norlelor.video.app.player.live.callback;

import com.norlelor.sdk.player.data.IVideo;

public interface LiveDetailCallback {

    /**
     * 视频加载完成
     */
    void onVideoLoaded(IVideo video);

    /**
     * 视频切换
     */
    void onVideoSwitched(IVideo videoToSwitch);

    /**
     * 播放完成
     */
    void onVideoPlayFinished(IVideo video);

    /**
     * 其它类型事件
     */
    void onEventType(int eventType);
}
