/*
 * Caches home-page data per source id in two tiers: an in-memory PageCache of numbered pages held
 * by the shared memory cache, and one serialized page per source on disk under home/home_cache.
 * The single instance also runs a background handler thread that schedules refresh checks. When a
 * source's refresh period has passed, the handler posts a sticky loader event of type 48 on the
 * default event bus. Checks for watched sources are held back while home is inactive or no key
 * event came within ten minutes. The pending-update list stores, per source, the last update time
 * that decides whether a refresh is due.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.norlelor.video.lib.framework.core.cache.manager.CacheManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.periodim.DataRefreshPeriodism;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEvent;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UikitDataCache {
    /**
     * Created at class load, so the app context must already exist the first time this class is
     * touched, and the background thread starts right then.
     */
    private static final UikitDataCache instance = new UikitDataCache();

    private HandlerThread updateThread = null;
    private UpdateHandler updateHandler = null;
    private String cacheDir;

    /**
     * Starts true and is read from the handler thread as well as the caller's thread.
     */
    private volatile boolean homeActive = true;
    /**
     * When set, putPage and writePageToDisk store null instead of the page they are given.
     */
    public static boolean skipCache = false;
    private int engineId = -1;
    /**
     * Elapsed-realtime of the last key event or activation, compared against a 600000 ms (ten
     * minute) window.
     */
    private long lastKeyEventTime = 0;

    private boolean pushEnabled = false;
    private String currentPageId = null;
    /**
     * Only these sources have their periodic checks held back by the inactive and idle rules;
     * checks for other sources go straight to the due test.
     */
    private List<String> watchedSourceIds;
    /**
     * Each access locks this list's own monitor. Each addPendingUpdate call appends one task, so a
     * source can appear more than once, and lookups return the first match.
     */
    private final List<UpdateTask> pendingUpdates = new ArrayList(10);

    private UikitDataCache() {
        watchedSourceIds = new ArrayList(10);
        updateThread = new HandlerThread("UikitDataCache");
        updateThread.start();
        updateHandler = new UpdateHandler(updateThread.getLooper());
        cacheDir = AppRuntimeEnv.get().getApplicationContext().getFilesDir() + "/";
    }

    public static UikitDataCache getInstance() {
        return instance;
    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    public void addWatchedSourceId(String sid) {
        watchedSourceIds.add(sid);
    }

    /**
     * Becoming active counts as fresh key activity. On an inactive-to-active change, unless the
     * dynamic config limits home requests to launch, each pending task of a watched source is
     * copied and sent as message 2. The copy keeps the original's last update time, which the
     * handler uses to decide whether a refresh is overdue.
     */
    public void setHomeActive(boolean state) {
        Log.d("UikitDataCache", "Active Update-set home activity state- before-" + homeActive + "-after- " + state);
        if (state) {
            this.lastKeyEventTime = SystemClock.elapsedRealtime();
        }
        if (state != this.homeActive) {
            if (!this.homeActive && state && !ServiceManager2.getConfigProvider().getDynamicConfig().getIsHomeRequestOnlyForLaunch()) {
                synchronized (this.pendingUpdates) {
                    if (this.pendingUpdates.size() > 0) {
                        Iterator it = this.pendingUpdates.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            UpdateTask task = (UpdateTask) it.next();
                            if (this.watchedSourceIds.contains(task.getSourceId())) {
                                UpdateTask newTask = new UpdateTask(task);
                                Message m = Message.obtain();
                                m.what = 2;
                                m.obj = newTask;
                                this.updateHandler.sendMessage(m);
                            }
                        }
                    }
                }
            }
            // Assigned after the queueing step, because that step's test relies on homeActive
            // still holding the previous state.
            this.homeActive = state;
        }
    }

    public boolean isHomeActive() {
        return this.homeActive;
    }

    /**
     * Asks for push data only when the previous key event is more than ten minutes old, then
     * restarts the window. A key press after 15 idle minutes triggers obtainPushMessage once;
     * further presses inside the window do not.
     */
    public void recordKeyEvent() {
        if (!isKeyEventRecent()) {
            obtainPushMessage();
        }
        this.lastKeyEventTime = SystemClock.elapsedRealtime();
    }

    /**
     * Does nothing unless push is enabled; otherwise it posts a sticky type-85 loader event tagged
     * from_push for the current page and engine.
     */
    private void obtainPushMessage() {
        if (isPushEnabled()) {
            LogUtils.d("UikitDataCache", "tryObtainPushMessage");
            LoaderEvent event = new LoaderEvent();
            event.type = 85;
            event.source = "from_push";
            // The page id is parsed to an int and turned back into text here.
            event.pageId = getCurrentPageIdValue() + "";
            event.engineId = getEngineId();
            postStickyEvent(event);
        }
    }

    /**
     * Sticky posting keeps the latest event of this class on the bus, so subscribers that register
     * later still receive it.
     */
    public void postStickyEvent(LoaderEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Empty subscriber that gives this object a LoaderEvent handler, which lets registerEvents
     * register it with the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onGetEvent(LoaderEvent event) {
    }

    /**
     * 从缓存中获取数据
     *
     * @param canReadDisk 是否可以从disk缓存读取
     */
    public PageInfoModel getPage(int engineId, String sourceId, int pageNo, int width, boolean canReadDisk) {
        // Tries disk first. A disk hit is also stored as page pageNo in the source's PageCache,
        // which is created if missing, so later memory-only reads find it. The disk keeps one page
        // per source, so the same stored page comes back whatever pageNo is asked for.
        if (canReadDisk) {
            PageInfoModel pageModel = readPageFromDisk(engineId, sourceId);
            // A disk miss or read failure falls back to the memory copy of pageNo, and returns
            // null when that is missing too.
            if (pageModel == null) {
                //数据读取不到
                PageCache uiPageCache = CacheManager.getMemoryCache().get(sourceId, PageCache.class);
                if (uiPageCache != null) {
                    pageModel = uiPageCache.getPage(pageNo);
                    if (pageModel != null) {
                        return pageModel;
                    }
                }
                return null;
            }
            PageCache uiPageCache = CacheManager.getMemoryCache().get(sourceId, PageCache.class);
            if (uiPageCache == null) {
                uiPageCache = new PageCache();
                uiPageCache.putPage(pageNo, pageModel);
                CacheManager.getMemoryCache().put(sourceId, uiPageCache);
                return pageModel;
            }
            uiPageCache.putPage(pageNo, pageModel);
            CacheManager.getMemoryCache().put(sourceId, uiPageCache);
            return pageModel;

        } else {
            //不读disk，直接返回uiCache中的缓存
            PageCache uiPageCache2 = CacheManager.getMemoryCache().get(sourceId, PageCache.class);
            if (uiPageCache2 == null) {
                return null;
            }
            PageInfoModel pageModel2 = uiPageCache2.getPage(pageNo);
            if (pageModel2 != null) {
                return pageModel2;
            }
            return null;

        }
    }

    /**
     * 放入缓存
     */
    public void putPage(int engineId, String sourceId, int pageNo, int width, PageInfoModel pageInfoModel) {
        // With skipCache, null is stored under pageNo, so later getPage calls for that page return
        // null.
        if (skipCache) {
            pageInfoModel = null;
        }
        // An existing PageCache is changed in place. A new one is made and registered with the
        // memory cache only when the source has none.
        PageCache uiPageCache = getPageCache(sourceId);
        if (uiPageCache != null) {
            uiPageCache.putPage(pageNo, pageInfoModel);
            return;
        }
        PageCache pageCache2 = new PageCache();
        pageCache2.putPage(pageNo, pageInfoModel);
        CacheManager.getMemoryCache().put(sourceId, pageCache2);
    }

    private static PageCache getPageCache(String sourceId) {
        PageCache uiPageCache = CacheManager.getMemoryCache().get(sourceId, PageCache.class);
        if (uiPageCache == null) {
            return null;
        }
        return uiPageCache;
    }

    /**
     * Returns false only when the source or the page is not in memory. A null or empty card list
     * gets the card as its only entry. Otherwise every card whose id equals cardId is replaced,
     * and true is returned even when none matched: updating id 7 in cards [3, 5] changes nothing
     * but reports true.
     */
    public boolean updateCard(int engineId, String sourceId, int pageNo, int cardId, int updateType, CardInfoModel cardInfoModel) {
        PageCache uiPageCache = getPageCache(sourceId);
        if (uiPageCache != null) {
            PageInfoModel pageModel = uiPageCache.getPage(pageNo);
            if (pageModel != null) {
                List<CardInfoModel> cardModels = pageModel.getCards();
                if (cardModels == null) {
                    cardModels = new ArrayList(8);
                    cardModels.add(cardInfoModel);
                    pageModel.setCards(cardModels);
                    return true;
                }
                if (cardModels.size() == 0) {
                    cardModels.add(cardInfoModel);
                    return true;
                }
                for (int i = 0; i < cardModels.size(); i++) {
                    if (cardModels.get(i).getId() == cardId) {
                        cardModels.set(i, cardInfoModel);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes pageNo and every number above it, up to the highest stored page. With pages 1-4 and
     * pageNo 3, pages 3 and 4 are removed; nothing happens when pageNo is above the highest page.
     */
    public void removePagesFrom(int engineId, String sourceId, int pageNo, int width) {
        PageCache uiPageCache = getPageCache(sourceId);
        if (uiPageCache != null) {
            int lastPageId = uiPageCache.getLastPageId();
            if (lastPageId >= pageNo) {
                while (pageNo <= lastPageId) {
                    uiPageCache.removePage(pageNo);
                    pageNo++;
                }
            }
        }
    }

    /**
     * 从disk读取
     *
     * @param engineId 请忽略
     */
    public PageInfoModel readPageFromDisk(int engineId, String sourceId) {
        // Any exception while reading is printed and turned into null, so callers treat an
        // unreadable file like a missing one.
        PageInfoModel pageInfoModel;
        try {
            long start = System.currentTimeMillis();
            pageInfoModel = CacheManager.getDiskCache().read(buildCacheFileName(sourceId), PageInfoModel.class);
            LogUtils.d("UikitDataCache", "readDisk size: " + (pageInfoModel == null || pageInfoModel.getCards() == null ? "null" : Integer.valueOf(pageInfoModel.getCards().size())));
            Log.d("UikitDataCache", "read disk cost = " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
            pageInfoModel = null;
        }
        return pageInfoModel;
    }

    /**
     * 写disk缓存
     *
     * @param engineId 请忽略
     */
    public void writePageToDisk(PageInfoModel pageData, int engineId, String sourceId) {
        // Overwrites the single file for this source, whichever page the data came from, and
        // writes null under skipCache. Exceptions are printed and swallowed, so the caller is not
        // told about a failed write.
        try {
            if (skipCache) {
                pageData = null;
            }
            long start = System.currentTimeMillis();
            LogUtils.d("UikitDataCache", "writeDisk of sourceID: " + sourceId + ",size: " + (pageData == null || pageData.getCards() == null ? "null" : Integer.valueOf(pageData.getCards().size())));
            CacheManager.getDiskCache().write(buildCacheFileName(sourceId), pageData);
            LogUtils.d("UikitDataCache", "writeDisk cost: " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildCacheFileName(String sourceId) {
        // Read, write and isPageCached all use this name, so they share one file per source;
        // source 123 maps to home/home_cache/uikit2_123.dem.
        return "home/home_cache/uikit2_" + sourceId + ".dem";
    }

    public void setEngineId(int value) {
        this.engineId = value;
    }

    public int getEngineId() {
        return this.engineId;
    }

    /**
     * Total cards across every memory page of the source, or 0 when the source has no PageCache.
     */
    public int getCardCount(int engine, String sourceId) {
        PageCache uiPageCache = getPageCache(sourceId);
        if (uiPageCache != null) {
            return uiPageCache.getCardCount();
        }
        return 0;
    }

    /**
     * Null tasks are ignored. A task goes to the handler as message 1, at once for a zero delay
     * and after delayMillis otherwise.
     */
    public void enqueueUpdate(UpdateTask task) {
        if (task != null) {
            Message m = Message.obtain();
            m.what = 1;
            m.obj = task;
            if (task.getDelayMillis() == 0) {
                this.updateHandler.sendMessage(m);
            } else {
                this.updateHandler.sendMessageDelayed(m, task.getDelayMillis());
            }
        }
    }

    /**
     * A null token removes every queued message, including the rescheduled checks and the message
     * 2 tasks. Refresh checking stops until something is enqueued again.
     */
    public void cancelPendingUpdates() {
        if (this.updateHandler != null) {
            this.updateHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isPageCached(String sourceId) {
        boolean pageCached = CacheManager.getDiskCache().exists(buildCacheFileName(sourceId));
        LogUtils.d("UikitDataCache", "pageChed:" + sourceId + "," + pageCached);
        return pageCached;
    }

    /**
     * Registers a source for refresh with type 0, mode 1 and zero delay. Its last update is set to
     * now, so a check made straight away finds the refresh not yet due.
     */
    public void addPendingUpdate(int loaderId, String sourceId) {
        synchronized (this.pendingUpdates) {
            UpdateTask task = new UpdateTask(0, 1, 0, sourceId, loaderId);
            task.setLastUpdateTime(SystemClock.elapsedRealtime());
            this.pendingUpdates.add(task);
        }
    }

    /**
     * A null or empty source id returns null without taking the lock; otherwise the first matching
     * task is returned.
     */
    public UpdateTask findPendingUpdate(String sourceId) {
        if (StringUtils.isEmpty(sourceId)) {
            return null;
        }
        synchronized (this.pendingUpdates) {
            if (this.pendingUpdates.size() > 0) {
                for (UpdateTask task : this.pendingUpdates) {
                    if (sourceId.equals(task.getSourceId())) {
                        return task;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Updates every pending task of the source, so duplicates stay in step. These stored times are
     * what the handler's due test reads.
     */
    public void setUpdateTime(String sourceId, long time) {
        synchronized (this.pendingUpdates) {
            if (this.pendingUpdates.size() > 0) {
                for (UpdateTask task : this.pendingUpdates) {
                    if (!StringUtils.isEmpty(task.getSourceId()) && task.getSourceId().equals(sourceId)) {
                        task.setLastUpdateTime(time);
                    }
                }
            }
        }
    }

    /**
     * Saved in the uikitcache preferences, so the value outlives the process; apply writes it in
     * the background.
     */
    public void saveUikitWidth(int width) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("uikitcache", 0).edit();
            editor.putInt("uikitwidth", width);
            editor.apply();
        }
    }

    /**
     * Gives 0 when nothing was saved or no context is available.
     */
    public int getUikitWidth() {
        int defWidth = 0;
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context != null) {
            return context.getSharedPreferences("uikitcache", 0).getInt("uikitwidth", 0);
        }
        return defWidth;
    }

    public void setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }

    public boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public void setCurrentPageId(String currentPageId) {
        LogUtils.d("PushClient", "setCurrentPageId: " + currentPageId);
        this.currentPageId = currentPageId;
    }

    public int getCurrentPageIdValue() {
        return StringUtils.parseInt(this.currentPageId);
    }

    /**
     * True when the last key event or activation is less than 600000 ms old. The starting value of
     * 0 counts as recent only during the first ten minutes of elapsed realtime.
     */
    public boolean isKeyEventRecent() {
        if (SystemClock.elapsedRealtime() - this.lastKeyEventTime < 600000) {
            return true;
        }
        return false;
    }

    private class UpdateCardInfo {
        public int cardId;
        public int pageNo;
        public String sourceId;
        public int uikitEngineId;
        public int updateType;
    }

    /**
     * One refresh job for a source. Only type 0 does anything in message 1; mode and engineId are
     * copied into the posted event; delayMillis sets the first send and the idle retry;
     * lastUpdateTime decides whether a refresh is due.
     */
    public static class UpdateTask {
        private long delayMillis;
        private int engineId;
        private long lastUpdateTime;
        private int mode;
        private String sourceId = "";
        private int type;

        public UpdateTask(int type, int updateMode, long updateDelayMills, String sourceId, int engineId) {
            this.type = type;
            this.sourceId = sourceId;
            this.mode = updateMode;
            this.delayMillis = updateDelayMills;
            this.engineId = engineId;
        }

        /**
         * Copies all six fields, so a requeued task keeps its last update time.
         */
        public UpdateTask(UpdateTask task) {
            this.type = task.getType();
            this.sourceId = task.getSourceId();
            this.mode = task.getMode();
            this.delayMillis = task.getDelayMillis();
            this.engineId = task.getEngineId();
            this.lastUpdateTime = task.getLastUpdateTime();
        }

        public int getType() {
            return this.type;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        public int getMode() {
            return this.mode;
        }

        public long getDelayMillis() {
            return this.delayMillis;
        }

        public int getEngineId() {
            return this.engineId;
        }

        public void setLastUpdateTime(long time) {
            this.lastUpdateTime = time;
        }

        public long getLastUpdateTime() {
            return this.lastUpdateTime;
        }
    }

    private class UpdateHandler extends Handler {
        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the periodic check. For a watched source, an inactive home retries
            // after the source's refresh period. No key event within ten minutes retries after the
            // task's own delay. In both of these cases no event is posted.
            if (msg.what == 1) {
                Log.d("UikitDataCache", "check update queue");
                UpdateTask task = (UpdateTask) msg.obj;
                switch (task.getType()) {
                    case 0:
                        if (UikitDataCache.this.watchedSourceIds.contains(task.getSourceId())) {
                            if (!UikitDataCache.this.homeActive) {
                                Log.d("UikitDataCache", "Active Update-not active-don't update-" + task.getSourceId());
                                UpdateTask newTask = new UpdateTask(task);
                                Message m = Message.obtain();
                                m.what = 1;
                                m.obj = newTask;
                                UikitDataCache.this.updateHandler.sendMessageDelayed(m, DataRefreshPeriodism.getInstance().getRefreshPeriod(DataRefreshPeriodism.getInstance().getRefreshType(task.getSourceId())));
                                break;
                            }
                            if (SystemClock.elapsedRealtime() - UikitDataCache.this.lastKeyEventTime > 600000) {
                                Log.d("UikitDataCache", "Active Update-not key event-don't update-" + task.getSourceId());
                                UpdateTask newTask = new UpdateTask(task);
                                Message m = Message.obtain();
                                m.what = 1;
                                m.obj = newTask;
                                UikitDataCache.this.updateHandler.sendMessageDelayed(m, newTask.getDelayMillis());
                                break;
                            }
                        }
                        Log.d("UikitDataCache", "Active Update-update");
                        // The due test reads the stored pending task for the source, which
                        // setUpdateTime keeps current, not the task carried by the message. With a
                        // 300000 ms period and a last update 200000 ms ago, nothing is posted; at
                        // 300000 ms or more, a type-48 event is posted. Neither outcome requeues
                        // the task.
                        UpdateTask task2 = UikitDataCache.this.findPendingUpdate(task.getSourceId());
                        if (SystemClock.elapsedRealtime() - task2.getLastUpdateTime() >= DataRefreshPeriodism.getInstance().getRefreshPeriod(DataRefreshPeriodism.getInstance().getRefreshType(task.getSourceId()))) {
                            LoaderEvent loaderEvent = new LoaderEvent();
                            loaderEvent.type = 48;
                            loaderEvent.mode = task.mode;
                            loaderEvent.engineId = task.engineId;
                            loaderEvent.pageId = task.sourceId;
                            UikitDataCache.this.postStickyEvent(loaderEvent);
                            Log.d("UikitDataCache", "Group Detail update- on post event-3-" + task.sourceId);
                        }
                        break;
                    default:
                        break;
                }
            } else if (msg.what == 2) {
                // Message 2 is sent by setHomeActive when home becomes active again. Within the
                // refresh period it only asks for push data (if enabled) and returns. Once the
                // period has passed since the copied last update time, it posts a type-48 refresh
                // event for the source.
                UpdateTask task = (UpdateTask) msg.obj;
                Log.d("UikitDataCache", "Active Update-home state changed-" + task.getSourceId());
                long lastUpdateTime = task.getLastUpdateTime();
                long now = SystemClock.elapsedRealtime();
                Log.d("UikitDataCache", "Active Update-home state changed-update time-" + lastUpdateTime + "-now time-" + now);
                if (now - lastUpdateTime < DataRefreshPeriodism.getInstance().getRefreshPeriod(DataRefreshPeriodism.getInstance().getRefreshType(task.getSourceId()))) {
                    UikitDataCache.this.obtainPushMessage();
                    Log.d("UikitDataCache", "Active Update-home state changed-not update");
                    return;
                }
                LoaderEvent loaderEvent2 = new LoaderEvent();
                loaderEvent2.type = 48;
                loaderEvent2.mode = task.mode;
                loaderEvent2.engineId = task.engineId;
                loaderEvent2.pageId = task.sourceId;
                UikitDataCache.this.postStickyEvent(loaderEvent2);
                Log.d("UikitDataCache", "Active Update-home state changed-update-" + task.getSourceId());
            } else {
                Log.d("UikitDataCache", "unknown message");
            }
        }
    }
}
