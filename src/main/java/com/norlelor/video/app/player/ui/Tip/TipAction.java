package com.norlelor.video.app.player.ui.Tip;

/** The guide that a guide tip (type 308) leads to; its text is what the guide view shows. */
public class TipAction {
    private final CharSequence text;

    public TipAction(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
