/*
 * Keeps a card item's daily label list in step with home data. While the item is started, an
 * observer registered for DAILY_INFO copies the current labels from DailyInfoProvider into a field
 * that getDailyLabelModels returns. onDestroy unregisters the observer and drops the list. The
 * getter returns null before the first update and after destroy.
 */
package com.norlelor.video.app.epg.uikit.item;

import com.norlelor.video.app.epg.home.data.HomeDataObservable;
import com.norlelor.video.app.epg.home.data.hdata.HomeDataType;
import com.norlelor.video.app.epg.home.data.observer.IHomeDataObserver;
import com.norlelor.video.app.epg.home.data.provider.DailyInfoProvider;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;
import com.norlelor.video.lib.share.uikit2.contract.DailyNewsContract;
import com.norlelor.video.lib.share.uikit2.item.LiveCornerItem;

import java.util.List;

public class DailyNewsItem extends LiveCornerItem implements DailyNewsContract.Presenter {

    /**
     * volatile so a list written by the observer is visible to any thread that later reads it
     * through the getter.
     */
    private volatile List<DailyLabelModel> dailyLabels;

    @Override
    public List<DailyLabelModel> getDailyLabelModels() {
        return dailyLabels;
    }

    IHomeDataObserver dataObserver = new IHomeDataObserver() {
        @Override
        public void update(WidgetChangeStatus status, HomeModel model) {
            // The status and model arguments are ignored; every update re-reads the whole list
            // from the provider.
            dailyLabels = DailyInfoProvider.getInstance().getDailyLabelModels();
            LogUtils.i("DailyNewsItemV2", "IHomeDataObserver--update, data.size = ", ListUtils.getCount(dailyLabels));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Unregister first so the observer is never added twice
        HomeDataObservable.removeObserver(HomeDataType.DAILY_INFO, dataObserver);
        HomeDataObservable.addObserver(HomeDataType.DAILY_INFO, dataObserver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeDataObservable.removeObserver(HomeDataType.DAILY_INFO, dataObserver);
        // Clearing the list means stale labels are not served after destroy.
        dailyLabels = null;
    }
}
