/*
 * Reports a live item's phase to a listener and checks again on the main thread at the next
 * boundary. start stores the model and listener, drops any pending check and runs update at once.
 * update reports the phase and posts itself again for the time left until the start or the end.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * Tells a live item's phase from its data's startTime and endTime (milliseconds): before, playing
 * or ended, now and again at each change while started.
 */
public class LiveStatusWatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ItemInfoModel model;
    private LiveStatusListener listener;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public void start(ItemInfoModel model, LiveStatusListener listener) {
        this.model = model;
        this.listener = listener;
        // Removing the pending check keeps a restart from leaving two checks queued.
        handler.removeCallbacks(check);
        update();
    }

    public void stop() {
        handler.removeCallbacks(check);
        listener = null;
    }

    private void update() {
        if (listener == null) {
            return;
        }
        JSONObject data = model.getData();
        // Missing data or keys read as 0, so an item without times is reported as ended at once.
        long start = data == null ? 0 : data.getLongValue("startTime");
        long end = data == null ? 0 : data.getLongValue("endTime");
        long now = DeviceUtils.getServerTimeMillis();
        // For example, with start 1000, end 5000 and now 3000, update calls onPlaying; a check
        // 2000 ms later calls onEnd and posts nothing more.
        if (now < start) {
            listener.onBefore();
            handler.postDelayed(check, start - now);
        } else if (now < end) {
            listener.onPlaying();
            handler.postDelayed(check, end - now);
        } else {
            listener.onEnd();
        }
    }
}
