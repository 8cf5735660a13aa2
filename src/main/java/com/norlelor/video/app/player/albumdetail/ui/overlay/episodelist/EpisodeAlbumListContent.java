/*
 * Shows a list of albums inside an overlay as an EpisodeListView, with loading and failure text
 * and left and right arrows. Album data and the selected album can arrive from any thread: setData
 * and setSelectedAlbum run their work directly on the main thread or post it through uiHandler.
 * Views are inflated lazily by show() or getView(). setEpisodeList turns the albums into
 * EpisodeData and either sets or updates the view's data source. The view's ready callback swaps
 * the loading text for the list, and clicks are mapped back to an AlbumInfo by tvQid and passed to
 * the ItemListener.
 */
package com.norlelor.video.app.player.albumdetail.ui.overlay.episodelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.style.ContentConfig;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.app.player.utils.DataExtractor;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ResUtils;
import com.norlelor.video.lib.share.utils.VipCornerProvider;
import com.norlelor.video.widget.episode.DimensParamBuilder;
import com.norlelor.video.widget.episode.EpisodeData;
import com.norlelor.video.widget.episode.EpisodeListView;
import com.norlelor.video.widget.episode.EpisodelistReadyListener;
import com.norlelor.video.widget.episode.ItemStyleParamBuilder;
import com.norlelor.video.widget.episode.PopWindowParams;

import java.util.List;

public class EpisodeAlbumListContent implements OverlayContent
{
    /**
     * Read once when the class loads; it switches item zoom on and, when off, makes
     * setupEpisodeView pull the list's left margin back by its content padding.
     */
    private static final boolean animationEnabled = ProjectManager.getInstance().getControl().isOpenAnimation();
    /**
     * Last list handed to handleDataRefreshed, kept even while hidden so show() can push it later;
     * click lookup and the arrow count also read it.
     */
    private List<AlbumInfo> albumList;
    /**
     * setEpisodeList returns early while this is null, so no data reaches the view until a
     * selection has been set.
     */
    private AlbumInfo selectedAlbum;
    /** Constants **/
    private static final int MSG_DATA_REFRESHED = 1;
    /**
     * Message codes run 1, 2, 3 and select the branch in uiHandler.
     */
    private static final int MSG_SELECTOR_REFRESHED = MSG_DATA_REFRESHED + 1;
    private static final int MSG_LOAD_FAILED = MSG_SELECTOR_REFRESHED + 1;

    /** UI-structure **/
    private View contentView;
    private TextView loadingText;
    private ImageView arrowLeft;
    private ImageView arrowRight;

    /** UI-states **/
    private boolean dataSourceSet = false;

    /**
     * Found in the inflated layout, so it stays null until initViews2 has run.
     */
    private EpisodeListView episodeListView;

    /** Data **/
    private String title;
    /**
     * Gets onDataFilled after the first full fill and onItemClicked for clicks; both calls are
     * skipped while it is null.
     */
    private ItemListener<AlbumInfo> itemListener;

    /** Status **/
    private boolean shown = false;
    /**
     * Passed to the list view as its auto-focus-selection flag during setup, so changing it after
     * inflation has no effect.
     */
    private boolean autoFocus = true;

    /**
     * Bound to the main looper so data, selection and failure work posted from other threads runs
     * on the UI thread that owns the views.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case MSG_DATA_REFRESHED: {
                    // Message.obj is an Object; setData only posts a List<AlbumInfo> under this
                    // code, which makes the cast hold.
                    @SuppressWarnings("unchecked")
                    List<AlbumInfo> newList = (List<AlbumInfo>) msg.obj;
                    handleDataRefreshed(newList);
                    break;
                }
                case MSG_SELECTOR_REFRESHED: {
                    AlbumInfo selectedEpisode = (AlbumInfo) msg.obj;
                    handleSelectionRefreshed(selectedEpisode);
                    break;
                }
                // Replaces the loading text with the failure text and keeps the list hidden.
                case MSG_LOAD_FAILED: {
                    hideLoading();
                    showLoadFailed();
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private Context context;
    private ContentConfig styleConfig;
    private final String logTag;

    /**
     * Makes setEpisodeList rebuild and call setDataSource even when the list size is unchanged;
     * every return path of setEpisodeList clears it again.
     */
    private boolean selectionChanged = false;

    /**
     * Returns the stored list itself, null until data has arrived.
     */
    @Override
    public Object getContentData()
    {
        return getAlbumList();
    }

    /**
     * The cast throws ClassCastException for anything that is not an AlbumInfo.
     */
    @Override
    public void setSelection(Object selectedData)
    {
        setSelectedAlbum((AlbumInfo) selectedData);
    }

