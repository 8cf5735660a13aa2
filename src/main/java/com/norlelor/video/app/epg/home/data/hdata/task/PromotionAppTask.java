/*
 * When the build supports recommended apps, this task reads two promotion-app strings from the
 * dynamic config and parses each as JSON into a PromotionMessage. Each message is stored under a
 * fixed key in the PromotionMessageCache map, but only when it differs from the cached entry for
 * that key. Each save reads the cached map, updates one key and writes the whole map back. The two
 * saves run one after the other.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.app.epg.home.toolbar.promotion.PromotionMessageCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.io.ContentReader;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.PromotionUtils;

import java.util.HashMap;

public class PromotionAppTask extends BaseTask {

    @Override
    public void invoke() {

        boolean supported = ProjectManager.getInstance().getBuild().isSupportRecommendApp();
        LogUtils.d("PromotionAppRequestTask", "invoke promotion app request task, supported = " + supported);
        if (supported) {
            IDynamicResult result = ServiceManager2.getDynamicManager().getResult();

            String chinaPokerApp = result.getChinaPokerAppUrl();
            String childApp = result.getChildAppUrl();

            // Each value is saved only if PromotionUtils.isValidPackageName accepts the raw
            // string.
            if (PromotionUtils.isValidPackageName(chinaPokerApp)) {
                savePromotionApp(chinaPokerApp, "chinapoker_app");
            }
            if (PromotionUtils.isValidPackageName(childApp)) {
                savePromotionApp(childApp, "child_app");
            }

            // Tracked on every supported invoke, whether or not anything was saved.
            ServiceManager2.getStatistics().track("update_promotion_app");
        }
    }

    /**
     * The change check runs against the cached map before a null map is replaced. A missing map
     * therefore counts as a change.
     */
    private void savePromotionApp(String json, String appKey) {

        PromotionMessageCache cache = PromotionMessageCache.getInstance();
        HashMap<String, PromotionMessage> messages = cache.getPromotionMessages();
        PromotionMessage newApp = parsePromotionMessage(json);

        boolean isEvolved = isPromotionChanged(messages, newApp, appKey);
        if (messages == null) {
            // A fresh map lets put work when the cache had no map yet.
            messages = new HashMap();
        }

        if (isEvolved) {
            // Only this key is replaced; other keys keep their cached values.
            messages.put(appKey, newApp);
            cache.savePromotionMessages(messages);
        }
    }

    /**
     * Returns true when there is no cached map or no cached app info for the key. Returns false
     * when the new message or its app info is null, or when its package name, download URL and
     * entry text are all empty. Otherwise returns true if any of the three differs. Example:
     * cached name "a", URL "u", text "d" against new "a", "v", "d" gives true.
     */
    private boolean isPromotionChanged(HashMap<String, PromotionMessage> oldMessages, PromotionMessage newMessage, String appKey) {

        boolean isChanged;

        if (oldMessages == null) {
            isChanged = true;
        } else {

            PromotionMessage oldApp = oldMessages.get(appKey);
            PromotionAppInfo oldAppInfo = PromotionUtils.getPromotionAppInfo(oldApp);
            if (oldAppInfo == null) {
                isChanged = true;
            } else {
                String oldEntryDocument = PromotionUtils.getPromotionDocument(oldApp).getEntryDocument();
                String oldApkName = oldAppInfo.getAppPckName();
                String oldApkUrl = oldAppInfo.getAppDownloadUrl();

                if (newMessage == null) {
                    isChanged = false;
                } else {

                    PromotionAppInfo newAppInfo = PromotionUtils.getPromotionAppInfo(newMessage);
                    if (newAppInfo == null) {
                        isChanged = false;
                    } else {

                        String newEntryDocument = PromotionUtils.getPromotionDocument(newMessage).getEntryDocument();
                        String newApkName = newAppInfo.getAppPckName();
                        String newApkUrl = newAppInfo.getAppDownloadUrl();

                        // 如果入口文案为空，APK 下载地址为空，APK 包名为空，说明无效推广 App
                        if (TextUtils.isEmpty(newApkName) && TextUtils.isEmpty(newApkUrl) && TextUtils.isEmpty(newEntryDocument)) {
                            isChanged = false;
                        } else {
                            // TextUtils.equals treats two nulls as equal, so a field missing on
                            // both sides counts as unchanged.
                            if (TextUtils.equals(newApkName, oldApkName) && TextUtils.equals(newEntryDocument, oldEntryDocument) && TextUtils.equals(newApkUrl, oldApkUrl)) {
                                isChanged = false;
                            } else {
                                isChanged = true;
                            }
                        }
                    }
                }
            }
        }

        return isChanged;
    }

    /**
     * Returns null if reading or parsing throws; the exception is only printed.
     */
    private PromotionMessage parsePromotionMessage(String json) {

        PromotionMessage message = null;

        try {
            message = JSON.parseObject(new ContentReader(json).read(), PromotionMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    @Override
    public void onOneTaskFinished() {

    }
}
