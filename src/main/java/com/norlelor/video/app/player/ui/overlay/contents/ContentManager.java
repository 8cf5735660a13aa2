package com.norlelor.video.app.player.ui.overlay.contents;

/**
 * Holds the builder of the player menus' contents and the listener that takes a play rate chosen in
 * them (the player page sets it); one instance.
 */
public class ContentManager {
    private static final ContentManager INSTANCE = new ContentManager();
    private final ContentProvider mProvider = new ContentProvider();
    private OverlayContent.ItemListener<Integer> mRateListener;

    public static ContentManager getInstance() {
        return INSTANCE;
    }

    public ContentBuilder getContentBuilder() {
        return mProvider;
    }

    public void setRateListener(OverlayContent.ItemListener<Integer> listener) {
        mRateListener = listener;
    }

    public OverlayContent.ItemListener<Integer> getRateListener() {
        return mRateListener;
    }
}
