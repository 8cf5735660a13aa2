/*
 * Builds and runs the lower part of a live album detail screen: horizontal gallery cards of
 * recommended videos and of a super album, stacked in a vertical scroll layout, plus the analytics
 * pingbacks those cards produce. setVideo binds an IVideo and registers videoDataListener on it.
 * When the video reports new data, the listener masks the type code and posts a message to the
 * main-thread handler. The handler creates or reuses the matching card, fills it and tells every
 * registered LiveDetailCallback that a card was added. Each card is kept in contentHolders under a
 * string tag, and that tag decides which pingback a visibility change sends and which callback an
 * item click reaches.
 */
package com.norlelor.video.app.player.live;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackFactory;
import com.norlelor.pingback.PingbackStore.ADCOUNT;
import com.norlelor.pingback.PingbackStore.GUESSYOURLIKE;
import com.norlelor.pingback.PingbackStore.ISPREVUE;
import com.norlelor.pingback.PingbackStore.KEYWORD;
import com.norlelor.pingback.PingbackStore.NOW_C1;
import com.norlelor.pingback.PingbackStore.NOW_C2;
import com.norlelor.pingback.PingbackStore.NOW_QPID;
import com.norlelor.pingback.PingbackStore.PAGE_CLICK;
import com.norlelor.pingback.PingbackStore.PAGE_SHOW;
import com.norlelor.pingback.PingbackStore.STATE;
import com.norlelor.pingback.PingbackStore.TABID;
import com.norlelor.pingback.PingbackStore.TVSRCHSOURCE;
import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Episode;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.live.LiveDataHelper.ContentType;
import com.norlelor.video.app.player.live.callback.LiveDetailCallback;
import com.norlelor.video.app.player.live.style.LiveItemStyleAlt;
import com.norlelor.video.app.player.live.style.LiveItemStyleNormal;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.ui.config.style.ContentConfig;
import com.norlelor.video.app.player.ui.config.layout.ControlLayoutConfig;
import com.norlelor.video.app.player.ui.overlay.contents.ContentHolder;
import com.norlelor.video.app.player.ui.overlay.contents.OverlayContent;
import com.norlelor.video.app.player.ui.widget.views.VerticalScrollLayout;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveBottomPanel {
    /**
     * Card titles and holder tags are resolved once, when the class is first loaded, so the
     * resource lookup must already work at that point; the tags are compared with equals() to find
     * holders and to pick a pingback.
     */
    private static final String episodeListTitle = ResUtils.getString4(R.string.detail_tab_content_title_episodelist);
    private static final String programListTitle = ResUtils.getString4(R.string.detail_tab_content_title_programlist);
    private static final String recommendTitle = ResUtils.getString4(R.string.detail_tab_content_title_recommend_live);

    /**
     * These tag strings are the only keys used to tell holders apart, so two tags that resolve to
     * equal text would make findContentByTag and sendPingbackByTag unable to tell those cards
     * apart.
     */
    private static final String episodeTag = ResUtils.getString4(R.string.detail_tab_content_tag_episode);
    private static final String programTag = ResUtils.getString4(R.string.detail_tab_content_tag_program);
    private static final String recommendTag = ResUtils.getString4(R.string.detail_tab_content_tag_recommend);
    private static final String superAlbumTag = ResUtils.getString4(R.string.detail_tab_content_tag_superalbum);

    /**
     * Inner (non-static) item listener bound to one list type (1 episode, 2 program, 3 recommend,
     * 4 super album); only clicks are forwarded, to the panel's notifyItemClicked together with
     * that type, while list changes and selections are ignored.
     */
    public class ItemListener<ItemType> implements OverlayContent.ItemListener<ItemType> {
        private int listType;

        public ItemListener(int type) {
            listType = type;
        }

        @Override
        public void onListChanged() {

        }

        @Override
        public void onItemSelected(ItemType itemType, int position) {

        }

        @Override
        public void onItemClicked(ItemType itemType, int position) {
            notifyItemClicked(itemType, position, listType);
        }
    }

    /**
     * Reports the item positions left on screen once a horizontal gallery stops scrolling, tagged
     * with the list type this listener was built with; only type 3 is acted on downstream.
     */
    public class ScrollListener implements LiveGalleryListContent.OnHorizontalScrollListener {
        int listType;

        public ScrollListener(int t) {
            listType = t;
        }

        @Override
        public void onScrollStopped(List<Integer> curShownItems) {
            handleHorizontalScrollStopped(listType, curShownItems);
        }
    }

    /**
     * The host Activity found by getActivityFromView; it is used to build views and also cast to
     * IPingbackContext, so the Activity has to implement that interface.
     */
    private Context context;
    private VerticalScrollLayout scrollLayout;
    private ContentConfig contentConfig;
    /**
     * The video currently bound by setVideo; null until the first setVideo call, and every
     * pingback method returns early while it is null.
     */
    private IVideo currentVideo;
    private IPingbackContext pingbackContext;
    /**
     * Portrait-style item layout, used for the taller recommend gallery and for the super album
     * gallery; landStyle below is used only by the landscape recommend gallery.
     */
    private ControlLayoutConfig portStyle = new LiveItemStyleAlt();
    private ControlLayoutConfig landStyle = new LiveItemStyleNormal();
    /**
     * Decides in createContentByType which recommend gallery variant is built and whether a super
     * album card may be created at all.
     */
    private ContentType contentType;

    /**
     * Holds the created cards in insertion order, which is also the order of their views in
     * scrollLayout, so an index from the scroll layout maps straight to a holder; a copy-on-write
     * list lets loops run over a snapshot while new holders are appended.
     */
    private List<ContentHolder> contentHolders = new CopyOnWriteArrayList<ContentHolder>();
    /**
     * Listeners are called in the order they were added; null is rejected by addPanelListener but
     * the same callback can be added more than once and would then be called once per
     * registration.
     */
    private List<LiveDetailCallback> panelListeners = new ArrayList<LiveDetailCallback>(); // listeners notified of panel events.

    /**
     * Set to true by the first setVideo call; until then onChildVisibilityChanged records
     * visibility but sends no pingback, because the pingback fields come from currentVideo.
     */
    private boolean pingbackFieldsReady = false;
    private boolean supportsWindowPlay; // Whether album detail window play is supported.

    /**
     * Runs on the main looper so card creation and view changes happen on the UI thread whatever
     * thread the data callback arrived on; codes 1 to 3 carry the IVideo in msg.obj, code 4
     * carries nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 is posted for data type 1 and refreshes the episode card.
                case 1:
                    IVideo v = (IVideo) msg.obj;
                    handleEpisodeDataReady(v);
                    break;

                // Code 2 is posted for data type 4 and fills the recommend card.
                case 2:
                    IVideo v1 = (IVideo) msg.obj;
                    handleRecommendDataReady(v1);
                    break;

                // Code 3 is posted for data type 8 and fills the super album card.
                case 3:
                    IVideo v2 = (IVideo) msg.obj;
                    handleSuperAlbumDataReady(v2);
                    break;

                // Only creates or reuses the recommend card, without setting its data or notifying
                // listeners.
                case 4:
                    createContentByType(4);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Translates data-change events from the bound IVideo into handler messages; exceptions
     * reported by the video are ignored.
     */
    private IVideo.OnVideoDataChangedListener videoDataListener = new IVideo.OnVideoDataChangedListener() {

        @Override
        public void onException(int type) {
        }

        @Override
        public void onVideoDataChanged(int type) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, ">> onVideoDataChanged, data type=" + Integer.toHexString(type) + ", video=" + currentVideo);
            }

            // Only the low 12 bits select the data kind, so higher flag bits are ignored; for
            // example type 0x1004 masks to 4 and posts message 2 for the recommend card, while
            // 0x0002 matches no branch and is just logged.
            int dataType = (type & 0xfff);
            // The video is read once here and sent with the message, so the handler works on the
            // video bound when the event arrived even if setVideo runs before the message is
            // handled.
            IVideo video = currentVideo;

            if (1 == dataType) {
                handler.sendMessage(handler.obtainMessage(1, video));
            } else if (4 == dataType) {
                handler.sendMessage(handler.obtainMessage(2, video));
            } else if (8 == dataType) {
                handler.sendMessage(handler.obtainMessage(3, video));
            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "Unhandled data type " + Integer.toHexString(dataType));
                }
            }
        }
    };

    /**
     * Field initializers run in textual order before the constructor body, so this tag is set
     * before the constructor logs; the identity hash lets log lines from two panels be told apart.
     */
    private final String logTag = "LiveAlbumDetail/LiveBottomPanel@" + Integer.toString(this.hashCode());

    /**
     * Returns the Activity behind a view. A context whose class name contains DecorContext is
     * unwrapped by reading its private mPhoneWindow field through reflection and calling
     * getContext() on that window; any reflection failure is printed and gives null. Any other
     * context is cast to Activity directly, which throws ClassCastException if it is not one.
     */
    public static Activity getActivityFromView(View view) {
        Activity activity;
        if (view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
            try {
                Field field = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                field.setAccessible(true);
                Object obj = field.get(view.getContext());
                Method method = obj.getClass().getMethod("getContext");
                activity = (Activity) method.invoke(obj);
            } catch (Exception e) {
                e.printStackTrace();
                activity = null;
            }
        } else {
            activity = (Activity) view.getContext();
        }
        return activity;
    }

    /**
     * Wires the panel to an inflated detail view: the view must contain a VerticalScrollLayout
     * with id detail_scroll_view, and its Activity must implement IPingbackContext. No cards exist
     * yet after construction; they appear only when data events arrive after setVideo.
     */
    public LiveBottomPanel(View view, ConfigProvider provider, ContentType contentType) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "onstruct BottomPanel.");
        }
        scrollLayout = (VerticalScrollLayout) view.findViewById(R.id.detail_scroll_view);
        contentConfig = provider.getContentConfig();
        context = getActivityFromView(view);
        // A null Activity from getActivityFromView casts to null here, and the pingback methods
        // then return early on their null checks.
        pingbackContext = (IPingbackContext) context;
        this.contentType = contentType;
        // Window play counts as supported only when the config provider, the global window-play
        // feature switch and the build settings all allow it; if any one is false the flag stays
        // false.
        supportsWindowPlay = provider.isWindowPlaySupported() && com.norlelor.video.lib.share.ifmanager.bussnessIF.player.window.WindowPlayFeature.isEnabled() && ProjectManager.getInstance().getBuild().isSupportAlbumDetailWindowPlay();
        createContentByType(1);
    }

    /**
     * Creates the card for an IVideo data type, or returns the existing one; only 4 (recommend)
     * and 8 (super album) are handled, and every other value, as well as a content type with no
     * layout for the data, logs and returns null.
     */
    private OverlayContent<?, ?> createContentByType(int dataType) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> createContentByType, IVideo data type=" + dataType);
        }
        OverlayContent<?, ?> content = null;
        switch (dataType) {
            case 4:
                // Episode, single video and episode-default screens get the taller portrait-style
                // recommend gallery; programs and single-video-default screens get the landscape
                // one. For example TYPE_PROGRAMS with type 4 builds the 250dp-high landscape
                // gallery.
                if (contentType == ContentType.TYPE_EPISODE || contentType == ContentType.TYPE_SINGLE_VIDEO || contentType == ContentType.TYPE_EPISODE_DEFAULT) {
                    content = createPortRecommendContent();
                } else if (contentType == ContentType.TYPE_PROGRAMS || contentType == ContentType.TYPE_SINGLE_VIDEO_DEFAULT) {
                    content = createLandRecommendContent();
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, "unhandled case type=" + dataType + ", mContentType=" + contentType);
                    }
                }
                break;
            case 8:
                // A super album card is built only for episode, program and single video screens;
                // the default content types get none.
                if (contentType == ContentType.TYPE_EPISODE || contentType == ContentType.TYPE_PROGRAMS || contentType == ContentType.TYPE_SINGLE_VIDEO) {
                    content = createSuperAlbumContent(currentVideo);
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(logTag, "unhandled case type=" + dataType + ", mContentType=" + contentType);
                    }
                }
                break;
            default:
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "createContentByType, unhandled type=" + dataType);
                }
                break;
        }
        return content;
    }

    /**
     * Fills the card returned for type 1 with the video's episode list, then announces card event
     * 2 if the current video is a source type and event 1 otherwise; nothing is announced when no
     * card is returned.
     */
    private void handleEpisodeDataReady(final IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> handleEpisodeDataReady, video=" + video);
        }
        OverlayContent<?, ?> content = createContentByType(1);
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "handleEpisodeDataReady, content=" + content);
        }
        if (content != null) {
            ((LiveContentWrapper<List<IVideo>, IVideo>) content).setData(video.getEpisodeVideos());

            // The choice reads currentVideo, not the video passed in, so it follows whichever
            // video is bound when the message is handled.
            if (!currentVideo.isSourceType()) {
                notifyCardAdded(1);
            } else {
                notifyCardAdded(2);
            }
        }
    }

    /**
     * Fills the recommend card with the video's recommendations and announces card event 3;
     * public, so a caller may also drive it directly, which creates the card if it does not exist
     * yet.
     */
    public void handleRecommendDataReady(final IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> handleRecommendDataReady, video=" + video);
        }
        OverlayContent<?, ?> content = createContentByType(4);
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "handleRecommendDataReady, content=" + content);
        }
        if (content != null) {
            ((LiveContentWrapper<List<IVideo>, IVideo>) content).setData(video.getRecommendations());

            notifyCardAdded(3);
        }
    }

    /**
     * Fills the super album card from currentVideo's super list, not from the video carried in the
     * message, and announces card event 4.
     */
    private void handleSuperAlbumDataReady(final IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> handleSuperAlbumDataReady, video=" + video);
        }
        OverlayContent<?, ?> content = createContentByType(8);
        if (content != null) {
            ((LiveContentWrapper<List<IVideo>, IVideo>) content).setData(currentVideo.getSuperList());

            notifyCardAdded(4);
        }
    }

    /**
     * Sends the "guess you like" shown pingback for the recommend items on screen. It takes the
     * first and last shown positions, clamps the last one to the end of the recommendation list
     * and reports every album in that range; it expects the positions in ascending order with no
     * gaps.
     */
    private void sendGuessLikeShown(List<Integer> curShownItems) {
        if (ListUtils.isEmpty(curShownItems)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "sendGuessLikeShown, list is empty.");
            }
            return;
        }
        if (currentVideo == null) {
            LogUtils.e(logTag, "sendGuessLikeShown null == mCurVideoData");
            return;
        }

        List<IVideo> videoList = currentVideo.getRecommendations();
        if (ListUtils.isEmpty(videoList)) {
            LogUtils.e(logTag, "sendGuessLikeShown recommendList is empty");
            return;
        }
        Album album = currentVideo.getAlbum();
        // An empty list was rejected above, so size is at least 1 and both get(0) and get(size -
        // 1) are valid.
        int size = curShownItems.size();
        int start = curShownItems.get(0);
        // The end is the smaller of the last shown position and the last recommendation index; for
        // example shown [2, 3, 4, 5] with 4 recommendations gives start 2 and end 3, so albums 2
        // and 3 are reported.
        int end = curShownItems.get(size - 1) < videoList.size() - 1 ? curShownItems.get(size - 1) : videoList.size() - 1;
        LogUtils.e(logTag, "sendGuessLikeShown size=" + size + ", start=" + start + ", end=" + end);
        List<Album> albumList = new ArrayList<Album>();
        Album shownAlbum;
        // If start is greater than end the loop adds nothing, the album list stays empty and no
        // pingback is sent.
        for (int i = start; i <= end; i++) {
            shownAlbum = videoList.get(i).getAlbum();
            albumList.add(shownAlbum);
        }
        // Event id, bucket and area are taken from the first shown album only and stand for the
        // whole batch.
        Album eventIdAlbumEntry = null;
        if (!ListUtils.isEmpty(albumList))
            eventIdAlbumEntry = albumList.get(0);

        if (eventIdAlbumEntry != null) {
            StringBuilder albumListBuilder = new StringBuilder();
            StringBuilder sourceListBuilder = new StringBuilder();
            int len = albumList.size();
            // Every album but the last is followed by a comma and the last is appended without
            // one, so three albums with ids a, b and c give "a,b,c"; the source list is built the
            // same way and stays aligned with the ids.
            for (int i = 0; i < len - 1; i++) {
                albumListBuilder.append(albumList.get(i).qpId).append(",");
                sourceListBuilder.append(albumList.get(i).getSource()).append(",");
            }
            // last one.
            albumListBuilder.append(albumList.get(len - 1).qpId);
            sourceListBuilder.append(albumList.get(len - 1).getSource());

            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "sendGuessLikeShown:, aid=" + album.qpId + ", eventid=" + eventIdAlbumEntry.eventId + ", cid=" + album.chnId + ", bkt="
                        + eventIdAlbumEntry.bkt + ", area=" + eventIdAlbumEntry.area + ", taid=" + eventIdAlbumEntry.qpId + ", tcid=" + eventIdAlbumEntry.chnId + ", sourceList="
                        + sourceListBuilder.toString() + ", albumlist=" + albumListBuilder.toString());
            }

            // The aid and cid fields describe the album being viewed, not a shown one; the uid is
            // "NA" for a logged-out user.
            PingbackFactory.instance().createPingback(12)
                    .addItem(GUESSYOURLIKE.PPUIDTYPE.PPUID_TYPE(getUid()))
                    .addItem(GUESSYOURLIKE.AIDTYPE.AID_TYPE(album.qpId))
                    .addItem(GUESSYOURLIKE.EVENTIDTYPE.EVENT_ID(eventIdAlbumEntry.eventId))
                    .addItem(GUESSYOURLIKE.CIDTYPE.CID_TYPE(String.valueOf(album.chnId)))
                    .addItem(GUESSYOURLIKE.BKTTYPE.BKT_TYPE(eventIdAlbumEntry.bkt))
                    .addItem(GUESSYOURLIKE.AREATYPE.AREA_TYPE(eventIdAlbumEntry.area))
                    .addItem(GUESSYOURLIKE.ALBUMLISTTYPE.ALBUMLIST_TYPE(albumListBuilder.toString()))
                    .addItem(GUESSYOURLIKE.SOURCETYPE.SOURCE_TYPE(sourceListBuilder.toString()))
                    .post();
        }
    }

    /**
     * Sends the page-show pingback for the super album block (block SERIES), only when a video is
     * bound and a pingback context exists.
     */
    private void sendSuperAlbumShowPingback() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">>sendSuperAlbumShow");
        }

        if (null == currentVideo) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(logTag, "<<sendSuperAlbumShow null == videodata");
            }
            return;
        }
        if (null != pingbackContext) {
            // The rfr, album_detail_e, videolist, rec and series fields are copied from the
            // Activity's pingback context; the other fields are fixed or empty, apart from channel
            // and album id taken from the current video.
            PingbackFactory.instance().createPingback(16)
                    .addItem(PAGE_SHOW.BTSPTYPE.BSTP_1)//bstp fix 1
                    .addItem(PAGE_SHOW.C1TYPE.C1_TYPE(currentVideo.getChannelId() + ""))//c1
                    .addItem(PAGE_SHOW.QTCURLTYPE.DETAIL)//qtcurl
                    .addItem(PAGE_SHOW.QPLDTYPE.QPLD_TYPE(currentVideo.getAlbumId()))//qpld
                    .addItem(pingbackContext.getItem("rfr"))//rfr
                    .addItem(PAGE_SHOW.SHOWPAYTYPE.NULL)//showpay
                    .addItem(PAGE_SHOW.SHOWBUYVIPTYPE.NULL)//showbuyvip
                    .addItem(pingbackContext.getItem("album_detail_e"))//album_detail_e
                    .addItem(PAGE_SHOW.TDTYPE.NULL)//td
                    .addItem(PAGE_SHOW.BLOCKTYPE.SERIES)//block
                    .addItem(PAGE_SHOW.PLIDTYPE.PLID_NULL)//plid
                    .addItem(PAGE_SHOW.C2TYPE.C2_NULL)//c2
                    .addItem(PAGE_SHOW.QY_PRVTYPE.NULL)//qy_prv
                    .addItem(PAGE_SHOW.RTYPE.R_TYPE(""))//r
                    .addItem(PAGE_SHOW.S2TYPE.NULL)//s2
                    .addItem(PAGE_SHOW.TABIDTYPE.NULL)//tabid
                    .addItem(PAGE_SHOW.RLINKTYPE.NULL)//rlink
                    .addItem(PAGE_SHOW.TVSRCHSOURCETYPE.NULL)//tvsrchsource
                    .addItem(PAGE_SHOW.CARDTYPE.NULL)//cardtype
                    .addItem(PAGE_SHOW.TVLOGINTYPE.NULL)//tv_login
                    .addItem(PAGE_SHOW.S1TYPE.S1_NULL)//s1
                    .addItem(PAGE_SHOW.VIP_RATE.NULL)//vip_rate
                    .addItem(PAGE_SHOW.ALLITEMTYPE.NULL)//allitem
                    .addItem(PAGE_SHOW.DFTITEMTYPE.NULL)//dftitem
                    .addItem(PAGE_SHOW.LINETYPE.NULL)//line
                    .addItem(PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(""))//rseat
                    .addItem(PAGE_SHOW.FLOWTYPE.NULL)//flow
                    .addItem(PAGE_SHOW.ISQRTYPE.NULL)//isqr
                    .addItem(PAGE_SHOW.COUNTTYPE.COUNT_NULL)//count
                    .addItem(pingbackContext.getItem("videolist"))//videolist
                    .addItem(pingbackContext.getItem("rec"))//rec
                    .addItem(pingbackContext.getItem("series"))//series
                    .addItem(PAGE_SHOW.STARTYPE.NULL)//star
                    .addItem(PAGE_SHOW.TABSRCTYPE.NULL)//tab_src
                    .addItem(PAGE_SHOW.ISCONTENTTYPE.NULL)//iscontent
                    .addItem(PAGE_SHOW.SAWITEMTYPE.NULL)//saw_item
                    .addItem(PAGE_SHOW.ADCOUNTTYPE.NULL)//adcount
                    .post();
        }
    }

    /**
     * Sends the page-show pingback for the episode list block (block VIDEOLIST), with the same
     * field layout as the super album one apart from the block value and pingback type.
     */
    private void sendEpisodePageShowPingback() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> sendEpisodePageShowPingback");
        }
        if (currentVideo == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(logTag, "sendEpisodePageShowPingback null == videodata");
            }
            return;
        }
        if (pingbackContext == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "sendEpisodePageShowPingback, mPingbackContext is null.");
            }
            return;
        }

        PingbackFactory.instance().createPingback(32)
                .addItem(PAGE_SHOW.BTSPTYPE.BSTP_1)//bstp fix 1
                .addItem(PAGE_SHOW.C1TYPE.C1_TYPE(currentVideo.getChannelId() + ""))//c1
                .addItem(PAGE_SHOW.QTCURLTYPE.DETAIL)//qtcurl
                .addItem(PAGE_SHOW.QPLDTYPE.QPLD_TYPE(currentVideo.getAlbumId()))//qpld
                .addItem(pingbackContext.getItem("rfr"))//rfr
                .addItem(PAGE_SHOW.SHOWPAYTYPE.NULL)//showpay
                .addItem(PAGE_SHOW.SHOWBUYVIPTYPE.NULL)//showbuyvip
                .addItem(pingbackContext.getItem("album_detail_e"))//album_detail_e
                .addItem(PAGE_SHOW.TDTYPE.NULL)//td
                .addItem(PAGE_SHOW.BLOCKTYPE.VIDEOLIST)//block
                .addItem(PAGE_SHOW.PLIDTYPE.PLID_NULL)//plid
                .addItem(PAGE_SHOW.C2TYPE.C2_NULL)//c2
                .addItem(PAGE_SHOW.QY_PRVTYPE.NULL)//qy_prv
                .addItem(PAGE_SHOW.RTYPE.R_TYPE(""))//r
                .addItem(PAGE_SHOW.S2TYPE.NULL)//s2
                .addItem(PAGE_SHOW.TABIDTYPE.NULL)//tabid
                .addItem(PAGE_SHOW.RLINKTYPE.NULL)//rlink
                .addItem(PAGE_SHOW.TVSRCHSOURCETYPE.NULL)//tvsrchsource
                .addItem(PAGE_SHOW.CARDTYPE.NULL)//cardtype
                .addItem(PAGE_SHOW.TVLOGINTYPE.NULL)//tv_login
                .addItem(PAGE_SHOW.S1TYPE.S1_NULL)//s1
                .addItem(PAGE_SHOW.VIP_RATE.NULL)//vip_rate
                .addItem(PAGE_SHOW.ALLITEMTYPE.NULL)//allitem
                .addItem(PAGE_SHOW.DFTITEMTYPE.NULL)//dftitem
                .addItem(PAGE_SHOW.LINETYPE.NULL)//line
                .addItem(PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(""))//rseat
                .addItem(PAGE_SHOW.FLOWTYPE.NULL)//flow
                .addItem(PAGE_SHOW.ISQRTYPE.NULL)//isqr
                .addItem(PAGE_SHOW.COUNTTYPE.COUNT_NULL)//count
                .addItem(pingbackContext.getItem("videolist"))//videolist
                .addItem(pingbackContext.getItem("rec"))//rec
                .addItem(pingbackContext.getItem("series"))//series
                .addItem(PAGE_SHOW.STARTYPE.NULL)//star
                .addItem(PAGE_SHOW.TABSRCTYPE.NULL)//tab_src
                .addItem(PAGE_SHOW.ISCONTENTTYPE.NULL)//iscontent
                .addItem(PAGE_SHOW.SAWITEMTYPE.NULL)//saw_item
                .addItem(PAGE_SHOW.ADCOUNTTYPE.NULL)//adcount
                .post();
    }

    /**
     * Returns the index of the first entry whose tv id equals current's, or -1 when the list is
     * null or empty, current is null, or no entry matches.
     */
    private int findVideoIndex(List<IVideo> list, IVideo current) {
        int index = -1;
        if (ListUtils.isEmpty(list)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "find, list is null or empty!!");
            }
        } else if (current == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "find, current is null!!");
            }
        } else {
            int len = list.size();
            IVideo tmp;
            for (int i = 0; i < len; i++) {
                tmp = list.get(i);
                if (tmp.getTvId().equals(current.getTvId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Sends the click pingback for an episode or program item; it returns silently if no video is
     * bound, the clicked item is null, the bound video is not in its own episode list, the clicked
     * item has no episode, or there is no pingback context.
     */
    private void sendEpisodeClickPingback(IVideo stuff, int clickIndex) {
        if (currentVideo == null) {
            return;
        }

        if (stuff == null) {
            return;
        }

        // The "now episode" field needs the position of the video playing now, found by tv id in
        // the bound video's episode list.
        int curIndex = findVideoIndex(currentVideo.getEpisodeVideos(), currentVideo);
        if (curIndex < 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "sendEpisodeClickPingback, invalid current index!!!");
            }
            return;
        }
        // Both positions are reported 1-based; a click on position 0 while the current video sits
        // at index 2 reports rseat 1 and now_episode 3.
        clickIndex += 1;// pingback start from 1.
        curIndex += 1;
        Episode episode = stuff.getEpisode();
        if (episode == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(logTag, "sendEpisodeClickPingback: episode not found!!");
            }
            return;
        }
        if (pingbackContext == null) {
            return;
        }

        // A preview episode is reported as isprevue "1", any other as "0", and the r field carries
        // the clicked episode's tvQid.
        boolean preview = episode.isFlower();
        String aid = episode.tvQid;

        String prevue = preview ? "1" : "0";

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "sendEpisodeClickPingback albumId=" + aid + ", curPosition=" + curIndex + ", position=" + clickIndex + ", prevue=" + prevue);
        }

        PingbackFactory.instance().createPingback(3)
                .addItem(PAGE_CLICK.RTYPE.R_TYPE(aid))//r
                .addItem(PAGE_CLICK.BLOCKTYPE.VIDEOLIST)//block
                .addItem(PAGE_CLICK.RTTYPE.RT_I)//rt
                .addItem(PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(String.valueOf(clickIndex)))//rseat, position starts from 1
                .addItem(PAGE_CLICK.RPAGETYPE.DETAIL)//rpage
                .addItem(ISPREVUE.ISPREVUE_TYPE(prevue))//isprevue
                .addItem(PAGE_CLICK.C1TYPE.C1_TYPE(String.valueOf(currentVideo.getChannelId())))//c1
                .addItem(PAGE_CLICK.PLIDTYPE.PLID_NULL)//PLID
                .addItem(PAGE_CLICK.LETTEREXISTTYPE.LETTER_EXIST_NULL)//LETTEREXIST
                .addItem(PAGE_CLICK.C2TYPE.C2_NULL)//c2
                .addItem(PAGE_CLICK.COUNTTYPE.COUNT_NULL)//count
                .addItem(PAGE_CLICK.S1TYPE.S1_NULL)//s1
                .addItem(pingbackContext.getItem("album_detail_e"))//album_detail_e
                .addItem(pingbackContext.getItem("rfr"))//rfr
                .addItem(TABID.NULL)//tabid
                .addItem(TVSRCHSOURCE.NULL)//tvsrchsource
                .addItem(KEYWORD.NULL)//keyword
                .addItem(NOW_C1.NULL)//now_c1
                .addItem(NOW_QPID.NULL)//now_qpid
                .addItem(NOW_C2.NULL)//now_c2
                .addItem(STATE.NULL)//state
                .addItem(ADCOUNT.NULL)//adcount
                .addItem(pingbackContext.getItem("showpay"))//showpay
                .addItem(pingbackContext.getItem("album_detail_e"))//album_detail_e
                .addItem(PAGE_CLICK.VIP_RATE.NULL)//vip_rate
                .addItem(PAGE_CLICK.NOW_EPISODETYPE.ITEM(Integer.toString(curIndex)))//now_episode, position of the current episode
                .addItem(PAGE_CLICK.COPYTYPE.NULL)//copy
                .addItem(PAGE_CLICK.FLOWTYPE.NULL)//flow
                .addItem(PAGE_CLICK.ALLITEMTYPE.NULL)//allitem
                .addItem(PAGE_CLICK.DFTITEMTYPE.NULL)//dftitem
                .addItem(PAGE_CLICK.LINETYPE.NULL)//line
                .addItem(PAGE_CLICK.HISSRCHTYPE.NULL)//hissrch
                .addItem(PAGE_CLICK.S2Type.NULL)//s2
                .addItem(pingbackContext.getItem("videolist"))//videolist
                .addItem(pingbackContext.getItem("rec"))//rec
                .addItem(pingbackContext.getItem("series"))//series
                .addItem(PAGE_CLICK.STARTYPE.NULL)//star
                .addItem(PAGE_CLICK.SAWITEMTYPE.NULL)//saw_item
                .addItem(PAGE_CLICK.ISADTYPE.NULL)//is_ad
                .post();
    }

    /**
     * Returns the account uid for a logged-in user and the fixed "NA" otherwise, as the PPUID of
     * the guess-you-like pingback.
     */
    private String getUid() {
        String uid = "NA";
        if (ServiceManager2.getAccountManager().isLogin(context)) {
            uid = ServiceManager2.getAccountManager().getUid();
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "<<getUid" + uid + ",context=" + context);
        }
        return uid;
    }

    /**
     * Layout for the portrait-style galleries: full width and 320dp high, with a small top margin
     * only for the first card; it must be built before the new holder is added, since
     * isFirstContent counts holders.
     */
    private LinearLayout.LayoutParams createPortGalleryParams() {
        LogUtils.d(logTag, "createPortGalleryParams");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.dimen_320dp));
        if (isFirstContent()) {
            // Add margin-top to create distance.
            params.topMargin = ResUtils.getDimen(R.dimen.dimen_05dp);
        }

        return params;
    }

    /**
     * Layout for the landscape recommend gallery: full width and 250dp high, with a top margin
     * only when it is the first card.
     */
    private LinearLayout.LayoutParams createLandGalleryParams() {
        LogUtils.d(logTag, "createLandGalleryParams");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.dimen_250dp));
        if (isFirstContent()) {
            params.topMargin = ResUtils.getDimen(R.dimen.dimen_010dp);
        }

        return params;
    }

    /**
     * True while no holder has been added; the create methods ask before adding their own holder,
     * so the answer is about the card being built.
     */
    private boolean isFirstContent() {
        boolean ret = false;
        if (contentHolders.size() == 0) {
            ret = true;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, "<< isFirstContent, ret=" + ret);
        }
        return ret;
    }

    /**
     * Creates the landscape recommend gallery once and returns the same wrapper on later calls,
     * keyed by recommendTag; creating it wires click and scroll listeners with list type 3.
     */
    private OverlayContent<List<IVideo>, IVideo> createLandRecommendContent() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> createLandRecommend");
        }
        // The lookup makes creation idempotent: repeated data events for recommendations refill
        // one card instead of stacking new ones.
        LiveContentWrapper<List<IVideo>, IVideo> ret = (LiveContentWrapper<List<IVideo>, IVideo>) findContentByTag(recommendTag);
        if (ret != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "createLandRecommend, Recommend content create already, wrapper=" + ret);
            }
            return ret;
        }

        OverlayContent<List<IVideo>, IVideo> content = new LiveGalleryListContent(context, landStyle, recommendTitle, false, false, true);
        ret = new LiveContentWrapper<List<IVideo>, IVideo>(context, content);

        ret.setItemListener(new ItemListener<IVideo>(3));

        ret.setOnHorizontalScrollListener(new ScrollListener(3));

        View view = ret.getView();
        if (view.getParent() == null) {
            // The view is attached only while the scroll layout has fewer than two children, so a
            // third child is never added from here; when that limit is hit the card is still shown
            // and kept in a holder, but its view is not in the layout.
            if (scrollLayout.getChildCount() < 2) {
                scrollLayout.addView(view, createLandGalleryParams());
            }
        }
        // Selecting currentVideo here means a video bound before the card existed is highlighted
        // as soon as the card appears.
        ret.show();
        ret.setSelection(currentVideo);

        ContentHolder holder = new ContentHolder(recommendTag, 3, ret);

        // Only the first card links its upward focus to the album full button, so pressing up from
        // the top card on a remote lands there.
        if (isFirstContent()) {
            // The first content moves focus up to the album full button.
            content.getFocusableView().setNextFocusUpId(R.id.share_detail_btn_album_full);
        }

        // The holder is appended after the view, so its index matches the view's position among
        // the cards that were added.
        contentHolders.add(holder);

        return ret;
    }

    /**
     * Portrait-style twin of createLandRecommendContent: same caching by recommendTag, list type 3
     * and two-child limit, but with LiveItemStyleAlt items and the 320dp layout.
     */
    private OverlayContent<List<IVideo>, IVideo> createPortRecommendContent() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> createPortRecommend");
        }
        LiveContentWrapper<List<IVideo>, IVideo> ret = (LiveContentWrapper<List<IVideo>, IVideo>) findContentByTag(recommendTag);
        if (ret != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "createPortRecommend, Recommend content create already, wrapper=" + ret);
            }
            return ret;
        }

        OverlayContent<List<IVideo>, IVideo> content = new LiveGalleryListContent(context, portStyle, recommendTitle, false, false, true);
        ret = new LiveContentWrapper<List<IVideo>, IVideo>(context, content);

        ret.setItemListener(new ItemListener<IVideo>(3));

        ret.setOnHorizontalScrollListener(new ScrollListener(3));

        View view = ret.getView();
        if (view.getParent() == null) {
            if (scrollLayout.getChildCount() < 2) {
                scrollLayout.addView(view, createPortGalleryParams());
            }
        }
        ret.show();
        ret.setSelection(currentVideo);

        ContentHolder holder = new ContentHolder(recommendTag, 3, ret);

        if (isFirstContent()) {
            // The first content moves focus up to the album full button.
            content.getFocusableView().setNextFocusUpId(R.id.share_detail_btn_album_full);
        }

        contentHolders.add(holder);

        return ret;
    }

    /**
     * Creates the super album gallery once, titled with the video's super name (empty text when
     * the video is null), and wires its click and scroll listeners with list type 4.
     */
    private OverlayContent<List<IVideo>, IVideo> createSuperAlbumContent(IVideo v) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> createSuperAlbumContent video=" + v);
        }
        LiveContentWrapper<List<IVideo>, IVideo> ret = (LiveContentWrapper<List<IVideo>, IVideo>) findContentByTag(superAlbumTag);
        if (ret != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "createSuperAlbumContent, SuperAlbum content create already, wrapper=" + ret);
            }
            return ret;
        }

        String title = v != null ? v.getSuperName() : "";

        OverlayContent<List<IVideo>, IVideo> content = new LiveGalleryListContent(context, portStyle, title, false, false, true);
        ret = new LiveContentWrapper<List<IVideo>, IVideo>(context, content);

        ret.setItemListener(new ItemListener<IVideo>(4));

        ret.setOnHorizontalScrollListener(new ScrollListener(4));

        View view = ret.getView();
        // Unlike the recommend galleries, this view is added whatever the scroll layout's child
        // count, as long as it has no parent yet.
        if (view.getParent() == null) {
            scrollLayout.addView(view, createPortGalleryParams());
        }

        ret.show();
        ret.setSelection(currentVideo);

        // Tag and type 4 make visibility send the super album pingback and route clicks to
        // notifySuperAlbumClicked.
        ContentHolder holder = new ContentHolder(superAlbumTag, 4, ret);

        if (isFirstContent()) {
            // The first content moves focus up to the album full button.
            content.getFocusableView().setNextFocusUpId(R.id.share_detail_btn_album_full);
        }

        contentHolders.add(holder);

        return ret;
    }

    /**
     * Moves the highlight in the episode or program card to the given video without rebinding
     * currentVideo; only the first matching holder is updated and nothing happens when neither
     * card exists.
     */
    public void updateHistoryData(IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.i(logTag, ">> updateHistoryData, video=" + video);
        }
        for (ContentHolder holder : contentHolders) {
            if (episodeTag.equals(holder.getTag()) || programTag.equals(holder.getTag())) {
                ((LiveContentWrapper<List<IVideo>, IVideo>) holder.getContent()).setSelection(video);
                break;
            }
        }
    }

    /**
     * Linear search returning the content of the first holder with an equal tag, or null when none
     * exists.
     */
    private OverlayContent<?, ?> findContentByTag(String tag) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> findContentByTag, tag=" + tag);
        }
        for (ContentHolder holder : contentHolders) {
            if (holder.getTag().equals(tag)) {
                return holder.getContent();
            }
        }
        return null;
    }

    /**
     * Same search as findContentByTag but returns the holder itself, or null when no holder has
     * the tag.
     */
    private ContentHolder findHolderByTag(String tag) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> findHolderByTag, tag=" + tag);
        }
        for (ContentHolder holder : contentHolders) {
            if (holder.getTag().equals(tag)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Binds the video to this panel.
     */
    public void setVideo(IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> setVideo, video=" + video);
        }
        // The listener is removed from the old video first, so data events from it no longer reach
        // this panel after a switch.
        if (currentVideo != null) {
            currentVideo.removeListener(videoDataListener); // remove The previous listener.
        }

        currentVideo = video;
        // The argument must not be null, since the listener is added to it straight away.
        currentVideo.addListener(videoDataListener);
        // From now on visibility changes may send pingbacks, because currentVideo can supply their
        // fields.
        pingbackFieldsReady = true;

        // highlight the video in the episode or program list.
        for (ContentHolder holder : contentHolders) {
            // Only the first episode or program holder is updated, as in updateHistoryData.
            if (episodeTag.equals(holder.getTag()) || programTag.equals(holder.getTag())) {
                ((LiveContentWrapper<List<IVideo>, IVideo>) holder.getContent()).setSelection(video);
                break;
            }
        }
    }

    /**
     * Add whom panel should notify.For example when data changed or item selected.
     */
    public void addPanelListener(LiveDetailCallback liveDetailCallback) {
        if (LogUtils.mIsDebug) {
            LogUtils.i(logTag, ">> addPanelListner");
        }
        // Null callbacks are dropped so the notify loops never call a method on null.
        if (liveDetailCallback != null) {
            panelListeners.add(liveDetailCallback);
        }
    }

    /** The scroll layout moved to holder index (down or up): a holder there is now shown. */
    public void onScrollStateChanged(int index, boolean isScrollDown) {
        // Out-of-range indexes, such as a position with no matching card, are ignored; any index
        // in range is reported as now visible.
        if (index >= 0 && index < contentHolders.size()) {
            onChildVisibilityChanged(index, true);
        }
    }

    /**
     * Records a card's visibility by holder index and, once a video has been bound, sends that
     * card's show pingback when it becomes visible; the index must be inside contentHolders, as it
     * is not checked here.
     */
    public void onChildVisibilityChanged(int index, boolean visible) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> onChildVisibilityChanged, index=" + index + ", visible=" + visible);
        }
        String tag;

        // The tag is read before the pingback check so the pingback matches the card whose
        // visibility just changed.
        tag = contentHolders.get(index).getTag();

        contentHolders.get(index).setVisible(visible);

        if (!pingbackFieldsReady) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "onChildVisibilityChanged, common field for Pingback might not initialize!!!");
            }
            return;
        }
        // Hiding a card only updates its holder; pingbacks are sent only on show.
        if (visible) {
            sendPingbackByTag(tag);
        }
    }

    /**
     * Picks the show pingback by tag: recommend sends guess-you-like for the items on screen,
     * super album sends the SERIES page show, episode or program sends the VIDEOLIST page show,
     * and other tags are only logged.
     */
    private void sendPingbackByTag(String tag) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> sendPingbackByTag, tag=" + tag);
        }
        if (recommendTag.equals(tag)) {
            // The tag came from an existing holder, so the lookup finds it and the holder is not
            // null here.
            ContentHolder holder = findHolderByTag(tag);
            LiveContentWrapper<List<IVideo>, IVideo> wrapper = (LiveContentWrapper<List<IVideo>, IVideo>) holder.getContent();

            List<Integer> curShownItems = wrapper.getCurShownItems();
            // A null list of shown items is turned into an empty one, which sendGuessLikeShown
            // rejects without posting.
            if (curShownItems != null) {
                sendGuessLikeShown(curShownItems);
            } else {
                sendGuessLikeShown(new ArrayList<Integer>());
            }

        } else if (superAlbumTag.equals(tag)) {
            sendSuperAlbumShowPingback();
        } else if (episodeTag.equals(tag) || programTag.equals(tag)) {
            sendEpisodePageShowPingback();
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(logTag, "sendPingbackByTag, unhandled content, tag=" + tag);
            }
        }
    }

    /**
     * Applies a full visibility refresh from the scroll layout, whose first child is not a card:
     * entry i + 1 of the list maps to holder i. For example [true, false, true] hides holder 0 and
     * shows holder 1. No pingbacks are sent, and the list needs at least one entry with no more
     * than one entry per holder after the first.
     */
    public void onChildrenVisibilityRefreshed(List<Boolean> visibilities) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> onChildrenVisibilityRefreshed, list=" + visibilities);
        }
        List<Boolean> touch = new ArrayList<Boolean>(visibilities);
        // An int literal picks List.remove(int index), so the first element is removed by
        // position, not the first Boolean equal to 0.
        touch.remove(0); // skip the first child.
        int size = touch.size();
        for (int i = 0; i < size; i++) {
            contentHolders.get(i).setVisible(touch.get(i));
        }
    }

    /**
     * Only the recommend gallery (type 3) sends a pingback when scrolling stops; the super album
     * type is ignored.
     */
    private void handleHorizontalScrollStopped(int type, List<Integer> curItems) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> handleHorizontalScrollStopped, type=" + type + ", curItems=" + curItems);
        }
        switch (type) {
            case 3:
                sendGuessLikeShown(curItems);
                break;
            default:
                break;
        }
    }

    /**
     * Routes an item click by list type: 1 and 2 go to the episode/program handler with the
     * position, 3 to the recommend handler and 4 to the super album handler; the item is cast to
     * IVideo, so every list must hold IVideo items.
     */
    private void notifyItemClicked(Object data, int pos, int type) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> notifyItemClicked, type=" + type);
        }
        switch (type) {
            case 1:
            case 2:
                notifyEpisodeAndProgramClicked((IVideo) data, pos);
                break;
            case 3:
                notifyRecommendClicked((IVideo) data);
                break;
            case 4:
                notifySuperAlbumClicked((IVideo) data);
                break;
            default:
                if (LogUtils.mIsDebug) {
                    LogUtils.d(logTag, "unhandled content type=" + type);
                }
                break;
        }
    }

    /**
     * Passes a card event code to every listener in registration order: 1 episode, 2 episode of a
     * source-type video, 3 recommend, 4 super album.
     */
    private void notifyCardAdded(int eventType) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> notifyCardAdded, type=" + eventType);
        }
        for (LiveDetailCallback callback : panelListeners) {
            callback.onEventType(eventType);
        }
    }

    /**
     * Sends the click pingback first, so it reads currentVideo before any listener runs, and then
     * passes the clicked video to each listener's onVideoLoaded.
     */
    private void notifyEpisodeAndProgramClicked(IVideo video, int position) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> notifyEpisodeAndProgramClicked");
        }
        sendEpisodeClickPingback(video, position);

        for (LiveDetailCallback callback : panelListeners) {
            callback.onVideoLoaded(video);
        }
    }

    /**
     * A recommend click is passed on as onVideoSwitched with no pingback sent from here.
     */
    private void notifyRecommendClicked(IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> notifyRecommendClicked");
        }
        for (LiveDetailCallback callback : panelListeners) {
            callback.onVideoSwitched(video);
        }
    }

    /**
     * Passes the clicked video to each listener's onVideoPlayFinished, then sends the SERIES click
     * pingback; currentVideo must be bound, since its super list is read right after the
     * callbacks.
     */
    private void notifySuperAlbumClicked(IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(logTag, ">> notifySuperAlbumClicked");
        }
        for (LiveDetailCallback callback : panelListeners) {
            callback.onVideoPlayFinished(video);
        }

        // Pingback
        List<IVideo> superAlbumlist = currentVideo.getSuperList();
        // The pingback is skipped when the super list is empty or the clicked item is null, but
        // the listeners have already been called by then.
        if (ListUtils.isEmpty(superAlbumlist)) {
            LogUtils.e(logTag, "onSuperAlbumClick superAlbumlist is empty");
            return;
        }
        IVideo clickVideo = video;
        if (clickVideo == null) {
            LogUtils.e(logTag, "onSuperAlbumClick null == clickVideo");
            return;
        }
        if (null != pingbackContext) {
            // The position is found with indexOf, so it relies on IVideo equality; a match at
            // index 2 reports rseat 3, and no match gives -1 and so rseat 0.
            int index = superAlbumlist.indexOf(clickVideo);
            PingbackFactory.instance().createPingback(8)
                    .addItem(PAGE_CLICK.RTYPE.R_TYPE(clickVideo.getAlbumId()))//r
                    .addItem(PAGE_CLICK.BLOCKTYPE.SERIES)//block
                    .addItem(PAGE_CLICK.RTTYPE.RT_I)//rt
                    .addItem(PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(String.valueOf(index + 1)))// index start with 1.
                    .addItem(PAGE_CLICK.RPAGETYPE.DETAIL)//rpage
                    .addItem(ISPREVUE.ISPREVUE_NULL)//ISPREVUE
                    .addItem(PAGE_CLICK.C1TYPE.C1_TYPE(String.valueOf(currentVideo.getChannelId())))//c1
                    .addItem(PAGE_CLICK.PLIDTYPE.PLID_NULL)//PLID
                    .addItem(PAGE_CLICK.LETTEREXISTTYPE.LETTER_EXIST_NULL)//LETTEREXIST
                    .addItem(PAGE_CLICK.C2TYPE.C2_NULL)//c2
                    .addItem(PAGE_CLICK.COUNTTYPE.COUNT_NULL)//count
                    .addItem(PAGE_CLICK.S1TYPE.S1_NULL)//s1
                    .addItem(pingbackContext.getItem("album_detail_e"))//album_detail_e
                    .addItem(pingbackContext.getItem("rfr"))//rfr
                    .addItem(TABID.NULL)//tabid
                    .addItem(TVSRCHSOURCE.NULL)//tvsrchsource
                    .addItem(KEYWORD.NULL)//keyword
                    .addItem(NOW_C1.NULL)//now_c1
                    .addItem(NOW_QPID.NULL)//now_qpid
                    .addItem(NOW_C2.NULL)//now_c2
                    .addItem(STATE.NULL)//state
                    .addItem(ADCOUNT.NULL)//adcount
                    .addItem(pingbackContext.getItem("showpay"))//showpay
                    .addItem(PAGE_CLICK.VIP_RATE.NULL)//vip_rate
                    .addItem(PAGE_CLICK.NOW_EPISODETYPE.NULL)//now_episode
                    .addItem(PAGE_CLICK.COPYTYPE.NULL)//copy
                    .addItem(PAGE_CLICK.FLOWTYPE.NULL)//flow
                    .addItem(PAGE_CLICK.ALLITEMTYPE.NULL)//allitem
                    .addItem(PAGE_CLICK.DFTITEMTYPE.NULL)//dftitem
                    .addItem(PAGE_CLICK.LINETYPE.NULL)//line
                    .addItem(PAGE_CLICK.HISSRCHTYPE.NULL)//hissrch
                    .addItem(PAGE_CLICK.S2Type.NULL)//s2
                    .addItem(pingbackContext.getItem("videolist"))//videolist
                    .addItem(pingbackContext.getItem("rec"))//rec
                    .addItem(pingbackContext.getItem("series"))//series
                    .addItem(PAGE_CLICK.STARTYPE.NULL)//star
                    .addItem(PAGE_CLICK.SAWITEMTYPE.NULL)//saw_item
                    .addItem(PAGE_CLICK.ISADTYPE.NULL)//is_ad
                    .post();
        }
    }
}
