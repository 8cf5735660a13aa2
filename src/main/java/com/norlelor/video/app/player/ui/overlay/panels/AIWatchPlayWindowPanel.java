/*
 * Hosts an AI-watch video player inside a caller-supplied parent view and gives access to its key
 * handling, teardown and current frame. initPlayer must run first: it marks the bundle with the
 * AI-watch source type, creates a full-screen player with a 0.54 window zoom ratio through the
 * player provider, then finds the first GalaPlayerView child of the parent. The player and view it
 * stores are read by the other methods, which return false or null until then and again after
 * releasePlayer.
 */
package com.norlelor.video.app.player.ui.overlay.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.IGalaVideoPlayer;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.sdk.player.SourceType;
import com.norlelor.sdk.player.WindowZoomRatio;
import com.norlelor.video.app.player.helper.WindowHelper;
import com.norlelor.video.app.player.ui.widget.GalaPlayerView;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;

public class AIWatchPlayWindowPanel {
    private IGalaVideoPlayer mVideoPlayer = null;
    private GalaPlayerView mPlayerView = null;
    private final String mTag = "Player/Ui/AIWatchPlayWindowPanel";
    private Context mContext;

    public AIWatchPlayWindowPanel(Context context) {
	this.mContext = context;
    }

    public void initPlayer(ViewGroup parent, Bundle bundle) {
	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel",
		">> initPlayer--bundle：" + bundle);
	// A null bundle is replaced by a fresh one; a caller's bundle is changed in place.
	Bundle bundle2 = bundle;
	if (bundle == null) {
	    bundle2 = new Bundle();
	}
	bundle2.putSerializable("videoType", SourceType.AIWATCH);
	WindowZoomRatio windowRatio = new WindowZoomRatio(true, 0.54f);
	WindowHelper windowHelper = new WindowHelper();
	this.mVideoPlayer = InterfaceManager.getPlayerProvider().createVideoPlayer(this.mContext, parent, bundle2, null, ScreenMode.FULLSCREEN,
		null, windowRatio, windowHelper, null);
	// Stays null if the parent has no GalaPlayerView child after the player is created.
	this.mPlayerView = findPlayerView(parent);

	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel", "<< initPlayer end");
    }

    private GalaPlayerView findPlayerView(ViewGroup parent) {
	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel",
		">> findPlayerView");
	GalaPlayerView view = null;
	// Scans only direct children, and the first match wins.
	for (int i = 0, length = parent.getChildCount(); i < length; i++) {
	    View child = parent.getChildAt(i);
	    if (child == null || !(child instanceof GalaPlayerView))
		continue;
	    view = (GalaPlayerView) child;
	    break;
	}
	return view;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel",
		">> dispatchKeyEvent");
	// Reports the key as not handled when no player exists.
	return this.mVideoPlayer != null ? this.mVideoPlayer
		.handleKeyEvent(event) : false;
    }

    public void releasePlayer() {
	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel",
		">> releasePlayer");
	// Clearing both fields makes a second release do nothing.
	if (this.mVideoPlayer != null) {
	    this.mVideoPlayer.release();
	    this.mVideoPlayer = null;
	}

	if (this.mPlayerView != null) {
	    this.mPlayerView.setVisibility(View.GONE);
	    this.mPlayerView = null;
	}
    }

    public GalaPlayerView getPlayerView() {
	return this.mPlayerView;
    }

    public Bitmap getCurrentVideoBitmap2() {
	Bitmap bitmap = null;
	// Returns null when either the view or its animation content is missing.
	if (this.mPlayerView != null
		&& this.mPlayerView.getAIWatchAnimationContent() != null) {
	    bitmap = this.mPlayerView.getAIWatchAnimationContent()
		    .getCurrentVideoBitmap();
	}
	LogRecordUtils
		.log("Player/Ui/AIWatchPlayWindowPanel",
			">> getCurrentVideoBitmap=" + bitmap);
	return bitmap;
    }

    public String getCurrentVideoImageUrl2() {
	String url = null;
	// Follows the same null rules as the bitmap getter.
	if (this.mPlayerView != null
		&& this.mPlayerView.getAIWatchAnimationContent() != null) {
	    url = this.mPlayerView.getAIWatchAnimationContent()
		    .getCurrentVideoImageUrl();
	}
	LogRecordUtils.log("Player/Ui/AIWatchPlayWindowPanel",
		">> getCurrentVideoImageUrl=" + url);
	return url;
    }
}
