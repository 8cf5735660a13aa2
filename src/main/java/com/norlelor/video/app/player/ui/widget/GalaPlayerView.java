package com.norlelor.video.app.player.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.ui.overlay.AbsMediaController;
import com.norlelor.video.app.player.ui.overlay.MediaControllerContainer;
import com.norlelor.video.app.player.ui.overlay.contents.AIWatchAnimationContent;

/** The view a player is shown in: the video and the overlays on it. */
public class GalaPlayerView extends FrameLayout {

    public GalaPlayerView(Context context) {
        super(context);
    }

    /** The view the video is drawn in: this view, under the overlays. */
    public View getVideoViewParent() {
        return this;
    }

    /** The AI-watch switch animation among the direct children, or null. */
    public AIWatchAnimationContent getAIWatchAnimationContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AIWatchAnimationContent) {
                return (AIWatchAnimationContent) child;
            }
        }
        return null;
    }

    /** The media controllers among the direct children. */
    public MediaControllerContainer getMediaController() {
        MediaControllerContainer container = new MediaControllerContainer();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsMediaController) {
                container.add((AbsMediaController) getChildAt(i));
            }
        }
        return container;
    }
}
