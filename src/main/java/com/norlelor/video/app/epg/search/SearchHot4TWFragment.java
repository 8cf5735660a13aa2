/*
 * Shows a grid of hot search posters on the search page. The grid first holds twelve placeholders,
 * then at most ten results fetched from a resource API. loadData() drives each load: it shows the
 * loading state, resets the list and adapter, schedules refreshTask to show placeholders, and
 * fetches on a new thread. The result handler posts back to the main thread, cancels any pending
 * placeholder task and swaps albumList into the adapter, while a failure shows an error text
 * instead. While resumed, a ReloadNotifier may call reloadIfNeeded(), and onStop/onStart pause
 * image loading and mark the grid for a drawable refresh.
 */
package com.norlelor.video.app.epg.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.ResId;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.albumlist.common.ReloadNotifier;
import com.norlelor.video.app.epg.ui.albumlist.data.model.AlbumDataModel;
import com.norlelor.video.app.epg.ui.albumlist.data.model.EpgInfoModel;
import com.norlelor.video.app.epg.ui.albumlist.utils.ItemClickUtils;
import com.norlelor.video.app.epg.ui.search.fragment.SearchBaseFragment;
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.GlobalQRFeedbackPanel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.DeviceCheckModel;
import com.norlelor.video.lib.share.utils.FocusAnimUtils;
import com.norlelor.video.lib.share.utils.LayoutUtils;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment for showing recommended hot data at search page.
 */
public class SearchHot4TWFragment extends SearchBaseFragment {
    private static final String TAG = "EPG/search/SearchHot4TWFragment";

    /**
     * Delay in milliseconds before placeholders appear on loads after the first; a fetch that
     * finishes sooner cancels them, so the grid goes straight to results.
     */
    private static final long REFRESH_DELAY = 250;

    /**
     * Fallback id used when the device's home resource list yields no usable id.
     */
    private static final String SEARCH_HOT_RESOURCE_ID = "208368212";

    /**
     * Results are built on the request thread and copied into this list on the main thread.
     * loadData() clears this list before each new fetch.
     */
    protected List<IAlbumInfoModel> albumList = new ArrayList<IAlbumInfoModel>(1);
    protected Grid4TWAdapter adapter;
    protected VerticalGridView gridView;
    protected int scrollOffsetX;
    protected int scrollOffsetY;
    protected int scrollOffsetZ;
    protected int lastPosition = -1;
    /**
     * Set when an item gains focus and cleared by resetState(); losing focus does not clear it.
     */
    protected View focusedItemView;
    protected int focusedPosition;
    protected int focusAnimDuration;
    protected float focusScale;
    protected boolean firstLoad = true;
    protected long requestTime;
    protected int layoutOffset = LayoutUtils.getOffset();
    /**
     * Set in onStop() and consumed by the delayed task in onStart(), so the grid's drawable state
     * is refreshed once after the fragment comes back.
     */
    protected boolean needsRefresh;

    private View rootView;
    private GlobalQRFeedbackPanel qrPanel;
    /**
     * Both stay null until showError() first looks them up, which is why every other use checks
     * them for null.
     */
    private TextView errorTextView;

    /**
     * Notifies this fragment when its data should be reloaded.
     */
    private ReloadNotifier dataLoader;

    /**
     * Initialization of the focus animation parameters.
     */
    private void initFocusParams() {
        focusAnimDuration = 200;
        focusScale = 1.1f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // initGridView() must follow the inflate because it finds the grid in rootView, and
        // loadData() must follow both because resetState() rebuilds the adapter on that grid.
        rootView = inflater.inflate(R.layout.fragment_search_below, null);
        initFocusParams();
        initGridView();
        gridView.setOnItemFocusChangedListener(itemFocusListener);
        loadData();
        return rootView;
    }

    private void initAdapter() {
        // Each call builds a new adapter and replaces the grid's; constructing it also resets the
        // shared static tile size from the display.
        adapter = new Grid4TWAdapter(context, ViewConstant.AlbumViewType.VERTICAL);
        gridView.setAdapter(adapter);
    }

