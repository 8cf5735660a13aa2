package com.norlelor.video.app.player.ui.Tip;

/** The button of a tip: its text, text color and background drawable. */
public class TipButton {
    private final CharSequence text;
    private final int textColor;
    private final int backgroundResId;

    public TipButton(CharSequence text, int textColor, int backgroundResId) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundResId = backgroundResId;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
