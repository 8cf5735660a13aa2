package com.norlelor.video.app.player.utils;

import android.text.Html;

/** Texts shown on the player panels. */
public class AlbumTextHelper {

    /** The text with its HTML markup (bold, colour) applied; empty for null. */
    public static CharSequence formatText(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }
}
