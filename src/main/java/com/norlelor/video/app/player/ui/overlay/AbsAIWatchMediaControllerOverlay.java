/*
 * Gives the AI-watch overlay empty versions of the seek, bitstream, top and bottom bar, volume,
 * brightness and play-overflow callbacks from AbsMediaController. A subclass therefore only has to
 * supply playback display, buffering, tips and keys. The constructors pass their arguments
 * straight to the parent.
 */
package com.norlelor.video.app.player.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.video.app.player.ui.widget.views.SeekBarCallback.SeekbarListener;

public abstract class AbsAIWatchMediaControllerOverlay extends AbsMediaController {

    public AbsAIWatchMediaControllerOverlay(Context context) {
        super(context);
    }

    public AbsAIWatchMediaControllerOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsAIWatchMediaControllerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
	public void clearMediaControllerState() {
		
	}


	@Override
	public void onSeekBegin(View v, int position) {
		
	}


	@Override
	public void onProgressChanged(View v, int position) {
		
	}


	@Override
	public void onSeekEnd(View v, int position) {
		
		
	}

    @Override
	public void onSeekCancel(View v, int position) {
		
		
	}

	/**
	 * Returns null instead of a listener; together with the empty seek callbacks above, nothing at
	 * this level reacts to seeking.
	 */
	@Override
	public SeekbarListener getSeekbarListener() {
         return null;
     }

	@Override
	public void updateBitStreamDefinition(String type) {
		
	}

	@Override
	public void showBottomAndTop(int speed) {
		
	}

	@Override
	public void hideBottomAndTop(int speed) {
		
	}

	@Override
	public void hideVolumePanel() {
		
	}

	@Override
	public void showVolumePanel(int v) {
		
	}

	@Override
	public void hideBrightnessPanel() {
		
	}

	@Override
	public void showBrightnessPanel(int v) {
		
	}

	@Override
	public void showPlayOverFlow(boolean showAd, long delay) {
		
	}

	@Override
	public void hidePlayOverFlow(boolean showAd, long delay) {
		
	}
}