    /**
     * No views are built here; inflation waits for the first show() or getView().
     */
    public EpisodeAlbumListContent(Context context, ContentConfig styleConfig, String title, boolean autoFocus)
    {
        this.context = context;
        this.styleConfig = styleConfig;
        this.autoFocus = autoFocus;
        // A null title becomes an empty string, so getTitle and the log tag never carry null.
        if (title != null)
            this.title = title;
        else
            this.title = "";
        // The hex hash code keeps log lines apart when two instances share a title.
        this.logTag = "/Player/ui/layout/EpisodeAlbumListContent@" + Integer.toHexString(hashCode()) + "@" + this.title;
    }

    /**
     * A null selection is ignored. updateTextStyle already pushes the list with selectionChanged
     * set and clears it, so the setEpisodeList call after it only compares sizes.
     */
    private void handleSelectionRefreshed(AlbumInfo video)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(logTag, ">> handleSelectionRefreshed.");
        if (video != null) {
            selectedAlbum = video;
            selectionChanged = true;
            updateTextStyle(true);
            setEpisodeList(albumList);
        }
    }

    /**
     * While hidden the list is only stored; show() pushes it to the view later.
     */
    private void handleDataRefreshed(List<AlbumInfo> episodeList)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(logTag, ">> handleDataRefreshed, new data size=" + episodeList.size());
        this.albumList = episodeList;
        // The shown flag is set by show() after its own push, so data arriving before that waits
        // for show().
        if (shown) {
            setEpisodeList(episodeList);
        }
    }

    /**
     * Order matters: setupEpisodeView needs the references found by inflateViews, and showLoading
     * keeps the list hidden until the ready callback.
     */
    private void initViews2()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(logTag, ">> initViews()");
        inflateViews(context);
        setupEpisodeView();
        showLoading();
    }

    private void inflateViews(Context context)
    {
        // Inflated without a parent, so layout params are supplied explicitly by
        // createLayoutParams.
        contentView = LayoutInflater.from(context).inflate(R.layout.player_episode_content_common_detail, null);
        FrameLayout.LayoutParams params = createLayoutParams();
        contentView.setLayoutParams(params);
        loadingText = (TextView) contentView.findViewById(R.id.txt_loading);
        arrowLeft = (ImageView) contentView.findViewById(R.id.detail_arrow_left);
        arrowRight = (ImageView) contentView.findViewById(R.id.detail_arrow_right);
        episodeListView = (EpisodeListView) contentView.findViewById(R.id.view_episodelistview);
    }

    /**
     * Chooses the selected-text colour: the configured selected colour, or the normal colour so
     * the selected item looks like any other. It then forces a full push.
     */
    public void updateTextStyle(boolean isSelected)
    {

        ContentConfig config = styleConfig;

        ItemStyleParamBuilder itemStyle = new ItemStyleParamBuilder();
        itemStyle.setTextNormalColor(config.getTextNormalColor()).setTextFocusedColor(config.getTextFocusedColor())
                .setParentTextNormalColor(config.getParentTextNormalColor());
        if (isSelected) {
            itemStyle.setTextSelectedColor(config.getTextSelectedColor());
        } else {
            itemStyle.setTextSelectedColor(config.getTextNormalColor());
        }
        episodeListView.setItemTextStyle(itemStyle);

        selectionChanged = true;
        setEpisodeList(albumList);
    }

    /**
     * Falls back to full width and a 165dp height when the inflated view carries no params, and
     * centres vertically unless the config asks for a centred layout.
     */
    private FrameLayout.LayoutParams createLayoutParams()
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (params == null)
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.dimen_165dp));
        if (!styleConfig.isCenterLayout())
            params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    /**
     * Copies sizes, colours, tips, popup and corner settings from the ContentConfig into the list
     * view, attaches the three listeners, then sets margins and arrow positions.
     */
    private void setupEpisodeView()
    {
        ContentConfig config = styleConfig;

        episodeListView.setPageType(100);
        episodeListView.setItemBackgroundResource(config.getItemBackgroundResource());
        DimensParamBuilder dimens = new DimensParamBuilder();
        dimens.setChildTextSizeResId(config.getChildTextSizeResId())
                .setChildWidth(config.getChildWidth())
                .setChildHeight(config.getChildHeight())
                .setItemSpacing(config.getItemSpacing())
                .setParentHeight(config.getParentHeight())
                .setParentLayoutMode(config.getParentLayoutMode())
                .setParentTextSizeResId(config.getParentTextSizeResId());
        episodeListView.setDimens(dimens);

        ItemStyleParamBuilder itemStyle = new ItemStyleParamBuilder();
        itemStyle.setTextNormalColor(config.getTextNormalColor()).setTextFocusedColor(config.getTextFocusedColor())
                .setTextSelectedColor(config.getTextSelectedColor()).setParentTextNormalColor(config.getParentTextNormalColor());
        episodeListView.setItemTextStyle(itemStyle);

        if (null != config.getCornerImgMargins()) {
            episodeListView.setCornerImgMargins(config.getCornerImgMargins());
        }
        episodeListView.setTipsShowLocation(config.getTipsShowLocation());
        episodeListView.setItemDisableTextStyle(config.getItemDisableTextColor(),
                config.getItemDisableParentTextColor());
        episodeListView.setTipsTextColor(config.getTipsTextColor());
        episodeListView.setCornerIconResId(config.getCornerIconResId());
        episodeListView.setEnableRequestFocusByParent(false);

        int marginV = ResUtils.getDimenPixelSize(R.dimen.dimen_0dp);
        episodeListView.setVipImgMargins(marginV, marginV, 0, 0);

        episodeListView.setTipsBgResId(config.getTipsBgResId());
        episodeListView.setTipsTextSizeResId(config.getTipsTextSizeResId());
        PopWindowParams popWindowParams = new PopWindowParams();
        // The tips text size is a resource id, so it is resolved to pixels for the popup.
        popWindowParams.setSize(context.getResources().getDimensionPixelSize(config.getTipsTextSizeResId())).setBg(config.getTipsBgResId())
                .setColor(config.getTipsTextColor()).setMaxNum(9);
        episodeListView.setPopWindowParams(popWindowParams);

        episodeListView.setZoomEnabled(animationEnabled);
        episodeListView.setAutoFocusSelection(autoFocus);
        episodeListView.setEnableRequestFocusByParent(true);

        // Without animation the list's left margin is reduced by its content padding's left inset.
        if (!animationEnabled) {
            Rect pad = episodeListView.getContentPadding();
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "initEpisodeView: content padding=" + pad);
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) episodeListView.getLayoutParams();
            if (params != null) {
                params.leftMargin -= pad.left;
                episodeListView.setLayoutParams(params);
            }
        }

        episodeListView.setOnEpisodeClickListener(episodeClickListener);
        episodeListView.setOnEpisodeFocusChangeListener(episodeFocusListener);
        
        episodeListView.setEpisodelistReadyListener(episodeReadyListener);
        
        // The bottom margin is always 0; only left, top and right come from the config.
        setEpisodeMargins(styleConfig.getEpisodeMarginLeft(), styleConfig.getEpisodeMarginTop(), styleConfig.getEpisodeMarginRight(), 0);
        layoutArrow(arrowLeft, styleConfig.getLeftArrowTopMargin(), styleConfig.getLeftArrowLeftMargin(), 0, 1);
        layoutArrow(arrowRight, styleConfig.getRightArrowTopMargin(), 0, styleConfig.getRightArrowRightMargin(), 2);
    }

    /**
     * Overwrites all four margins with the given values; for non-centred layouts it also centres
     * vertically, both through the layout params and through the view's own gravity.
     */
    private void setEpisodeMargins(int left, int top, int right, int bottom) {
        if (episodeListView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)episodeListView.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            episodeListView.setLayoutParams(params);
            if (LogUtils.mIsDebug) {
                LogUtils.w(logTag, "<<setMargins()");
            }

        }
        if (!styleConfig.isCenterLayout()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)episodeListView.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            episodeListView.setGravity(Gravity.CENTER_VERTICAL);
            episodeListView.setLayoutParams(params);
        }
    }

    //type 1 is left, type 2 is right;
    private void layoutArrow(ImageView view, int marginTop, int marginLeft, int marginRight, int type) {
        // Fresh wrap-content params each call; a type other than 1 or 2 leaves the gravity at its
        // default.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (1 == type) {
            params.gravity = Gravity.LEFT;
        }
        else if (2 == type){
            params.gravity = Gravity.RIGHT;
        }
        params.setMargins(marginLeft, marginTop, marginRight, 0);
        view.setLayoutParams(params);
    }

    /**
     * set data to EpisodelistView
     *
     * @param episodeInfoList
     */
    private void setEpisodeList(List<AlbumInfo> episodeInfoList) {
        // Needs both a selection and a non-empty list, otherwise it only clears selectionChanged.
        // It builds an EpisodeData for the selected album as the view's current item, then picks a
        // full setDataSource or an in-place updateDataSource.
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> setEpisodelist");
        }
        if (selectedAlbum == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "setEpisodelist, video does not set!!!");
            }
            selectionChanged = false;
            return;
        }
        if (ListUtils.isEmpty(episodeInfoList)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "setEpisodelist episode list is null!!!");
            }
            selectionChanged = false;
            return;
        }

        // Marks the selected item by tvQid plus play order as a string, so a play order of 5
        // becomes "5".
        EpisodeData albumInfo = new EpisodeData();
        albumInfo.setTvId(selectedAlbum.getAlbum().tvQid);
        albumInfo.setOrder(String.valueOf(selectedAlbum.getPlayOrder()));
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "setEpisodelist albuminfo :" + selectedAlbum);
        }

        // at this time, data changed to new constructed list, so do comparison
        // if it need to update data source of episode list view
        boolean isDataChanged = episodeDataList == null || episodeInfoList.size() != episodeDataList.size()
                || selectionChanged;

        // Runs on every push that gets this far, so a pay mark icon is requested again on each
        // refresh.
        loadVipIcon(episodeInfoList);
        

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "<< setEpisodelist datachanged=" + isDataChanged
                    + " mSelectionChanged :" + selectionChanged);
        }

        // Lists of the same size are rebuilt and passed to updateDataSource unless
        // selectionChanged is set. For example, replacing 20 albums with 20 others only
        // calls updateDataSource.
        boolean firstFill = !dataSourceSet;
        // True on the first push, when the size differs, or when a selection or style change set
        // the flag; for example going from 20 to 21 albums rebuilds and calls setDataSource.
        if (isDataChanged) {
            episodeDataList = DataExtractor.getAlbumEpisodeDataList(episodeInfoList); // album
                                                                                              // info
                                                                                              // may
                                                                                              // be
                                                                                              // changed
            dataSourceSet = true;
        }
        
        if (isDataChanged) {
            /** setDataSource will trigger update view **/
            episodeListView.setDataSource(episodeDataList, albumInfo);
            // firstFill was captured before dataSourceSet became true, so onDataFilled fires only
            // for the first full fill.
            if (firstFill && itemListener != null)
                itemListener.onDataFilled();
        } else {
            if (!dataSourceSet) {
                /**
                 * setDataSource will trigger update view
                 */
                episodeListView.setDataSource(episodeDataList, albumInfo);
                dataSourceSet = true;
                if (itemListener != null)
                    itemListener.onDataFilled();
            } else {
                // Same-size path: the list is still reconverted, because album details may differ,
                // and handed to updateDataSource instead of a full reset.
                episodeDataList = DataExtractor.getAlbumEpisodeDataList(episodeInfoList);
                episodeListView.updateDataSource(episodeDataList, albumInfo);
            }
        }

        if (selectionChanged) {
            selectionChanged = false;
        }

        // Counts the stored albumList, not the argument; the two are the same object on every call
        // in this class.
        updateArrowVisibility(albumList.size());
    }

    private void updateArrowVisibility(int size) {
        // Ten or more albums show both arrows; nine or fewer hide both.
        if (size >= 10) {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        }
        else {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void show()
    {
        // Repeated calls while shown do nothing; the first call inflates the views if getView has
        // not already done so.
        if (!shown) {
            if (contentView == null)
                initViews2();

            if (contentView.getVisibility() != View.VISIBLE)
                contentView.setVisibility(View.VISIBLE);
            setEpisodeList(albumList);
            shown = true;
        }
    }

    /**
     * The content view stays unfocusable until the ready callback reveals the list.
     */
    private void showLoading()
    {
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.album_detail_data_loading);
        episodeListView.setVisibility(View.GONE);
        contentView.setFocusable(false);
    }

    private void hideLoading()
    {
        loadingText.setVisibility(View.GONE);
    }

    private void showLoadFailed()
    {
        loadingText.setText(R.string.video_play_episode_list_failed);
        loadingText.setVisibility(View.VISIBLE);
        episodeListView.setVisibility(View.GONE);
    }

    /**
     * Only clears the shown flag (and calls onHidden for non-centred layouts); views and data
     * stay, so the next show() pushes the stored list again.
     */
    @Override
    public void hide(boolean hideImmediately)
    {
        if (shown) {
            if (!styleConfig.isCenterLayout()) {
                onHidden();
            }
            shown = false;
        }
    }

    @Override
    public void setItemListener(ItemListener itemListener)
    {
        this.itemListener = itemListener;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    /**
     * Inflates on demand, so a caller can obtain the view before show().
     */
    @Override
    public View getView()
    {
        if (contentView == null)
            initViews2();
        return contentView;
    }

    /**
     * Null until the views have been inflated.
     */
    @Override
    public View getFocusableView()
    {
        return episodeListView;
    }

    public List<AlbumInfo> getAlbumList()
    {
        return albumList;
    }

    @Override
    public int getHeight()
    {
        // A fixed height from resources, separate from the 165dp height used in the content view's
        // layout params.
        return ResUtils.getDimen(R.dimen.dimen_103dp);
    }

    /**
     * A null or empty list is treated as a load failure and is always posted through the handler.
     * A non-empty list is applied at once on the main thread, or posted from other threads.
     */
    public void setData(List<AlbumInfo> episodeList)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(logTag, ">> setData, data size=" + (episodeList == null ? 0 : episodeList.size()));
        if (ListUtils.isEmpty(episodeList)) {
            // empty list means load failed!
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_LOAD_FAILED, null));
        } else if (episodeList == null || episodeList.size() > 0) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // Direct run
                handleDataRefreshed(episodeList);
            } else {
                // handler message
                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_DATA_REFRESHED, episodeList));
            }
        }
    }

    /**
     * The same thread rule as setData; a null selection is forwarded and then ignored.
     */
    public void setSelectedAlbum(AlbumInfo video) {
        // need be changed in main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Direct run
            handleSelectionRefreshed(video);
        } else {
            // handler message
            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SELECTOR_REFRESHED, video));
        }
    }

    private void onHidden() {

    }

    /**
     * The converted list last given to the view; while it is null the next push counts as changed
     * and does a full setDataSource.
     */
    private List<EpisodeData> episodeDataList;

    //vip icon
    public void loadVipIcon(List<AlbumInfo> episodeInfoList) {
        for(AlbumInfo info: episodeInfoList) {
            String url = DataExtractor.getPayMarkUrl(info);
            if (!StringUtils.isEmpty(url)) {
                VipCornerProvider.loadCorner(url, new VipCornerProvider.DrawableCallback() {

                    @Override
                    public void onDrawableReady(Drawable drawable) {
                        if (drawable != null) {
                            episodeListView.setVipIcon(drawable);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Clicks arrive as EpisodeData; the tvId is matched back to an AlbumInfo so the listener gets
     * the album and its play order.
     */
    private EpisodeListView.OnEpisodeClickListener episodeClickListener = new EpisodeListView.OnEpisodeClickListener() {

        @Override
        public void onEpisodeClick(View v, EpisodeData album) {
            // Nothing is reported without a listener, a clicked item or stored albums.
            if (itemListener != null && album != null && !ListUtils.isEmpty(albumList)) {
                String tvId = album.getTvId();
                AlbumInfo video = findAlbumByTvId(tvId);

                if (video != null) {
                    /** Call UI-Event listener! **/
                    itemListener.onItemClicked(video, video.getPlayOrder());
                }
            }
        }

        // The position-based overload is left empty; clicks are resolved through the EpisodeData
        // overload.
        @Override
        public void onEpisodeClick(View v, int position) {}
    };

    private EpisodeListView.OnEpisodeFocusChangeListener episodeFocusListener = new EpisodeListView.OnEpisodeFocusChangeListener() {

        @Override
        public void onEpisodeFocus(int position) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, ">> mEpisodeFocusChangedListener.onEpisodeFocus, position=" + position);
            }
        }
    };
    
    /**
     * Called by the list view when it is ready: the loading text is hidden, and if shown the list
     * becomes visible, the content view focusable again, and the arrows are refreshed.
     */
    private EpisodelistReadyListener episodeReadyListener = new EpisodelistReadyListener() {
        @Override
        public void onReady() {
            if (LogUtils.mIsDebug)
                LogUtils.d(logTag, "onReady()");
            hideLoading();
            if (shown) {
                if (episodeListView.getVisibility() != View.VISIBLE) {
                    episodeListView.setVisibility(View.VISIBLE);
                    contentView.setFocusable(true);
                }
                
                updateArrowVisibility(albumList.size());
            }
        }
    };

    /**
     * Linear scan that returns the first album whose tvQid equals the id, or null if none matches.
     */
    private AlbumInfo findAlbumByTvId(String tvId) {
        AlbumInfo clickedAlbum = null;
        for (AlbumInfo album : albumList) {
            if (tvId.equals(album.getAlbum().tvQid)) {
                clickedAlbum = album;
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "getVideo tvid=" + tvId + ", clicked tvid=" + clickedAlbum.getAlbum().tvQid);
                }
                break;
            }
        }
        return clickedAlbum;
    }
}
