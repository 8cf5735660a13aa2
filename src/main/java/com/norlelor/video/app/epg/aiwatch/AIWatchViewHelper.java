/*
 * A singleton that keeps elapsed-time bookkeeping for overlay visits and answers tab and
 * preference queries. initStartTime or resetTimers marks the start. Each visit is bracketed by
 * onEnterAIWatch and onExitAIWatch, which add its length to intervalTime, and computeTotalMinutes
 * returns the whole minutes since the start minus that visit time. The other methods read the tab
 * list from TabProvider, the action bar counter and flag stored in ActionBarPrefs, and the two
 * config switches that together decide support.
 */
package com.norlelor.video.app.epg.aiwatch;

import android.os.SystemClock;
import android.view.View;

import com.norlelor.video.app.epg.home.data.TabItemData;
import com.norlelor.video.app.epg.home.data.hdata.HistoryDataManager;
import com.norlelor.video.app.epg.home.data.manager.HomeDataManager;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.app.epg.home.widget.tabhost.TabView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.prefs.ActionBarPrefs;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.project.ProjectManager;

public class AIWatchViewHelper {
    private static final int tabDataKey = TabView.TAB_VIEW_DATA;
    private static AIWatchViewHelper instance = null;
    private long startTime = 0;
    private long enterTime = 0;
    private long intervalTime = 0;
    private long pausedTime = 0;
    private int totalMinutes = 0;
    private boolean initialized = true;

    public static AIWatchViewHelper getInstance() {
        if (instance == null) {
            synchronized (AIWatchViewHelper.class) {
                if (instance == null) {
                    instance = new AIWatchViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reloads only while the manager's keyChanged flag is set, and leaves clearing that flag to
     * other code.
     */
    public void refreshTabs() {
        if (AIWatchManager.getInstance().isKeyChanged()) {
            LogUtils.d("AIWatchViewUtils", "aiwatch key changed, reload tab data. ");
            HistoryDataManager.getInstance().reload(HomeDataManager.getTabDataTask());
        }
    }

    /**
     * Only the first tab is checked; an empty list gives false.
     */
    public boolean hasLookTab() {
        if (TabProvider.getInstance().getTabList().size() != 0) {
            return ((TabModel) TabProvider.getInstance().getTabList().get(0)).isLookTab();
        }
        return false;
    }

    public boolean hasCarouselTab() {
        // the carousel tab is expected at the second position
        if (TabProvider.getInstance().getTabList().size() > 1) {
            TabModel mTabModel = (TabModel) TabProvider.getInstance().getTabList().get(1);
            LogUtils.d("AIWatchViewUtils", "hasCarouseTab =" + mTabModel.getTitle());
            // Requires an exact title match with a fixed string; a null title would throw here.
            return mTabModel.getTitle().equals("轮播");
        }
        return false;
    }

    /**
     * Stores the current count plus one, e.g. a stored 2 becomes 3.
     */
    public void incrementActionBarCount() {
        int count = ActionBarPrefs.getCount(AppRuntimeEnv.get().getApplicationContext());
        ActionBarPrefs.setCount(AppRuntimeEnv.get().getApplicationContext(), count + 1);
    }

    public int getActionBarCount() {
        return ActionBarPrefs.getCount(AppRuntimeEnv.get().getApplicationContext());
    }

    public void enableActionBarFlag() {
        ActionBarPrefs.setFlag(AppRuntimeEnv.get().getApplicationContext(), true);
    }

    public boolean isActionBarFlag() {
        return ActionBarPrefs.getFlag(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * The view must be a TabView; a tag that is null or not a TabItemData gives false.
     */
    public boolean isAIWatchTab(View view) {
        Object data = ((TabView) view).getTag(tabDataKey);
        if (data instanceof TabItemData) {
            return ((TabItemData) data).isAIWatch();
        }
        return false;
    }

    public void initStartTime() {
        resetTimers();
        LogUtils.d("AIWatchViewUtils", "初始化 initAIWatchStartTime = " + SystemClock.elapsedRealtime());
    }

    public void onEnterAIWatch() {
        this.enterTime = SystemClock.elapsedRealtime();
        LogUtils.d("AIWatchViewUtils", "进随心看 mAIWatchEnterTime = " + this.enterTime);
    }

    /**
     * Must follow a matching onEnterAIWatch. Each exit adds to the running total, so intervalTime
     * holds the sum of all visits since the last reset.
     */
    public void onExitAIWatch() {
        this.intervalTime += SystemClock.elapsedRealtime() - this.enterTime;
        LogUtils.d("AIWatchViewUtils", "出随心看 mAIWatchIntervalTime = " + this.intervalTime);
    }

    /**
     * Example: with startTime at 0, two visits of 5 and 7 minutes, and the time now at 30 minutes,
     * the result is (30 - 0) - 12 = 18. Integer division truncates, so 59,999 ms gives 0.
     */
    public int computeTotalMinutes() {
        long totalTimeLong = (SystemClock.elapsedRealtime() - this.startTime) - this.intervalTime;
        LogUtils.d("AIWatchViewUtils", "获焦 mAIWatchTotalTimeLong = " + totalTimeLong);
        this.totalMinutes = (int) (totalTimeLong / 60000);
        LogUtils.d("AIWatchViewUtils", "获焦 mAIWatchTotalTimeInt = " + this.totalMinutes);
        return this.totalMinutes;
    }

    /**
     * Sets the start to now and zeroes every accumulator, so any earlier visits no longer count
     * against later totals.
     */
    public void resetTimers() {
        this.startTime = SystemClock.elapsedRealtime();
        this.enterTime = 0L;
        this.intervalTime = 0L;
        this.pausedTime = 0L;
        this.totalMinutes = 0;
    }

    /**
     * Both switches must be true; the && skips the dynamic config when the project config already
     * says no.
     */
    public boolean isAIWatchSupported() {
        return ProjectManager.getInstance().getConfig().isSupportAIWatch() && ServiceManager2.getDynamicConfigProvider().getConfig().getIsSupportAIWatch();
    }

    public void clearState() {
    }
}
