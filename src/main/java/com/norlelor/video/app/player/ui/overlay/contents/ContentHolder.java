/*
 * Pairs an OverlayContent with a string tag and an index, and keeps a visibility flag alongside
 * them. setVisible only records the flag, which toString alone reads back, and the index does not
 * appear in that string.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

public class ContentHolder {
	private String mTag;
	private boolean mIsVisible = false;
	private OverlayContent<?, ?> mContent;
	private int mIndex;

	public ContentHolder(String tag, int index, OverlayContent<?, ?> content) {
		mContent = content;
		mTag = tag;
		mIndex = index;
	}

	public OverlayContent<?, ?> getContent() {
		return mContent;
	}

	public String getTag() {
		return mTag;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setVisible(boolean isVisible) {
		mIsVisible = isVisible;
	}

	@Override
	public String toString() {
		return "ContentHolder{" +
				"mTag='" + mTag + '\'' +
				", mIsVisible=" + mIsVisible +
				", mContent=" + mContent +
				'}';
	}
}
