/*
 * Base for page loaders that take sticky LoaderEvents from EventBus on a background thread, filter
 * them by this loader's page id or engine id, and pass copies to handleEvent on a Looper thread.
 * Loaders whose settings enable load-more run on their own HandlerThread, and the others share one
 * static thread started when the class loads. Events arrive only between register and unregister.
 * For load-more loaders, unregister also clears queued messages and quits the private thread.
 * Subclasses implement handleEvent, refresh and setSetting.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.data.PageInfoDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.PageRequestParams;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UikitDataLoader implements UikitLoader {
    /**
     * Shared by every loader without load-more and never quit, so it lives as long as the process.
     */
    private static HandlerThread staticThread = new HandlerThread("UikitDataLoader-StaticThread");
    protected boolean isLoading = false;
    protected boolean isRequesting = false;
    protected PageRequestParams setting;
    protected LoaderHandler handler;
    protected PageInfoDataRequest dataGroup;
    protected int pageNo = 0;
    protected PageInfoModel pageInfoModel;
    protected HandlerThread singleThread = null;
    protected UikitDataCache dataCache;

    static {
        staticThread.start();
    }

    /**
     * A null setting falls back to default params, so this.setting is never null after
     * construction.
     */
    public UikitDataLoader(PageRequestParams setting) {
        this.dataCache = UikitDataCache.getInstance();
        if (setting == null) {
            LogUtils.e("UikitDataLoader2", "Setting is null!");
            this.setting = PageRequestParams.create();
        } else {
            this.setting = setting;
        }
        // The row count is the id that onGetEvent compares with event.engineId, so it acts as this
        // loader's engine id.
        this.dataCache.addPendingUpdate(this.setting.getRowCount(), this.setting.getPageId());
        // A private thread keeps load-more work from queuing behind other loaders on the static
        // thread.
        if (this.setting.isLoadMore()) {
            this.singleThread = new HandlerThread("UikitDataLoader-SigleThread");
            this.singleThread.start();
            this.handler = new LoaderHandler(this.singleThread.getLooper());
        } else {
            this.handler = new LoaderHandler(getStaticThread().getLooper());
        }
        this.dataGroup = new PageInfoDataRequest();
    }

    protected HandlerThread getStaticThread() {
        return staticThread;
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void postEvent(LoaderEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public PageRequestParams getSetting() {
        return this.setting;
    }

    /**
     * Sticky delivery means an event posted before register still reaches this loader once it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onGetEvent(LoaderEvent event) {
        if (event != null && "from_push".equals(event.source)) {
            // The field is read into a local because unregister can set it to null on another
            // thread between the check and the send.
            LoaderHandler h = this.handler;
            if (event.pageId != null && event.pageId.equals(this.setting.getPageId()) && h != null) {
                // Posts a new event built from the received one, not the sticky instance shared
                // with other subscribers.
                LoaderEvent e = new LoaderEvent(event);
                Message msg = Message.obtain();
                msg.obj = e;
                h.sendMessage(msg);
            }
        } else if (event != null && event.engineId == this.setting.getRowCount()) {
            // Type 17 is dropped when card style is 0 and the cache's engine id is another one,
            // when there is no card model, or when the model's page is the one just before pageNo;
            // for example page_index 2 with pageNo 3 is dropped.
            if (event.type == 17) {
                if (this.setting.getCardStyle() == 0 && UikitDataCache.getInstance().getEngineId() != this.setting.getRowCount()) {
                    Log.d("UikitDataLoader2", "onGetEvent: uikitengineid-" + event.engineId + "-event type-" + event.type + "-uikitengine is not current");
                    return;
                } else if (event.cardInfoModel == null) {
                    Log.d("UikitDataLoader2", "onGetEvent: uikitengineid-" + event.engineId + "-event type-" + event.type + "-cardinfomodel is null");
                    return;
                } else if (this.pageNo == event.cardInfoModel.getBase().getPage_index() + 1) {
                    Log.d("UikitDataLoader2", "onGetEvent: UIKIT_ADD_CARDS- pageno-" + this.pageNo);
                    return;
                }
            }
            LoaderHandler h = this.handler;
            if (h != null) {
                LoaderEvent e2 = new LoaderEvent(event);
                Message msg2 = Message.obtain();
                msg2.obj = e2;
                h.sendMessage(msg2);
            }
        }
    }

    protected abstract void handleEvent(LoaderEvent loaderEvent);

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // Only load-more loaders tear down their handler and thread; others leave the shared
        // static thread running.
        if (this.setting.isLoadMore()) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            if (this.singleThread != null) {
                this.singleThread.interrupt();
                // quitSafely exists only from API 18, so older devices fall back to quit, which
                // drops pending messages.
                if (Build.VERSION.SDK_INT >= 18) {
                    this.singleThread.quitSafely();
                } else {
                    this.singleThread.quit();
                }
                this.singleThread = null;
            }
        }
    }

    public class LoaderHandler extends Handler {
        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler's Looper thread, so handleEvent calls for one loader run one at
            // a time.
            LoaderEvent event = (LoaderEvent) msg.obj;
            if (event != null) {
                UikitDataLoader.this.handleEvent(event);
            }
        }
    }
}
