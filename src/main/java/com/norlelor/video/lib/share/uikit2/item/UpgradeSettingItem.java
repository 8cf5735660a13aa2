/*
 * Setting item that shows "新" as its description when an upgrade is available: getDescription asks
 * the upgrade manager, and each check_upgrade_event sets the text on the attached view. It
 * registers for the event in its constructor and unregisters in onDestroy.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;

public class UpgradeSettingItem extends SettingItem {

    /**
     * Kept in a field so the same instance can be unregistered.
     */
    private EventManager.Listener upgradeListener = new EventManager.Listener() {
        @Override
        public void onEvent(String event) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("UpgradeSettingItem", "receive upgrade event");
            }
            setDescription("新");
        }
    };

    private EventManager eventManager;

    public UpgradeSettingItem() {
        eventManager = ServiceManager2.getEventManager();
        eventManager.register("check_upgrade_event", upgradeListener);
    }

    @Override
    public String getDescription() {
        return ServiceManager.getUpgradeManager().hasNewVersion() ? "新" : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventManager != null) {
            eventManager.unregister("check_upgrade_event", upgradeListener);
            // Clearing the manager makes a second onDestroy skip the unregister.
            eventManager = null;
        }
    }
}
