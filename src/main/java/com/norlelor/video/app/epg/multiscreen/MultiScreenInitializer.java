/*
 * Connects the app to the multi-screen service by registering a push-video listener and a message
 * listener. It then initializes the service with the device name and icon list from project
 * config, and the build's package name as the client type. A pushed video first moves the current
 * pingback source into the previous slot and sets the current one to "phone", then hands the video
 * to MultiScreenPushHandler. Only VIDEO and MUSIC push messages are forwarded; seek and play
 * messages are ignored.
 */
package com.norlelor.video.app.epg.multiscreen;

import android.content.Context;

import com.norlelor.video.lib.share.multiscreen.MultiScreenManager;
import com.norlelor.video.lib.share.multiscreen.coreservice.MessageListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.callback.PushVideoListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;
import com.norlelor.video.lib.share.pingback.PingbackHelper;
import com.norlelor.video.lib.share.project.ProjectManager;

import java.util.List;

public class MultiScreenInitializer {

    /**
     * Static listener shared by every init call, so registering again passes the same instance.
     */
    private static PushVideoListener pushCallback = new PushVideoListener() {
        @Override
        public void onPushVideo(PushVideo pushVideo) {
            // The previous source must be saved before the current one is overwritten, or it would
            // be lost.
            PingbackHelper.setPreviousSource(PingbackHelper.getCurrentSource());
            PingbackHelper.setCurrentSource("phone");
            MultiScreenPushHandler.handlePushVideo(pushVideo);
        }
    };

    private static MessageListener messageCallback = new MessageListener() {
        @Override
        public void onPushMessage(MSMessage.PushKind msgUri, String data, boolean isAutoConnect) {
            // Push kinds other than VIDEO and MUSIC match no case and are dropped.
            switch (msgUri) {
                case VIDEO:
                case MUSIC:
                    MultiScreenPushHandler.handlePushMessage(data, isAutoConnect);
                    break;
            }
        }

        @Override
        public void onSeekTimeMessage(MSMessage.SeekTimeKind msgUri, long timeDatas) {
        }

        @Override
        public void onPlayMessage(MSMessage.PlayKind msgUri, String data) {
        }
    };

    /**
     * The listeners are registered before the service is initialized. The third init argument is
     * always an empty string.
     */
    public static void init(Context context) {
        MultiScreenManager.getInstance().getService().registerPushVideoListener(pushCallback);
        MultiScreenManager.getInstance().getService().registerMessageListener(messageCallback);
        String deviceName = ProjectManager.getInstance().getConfig().getMultiScreenName();
        String clientType = ProjectManager.getInstance().getBuild().getPackageName();
        List<Object> deviceIcons = ProjectManager.getInstance().getConfig().getMultiScreenIconList();

        MultiScreenManager.getInstance().getService().init(context, deviceName, "", clientType, deviceIcons);
    }
}
