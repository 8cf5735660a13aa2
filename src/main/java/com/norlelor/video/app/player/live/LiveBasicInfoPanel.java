/*
 * Fills a live-broadcast detail panel from an album record and a video. The constructor looks up
 * every child view once. After that, setAlbumInfo must be called before updateBasicInfo, or
 * nothing is drawn. updateBasicInfo sets the title, works out a live status from the video's start
 * and end times, picks the info lines by video kind and shows or hides the description. The status
 * code stays in a field that getLiveStatus reads, and changes in description visibility go to an
 * optional listener.
 */
package com.norlelor.video.app.player.live;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.core.PlayerCore;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.app.player.ui.config.ConfigProvider;
import com.norlelor.video.app.player.utils.AlbumTextHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.alignmentview.AlignmentTextView;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveBasicInfoPanel {
    private AlbumInfo albumInfo;
    private TextView AlbumScore;
    private TextView AlbumTitle;
    private DetailVisibilityListener detailVisibilityListener;
    private TextView line1;
    private TextView line2;
    private TextView line3;
    private TextView line4;
    private Context mContext;
    private Handler mHander;
    private View mRootView;
    private TextView starttime;
    private TextView station;
    private TextView tvCount;
    private AlignmentTextView txtDetail;

    private LinearLayout ll_live_online_number;
    /**
     * Copied from the config; when false, left focus from the description is pointed back at the
     * description itself.
     */
    private boolean canLeftFoucusBlocked;
    /**
     * Stays 0 until updateLiveStatus gets 1, 2 or 3; any other code leaves it unchanged.
     */
    private int liveStatus = 0;

    private ConfigProvider playerConfig;

    public interface DetailVisibilityListener {
        /**
         * Gets View.VISIBLE or View.GONE, sent only from setDetailText.
         */
        void onDetailVisibilityChanged(int i);
    }

    /**
     * The root view must hold every id that initViews looks up, because the findViewById results
     * are used with no null check; playerConfig must also be non-null.
     */
    public LiveBasicInfoPanel(View rootView, ConfigProvider playerConfig) {
        this.mRootView = rootView;
        this.mContext = this.mRootView.getContext();
        this.canLeftFoucusBlocked = playerConfig.isLeftFocusEnabled();
        this.playerConfig = playerConfig;
        initViews();
    }

    public void setAlbumInfo(AlbumInfo info) {
        this.albumInfo = info;
    }

    public void clearAlbumInfo() {
        this.albumInfo = null;
    }

    /**
     * A null argument is ignored, so this cannot clear a listener that is already set.
     */
    public void setListener(DetailVisibilityListener l) {
        if (l != null) {
            this.detailVisibilityListener = l;
        }
    }

    private void notifyListener(int visibility) {
        if (this.detailVisibilityListener != null) {
            this.detailVisibilityListener.onDetailVisibilityChanged(visibility);
        }
    }

    private void initViews() {
        this.AlbumTitle = (TextView) this.mRootView.findViewById(R.id.share_detail_txt_album_title);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so each size is the raw pixel value from
        // ResUtils.getPx with no further scaling.
        this.AlbumTitle.setTextSize(0, getDimenPixel(R.dimen.dimen_34dp));
        this.line1 = (TextView) this.mRootView.findViewById(R.id.share_detail_txt_line1);
        this.line1.setTextSize(0, getDimenPixel(R.dimen.dimen_16dp));
        this.line2 = (TextView) this.mRootView.findViewById(R.id.share_detail_txt_line2);
        this.line2.setTextSize(0, getDimenPixel(R.dimen.dimen_20dp));
        this.line3 = (TextView) this.mRootView.findViewById(R.id.share_detail_txt_line3);
        this.line3.setTextSize(0, getDimenPixel(R.dimen.dimen_20dp));
        this.line4 = (TextView) this.mRootView.findViewById(R.id.share_detail_txt_line4);
        this.line4.setTextSize(0, getDimenPixel(R.dimen.dimen_20dp));
        this.txtDetail = (AlignmentTextView) this.mRootView.findViewById(R.id.share_detail_txt_album_info);
        this.txtDetail.setTextSize(0, getDimenPixel(R.dimen.dimen_20dp));
        this.mHander = new Handler();
        this.station = (TextView) this.mRootView.findViewById(R.id.txt_live_status);
        this.starttime = (TextView) this.mRootView.findViewById(R.id.txt_live_starttime);
        this.ll_live_online_number = (LinearLayout) this.mRootView.findViewById(R.id.ll_live_online_number);
        this.station.setVisibility(View.VISIBLE);
        this.txtDetail.setCustomSizeEnabled(true);
        this.txtDetail.setParameters(ResUtils.getDimen(R.dimen.dimen_340dp), ResUtils.getDimen(R.dimen.dimen_18dp), ResUtils.getDimen(R.dimen.dimen_0dp));
        this.txtDetail.setMaxLine(4);
        // Pointing right, up and forward (and left, unless blocked) at its own id keeps D-pad
        // focus on the description when those directions are pressed.
        this.txtDetail.setNextFocusRightId(R.id.share_detail_txt_album_info);
        this.txtDetail.setNextFocusUpId(R.id.share_detail_txt_album_info);
        if (!this.canLeftFoucusBlocked) {
            this.txtDetail.setNextFocusLeftId(R.id.share_detail_txt_album_info);
        }
        this.txtDetail.setNextFocusForwardId(R.id.share_detail_txt_album_info);
        // This listener returns false for every key, so all key events still reach the view's
        // default handling.
        this.txtDetail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getKeyCode()) {
                    default:
                        return false;
                }
            }
        });
        this.tvCount = (TextView) this.mRootView.findViewById(R.id.txt_total_playcount);
        this.AlbumScore = (TextView) this.mRootView.findViewById(R.id.txt_album_point);
    }

    private int getDimenPixel(int resId) {
        return ResUtils.getPx(resId);
    }

    /** How many characters of the album description are shown. */
    public int getDescRealCount() {
        return txtDetail.getRealCount();
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * Does nothing when no album info is set or the info has no album; otherwise every field is
     * redrawn from the stored info, and only the live times, play count and score come from the
     * video.
     */
    public void updateBasicInfo(IVideo video) {
        if (this.albumInfo != null && this.albumInfo.getAlbum() != null) {
            LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", "showOrUpdateBasicInfo: " + this.albumInfo);
            AlbumInfo info = this.albumInfo;
            String albumSubTitle = this.albumInfo.getAlbum().getAlbumSubName();
            String albumExtTitle = this.albumInfo.getAlbum().getAlbumSubTvName();
            // An empty subtitle falls back to the TV subtitle, which may itself be null;
            // setText(null) then shows empty text.
            if (albumSubTitle == null || albumSubTitle.equals("")) {
                albumSubTitle = albumExtTitle;
            }
            this.AlbumTitle.setText(albumSubTitle);
            // The end time is checked first. With start 1000, end 5000 and now 3000, the end is
            // not past and the start is not ahead, so the status is 2 (live); with now 6000 it is
            // 3, and with now 500 it is 1.
            if (video.getLiveEndTime() < System.currentTimeMillis()) {
                updateLiveStatus(3, video);
            } else if (video.getLiveStartTime() > System.currentTimeMillis()) {
                updateLiveStatus(1, video);
            } else {
                updateLiveStatus(2, video);
            }
            LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", ">> showOrUpdateBasicInfo: descLength " + PlayerCore.getAlbumDesc(this.albumInfo).length());
            IVideo.VideoKind kind = this.albumInfo.getKind();
            LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", "showOrUpdateBasicInfo(): kind -> " + kind);
            if (kind == IVideo.VideoKind.ALBUM_EPISODE || kind == IVideo.VideoKind.VIDEO_EPISODE) {
                // getHeight is 0 if the panel has not been laid out yet, so the helper gets
                // whatever height the current layout gives.
                setTextOrHide(this.line1, AlbumTextHelper.getEpisodeFirstLine(this.line1.getHeight(), info, this.mContext));
                setTextOrHide(this.line2, AlbumTextHelper.getSecondLine(info, this.mContext));
                setTextOrHide(this.line3, AlbumTextHelper.getThirdLine(info, this.mContext));
                // An empty string makes setTextOrHide hide line4, so line4 is hidden on every path
                // here.
                setTextOrHide(this.line4, "");
                logTextLineCount();
            } else if (kind == IVideo.VideoKind.ALBUM_SOURCE || kind == IVideo.VideoKind.VIDEO_SOURCE) {
                setTextOrHide(this.line1, AlbumTextHelper.getSourceFirstLine(this.line1.getHeight(), info, this.mContext));
                setTextOrHide(this.line2, AlbumTextHelper.getAlbumSecondLine(info.getAlbum(), this.mContext));
                setTextOrHide(this.line3, AlbumTextHelper.getAlbumThirdLine(info.getAlbum(), this.mContext));
                setTextOrHide(this.line4, "");
                logTextLineCount();
            } else {
                setTextOrHide(this.line1, AlbumTextHelper.getDefaultFirstLine(this.line1.getHeight(), info, this.mContext));
                setTextOrHide(this.line2, AlbumTextHelper.getSecondLine(info, this.mContext));
                setTextOrHide(this.line3, AlbumTextHelper.getThirdLine(info, this.mContext));
                setTextOrHide(this.line4, "");
            }
            setDetailText(info);
            // Both texts are written when either value is non-null, so a helper may receive a null
            // count or score.
            if (video.getAlbum().pCount != null || video.getAlbum().score != null) {
                this.tvCount.setText(AlbumTextHelper.getPlayCountText(video.getAlbum().pCount, ResUtils.getPx(R.dimen.dimen_21dp), this.mContext));
                this.AlbumScore.setText(AlbumTextHelper.getScoreText(video.getAlbum().score, ResUtils.getPx(R.dimen.dimen_40dp), ResUtils.getPx(R.dimen.dimen_23dp), ResUtils.getPx(R.dimen.dimen_21dp), this.mContext));
            }
        }
    }

    /**
     * Counts only lines that are both visible and non-empty, and uses the count only in the log
     * message.
     */
    private void logTextLineCount() {
        boolean line4Shown;
        int count = 0;
        if (!TextUtils.isEmpty(this.line1.getText()) && this.line1.getVisibility() == View.VISIBLE) {
            count = 1;
        }
        if (!TextUtils.isEmpty(this.line2.getText()) && this.line2.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (!TextUtils.isEmpty(this.line3.getText()) && this.line3.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (TextUtils.isEmpty(this.line4.getText()) || this.line4.getVisibility() != View.VISIBLE) {
            line4Shown = false;
        } else {
            line4Shown = true;
        }
        if (line4Shown) {
            count++;
        }
        LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", "checkAutoTextLength: count " + count);
    }

    private void setDetailText(AlbumInfo info) {
        // The description is fetched twice, once for the value and once for the log.
        String desc = PlayerCore.getAlbumDesc(info);
        LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", "setTxtDetail(): desc -> " + PlayerCore.getAlbumDesc(info));
        // With an empty description the view is hidden and the listener is told GONE, so the
        // listener sees each change in visibility on every update.
        if (StringUtils.isEmpty(desc)) {
            this.txtDetail.setVisibility(View.GONE);
            notifyListener(View.GONE);
            return;
        }
        this.txtDetail.setVisibility(View.VISIBLE);
        this.txtDetail.setText(desc);
        notifyListener(View.VISIBLE);
    }

    /**
     * Empty text hides the view with GONE and leaves its old text in place; text is written only
     * when it is non-empty.
     */
    private void setTextOrHide(TextView textView, CharSequence s) {
        if (StringUtils.isEmpty(s)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(s);
    }

    /**
     * Public, so callers can set a status without going through updateBasicInfo. Code 1 shows the
     * start time and hides the online count, 2 hides the start time but leaves the online count as
     * it was, and 3 hides both.
     */
    public void updateLiveStatus(int liveStatus, IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d("AlbumDetail/UI/LiveBasicInfoPanel", "liveStatus:" + liveStatus);
        }
        if (liveStatus == 1) {
            this.liveStatus = liveStatus;
            this.station.setText(R.string.live_unstart);
            this.starttime.setVisibility(View.VISIBLE);
            // Formats the start time as month, day, hour and minute with Chinese month and day
            // characters, using the default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH:mm");
            this.starttime.setText(sdf.format(new Date(video.getLiveStartTime())));
            this.ll_live_online_number.setVisibility(View.GONE);
        } else if (liveStatus == 2) {
            this.liveStatus = liveStatus;
            this.station.setText(R.string.living);
            this.starttime.setVisibility(View.GONE);
        } else if (liveStatus == 3) {
            this.liveStatus = liveStatus;
            this.station.setText(R.string.live_end);
            this.starttime.setVisibility(View.GONE);
            this.ll_live_online_number.setVisibility(View.GONE);
        }
    }
}
