/*
 * Calls the tab info API on the home data thread and flattens each tab group's contents into
 * TabModels, keeping their order. It then replaces the contents of the tab provider's shared list
 * with the result. An API exception is only logged, so the previous tabs remain. onOneTaskFinished
 * does nothing.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.TabInfoResult;
import com.norlelor.tvapi.tv3.result.model.TCont;
import com.norlelor.tvapi.tv3.result.model.TabData;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.ArrayList;
import java.util.List;

/** Fetches the home's tabs into the tab provider; on failure the tabs it has stay. */
public class TabDataTask extends BaseTask {
    private static final String TAG = "TabDataTask";

    @Override
    public void invoke() {
        ITVApi.tabInfoApi().callSync(new IApiCallback<TabInfoResult>() {
            @Override
            public void onSuccess(TabInfoResult result) {
                // The new tabs are collected in a separate list first, so the provider's list is
                // cleared only after the whole response has been converted.
                List<TabModel> tabs = new ArrayList<TabModel>();
                // A result with null data yields an empty list, which still clears the provider's
                // tabs.
                if (result.data != null) {
                    for (TabData data : result.data) {
                        // Groups with null contents are skipped. Two groups with 3 and 2 entries
                        // give 5 tabs, in order.
                        if (data.tconts == null) {
                            continue;
                        }
                        for (TCont cont : data.tconts) {
                            TabModel tab = new TabModel();
                            tab.setId(cont.id);
                            tab.setTitle(cont.name);
                            tab.setChannelId(cont.chnId);
                            tab.setIsVipTab(cont.isVipTab);
                            // The flag arrives as an int, and only 1 marks a look tab.
                            tab.setLookTab(cont.isLookTab == 1);
                            tab.setResourceGroupId(cont.value);
                            tabs.add(tab);
                        }
                    }
                }
                // Clear and addAll act on the provider's own list, so anyone already holding that
                // list, through TabDataManager.getTabs for example, sees the new tabs.
                List<TabModel> tabList = TabProvider.getInstance().getTabList();
                tabList.clear();
                tabList.addAll(tabs);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.e(TAG, "tab info failed: " + e);
            }
        });
    }

    @Override
    public void onOneTaskFinished() {
    }
}