    private void initGridView() {
        gridView = (VerticalGridView) rootView.findViewById(R.id.search_hot_gridview);
        gridView.setFocusable(true);
        gridView.setFocusLoop(true);
        gridView.setNumRows(6);
        gridView.setFocusMode(1);
        gridView.setScrollRoteScale(0.8f, 1.0f, 3.0f);
        gridView.setExtraPadding(800);
        gridView.setPadding(0, 0, 0, getDimensionPixel(R.dimen.dimen_0dp));
        gridView.setHorizontalMargin(ResUtils.getDimen(R.dimen.dimen_17dp));
        gridView.setFocusLeaveForbidden(211);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setScrollBarDrawable(R.drawable.epg_thumb);
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Hidden behind the loading state until showResults() makes it visible; showError() hides
        // it again with GONE.
        gridView.setVisibility(View.INVISIBLE);
        initAdapter();
    }

    private RecyclerView.OnItemClickListener itemClickListener = new RecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();
            onAlbumItemClicked(position);
        }
    };

    protected void onAlbumItemClicked(int pos) {
        // Bounds come from albumList, not from the adapter, so taps on placeholder tiles while
        // albumList is empty are ignored.
        if (pos < 0 || pos >= ListUtils.getCount(albumList)) {
            LogUtils.e(TAG, "--- onAlbumItemClicked return....");
            return;
        }

        // The cast holds because fetchHotSearch() fills albumList only with EpgInfoModel objects.
        EpgInfoModel epgInfo = (EpgInfoModel) albumList.get(pos);
        EpgAlbumItem albumInfo = epgInfo.getAlbumItem();
        String tag = epgInfo.getAlbum().desc;
        if (context != null) {
            ItemClickUtils.onItemClick(
                    context, albumInfo, tag, "3",
                    "topic", null);
        }
    }

    private RecyclerView.OnItemFocusChangedListener itemFocusListener = new RecyclerView.OnItemFocusChangedListener() {
        @Override
        public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder holder, boolean hasFocus) {
            int position = holder.getLayoutPosition();
            // Only a gain of focus updates the stored item, so after focus leaves, focusedPosition
            // still names the last focused item.
            if (hasFocus) {
                focusedPosition = position;
                focusedItemView = holder.itemView;
            }
            applyFocusAnimation(parent, holder.itemView, position, hasFocus);
            gridView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    };

    /**
     * Applies the focus change animation for a specific item.
     *
     * @param parent the parent group of the item
     * @param view the view that receives focus change
     * @param pos position of the item
     * @param hasFocus has focus or not
     */
    protected void applyFocusAnimation(ViewGroup parent, View view, int pos, boolean hasFocus) {
        // Gaining focus scales the tile to focusScale (1.1) and losing it returns it to 1.0, over
        // focusAnimDuration (200 ms).
        FocusAnimUtils.scaleView(view, hasFocus ? focusScale : 1.0f, focusAnimDuration);
    }

    /**
     * Shows the loading state, resets the list, schedules the placeholders and fetches the hot search data.
     */
    protected void loadData() {

        // resetState() runs before the placeholder task is posted and the fetch starts, so both
        // act on an emptied list and a fresh adapter.
        showLoading();
        resetState();
        if (firstLoad) {
            // no delay on the first load
            mainHandler.postDelayed(refreshTask, 0L);
            firstLoad = false;
        } else {
            // Later loads wait REFRESH_DELAY before showing placeholders; if results come back
            // first they cancel this task.
            mainHandler.postDelayed(refreshTask, REFRESH_DELAY);
        }
        fetchHotSearch();
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            showPlaceholders();
        }
    };

    /**
     * Fills the grid with placeholder items.
     */
    private void showPlaceholders() {
        fillPlaceholderData();
        // Also drops any further queued copies of refreshTask, such as one posted by an earlier
        // loadData(), so placeholders are not applied twice.
        mainHandler.removeCallbacks(refreshTask);
    }

    private void fillPlaceholderData() {
        // Twelve empty portrait models fill the adapter only; albumList stays empty until results
        // arrive.
        List<IAlbumInfoModel> infoList = new ArrayList<IAlbumInfoModel>(12);
        for (int i = 0; i < 12; i++) {
            infoList.add(new AlbumDataModel(
                new Album(), QLayoutKind.PORTRAIT, 0));
        }
        adapter.setData(infoList);
    }

    /**
     * Fetches the hot search items and keeps at most ten of them.
     */
    private void fetchHotSearch() {

        requestTime = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String hotSearchResId = SEARCH_HOT_RESOURCE_ID;
                // With two or more home resource ids the second is used, and with exactly one the
                // first; for example [a, b, c] gives b. If the chosen entry is null the fallback
                // id stays, even when another entry exists.
                List<ResId> resIds = DeviceCheckModel.getInstance().getHomeResId();
                if (!ListUtils.isEmpty(resIds)) {

                    if (resIds.size() >= 2) {
                        if (resIds.get(1) != null) {
                            hotSearchResId = resIds.get(1).id;
                            LogUtils.d(TAG, "hotsearch resid:" + hotSearchResId);
                        }
                    } else if (resIds.size() >= 1) {
                        if (resIds.get(0) != null) {
                            hotSearchResId = resIds.get(0).id;
                            LogUtils.d(TAG, "hotsearch resid:" + hotSearchResId);
                        }
                    }
                }

                // The request is made from this new thread, so the network call does not block the
                // main thread.
                ITVApi.resourceApi().callSync(new IApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResourceResult) result);
                    }

                    public void handleResult(ResourceResult result) {
                        LogUtils.e(TAG, ">>>>>>>>>>>> ITVApi.epgInfoApi() onSuccess");
                        // Results are collected into a local list here and replace the earlier
                        // entries on the main thread.
                        final List<IAlbumInfoModel> fetched = new ArrayList<IAlbumInfoModel>();
                        // Every EPG entry becomes a portrait EpgInfoModel, in server order.
                        for (EPGData data : result.epg) {
                            EpgInfoModel info =
                                    new EpgInfoModel(data, QLayoutKind.PORTRAIT, 1, null);
                            fetched.add(info);
                        }

                        // Example: with 14 entries, indices 10 to 13 are removed, so the first
                        // ten results are kept.
                        if (fetched.size() > 10) {
                            fetched.subList(10, fetched.size()).clear();
                        }

                        // Views and albumList are touched only in the posted runnable, on the main thread.
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                // Cancelling refreshTask first stops a still-pending placeholder
                                // task from replacing these results; clear and addAll keep the
                                // same list object that is then handed to the adapter.
                                mainHandler.removeCallbacks(refreshTask);
                                albumList.clear();
                                albumList.addAll(fetched);
                                // showResults() notifies the current adapter and shows the grid
                                // before the list is set on the adapter just below.
                                showResults();
                                if (gridView != null) {
                                    gridView.setTotalSize(albumList.size());
                                    adapter.setData(albumList);
                                }
                            }
                        });

                    }

                    @Override
                    public void onException(final ApiException exception) {
                        LogUtils.e(TAG, ">>>>>>>>>>>> Api.taiwan.call Exception: ",
                                exception.getException().getMessage());

                        // Once the network check reports back, the error is shown on the main
                        // thread whatever state it reports.
                        NetWorkManager.getInstance().checkNetWork(new INetWorkManager.StateCallback() {
                            public void getStateResult(int state) {
                                postToMain(new Runnable() {
                                    public void run() {
                                        showError(exception);
                                    }
                                });
                            }
                        });
                    }
                }, hotSearchResId, "0", "20", "0");
            }
        }
        ).start();
    }

    /**
     * Reset the working state for this fragment.
     */
    protected void resetState() {
        scrollOffsetX = 0;
        scrollOffsetY = 0;
        scrollOffsetZ = 0;
        focusedPosition = 0;
        focusedItemView = null;
        // Keeps the same list object when one exists, because the adapter may hold this list.
        if (albumList != null) {
            albumList.clear();
        } else {
            albumList = new ArrayList<IAlbumInfoModel>(1);
        }
        // A new adapter is attached on every reset, dropping whatever the old one held.
        initAdapter();
    }


    /**
     * Loads the data again when the list is empty,
     * otherwise fetches the hot search items from the server again.
     */
    protected void reloadIfNeeded() {
        // An empty list gets a full reset with placeholders. A non-empty one is fetched again
        // without clearing, and the new items replace it when they arrive.
        if (ListUtils.isEmpty(albumList)) {
            loadData();
        } else {
            fetchHotSearch();
        }
    }

    protected void refreshGridState() {
        // Posted so the drawable refresh runs on the main handler after the current message.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (gridView != null) {
                    gridView.refreshDrawableState();
                }
            }
        });
    }

    protected void releaseIfLowMemory() {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                if (gridView != null && MemoryLevelInfo.isLowMemoryDevice()) {
                }
            }

        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (searchEvent != null) {
            searchEvent.onAttachActivity(this);
        }
    }

    private void showResults() {
        hideLoading();
        notifyDataChanged();
        gridView.setVisibility(View.VISIBLE);
        // Only one view is hidden per call: when the QR panel is visible, the error text is left
        // as it is.
        if (qrPanel != null && qrPanel.getVisibility() == View.VISIBLE) {
            qrPanel.setVisibility(View.GONE);
        } else if (errorTextView != null && errorTextView.getVisibility() == View.VISIBLE) {
            errorTextView.setVisibility(View.GONE);
        }
    }

    private void notifyDataChanged() {
        // The grid is not touched once the fragment is detached.
        if (isDetached()) {
            LogUtils.e(TAG, "---dataNotified---isDetached() or mGridParams is null--");
            return;
        }

        gridView.setTotalSize(albumList.size());
        adapter.notifyDataSetChanged();
    }

    private void showError(ApiException exception) {
        qrPanel = (GlobalQRFeedbackPanel) rootView.findViewById(R.id.search_default_QR_panel);
        errorTextView = (TextView) rootView.findViewById(R.id.search_hot_exception_textview);
        errorTextView.setTextColor(getColorValue(R.color.search_nothing_text_error));
        errorTextView.setVisibility(View.VISIBLE);
        hideLoading();
        gridView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            adapter.stopLoading();
        }
        // The flag lets this run once per stop, until onStart() clears it.
        if (!needsRefresh) {
            releaseIfLowMemory();
            needsRefresh = true;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        if (adapter != null) {
            adapter.startLoading();
        }
        // After 300 ms the grid's drawable state is refreshed once, if the fragment was stopped
        // before.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (needsRefresh) {
                    refreshGridState();
                    needsRefresh = false;
                }
            }
        }, 300);
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (qrPanel != null && qrPanel.getVisibility() == View.VISIBLE) {
            qrPanel.setVisibility(View.INVISIBLE);
        }
        // The error text is hidden only when pendingKeywords holds something; the QR panel is
        // hidden either way.
        if (errorTextView != null && errorTextView.getVisibility() == View.VISIBLE && !ListUtils.isEmpty(pendingKeywords)) {
            errorTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageShow() {
        // Focus goes to the grid's first child view unless the QR panel is showing.
        if ((qrPanel == null || qrPanel.getVisibility() != View.VISIBLE) && gridView != null) {
            View child = gridView.getChildAt(0);
            if (child != null) {
                child.requestFocus();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notifier is created once and reused; a new ReloadListener is registered on each
        // resume and unregistered in onPause().
        if (dataLoader == null) {
            dataLoader = new ReloadNotifier(context);
        }
        dataLoader.register(new ReloadListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataLoader != null) {
            dataLoader.unregister();
        }

        // Pausing stops all tasks of the shared image provider, not just this grid's.
        ImageProviderApi.getImageProvider().stopAllTasks();
    }

    /**
     * Reload listener to check whether data reload is needed for this fragment.
     */
    private class ReloadListener implements ReloadNotifier.Callback {
        @Override
        public void onNeedReload(boolean isNeedReload) {
            // A false flag is ignored; a true one reloads fully only when albumList is empty, and
            // otherwise fetches again.
            if (isNeedReload) {
                reloadIfNeeded();
            }
        }
    }
}
