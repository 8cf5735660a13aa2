package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/** Texts shown on the player panels. */
public class AlbumTextHelper {

    /** The text with its HTML markup (bold, colour) applied; empty for null. */
    public static CharSequence formatText(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    /** A series: "N episodes" once all are out, else "Updated to episode N". */
    public static String getUpdateInfo(AlbumInfo info, Context context) {
        Album album = info.getAlbum();
        if (album.tvsets > 0 && album.tvCount >= album.tvsets) {
            return context.getString(R.string.album_item_tvcount, album.tvsets);
        }
        return context.getString(R.string.album_item_update, album.tvCount);
    }

    /** First line of a series: how far it is out; empty for other albums. */
    public static String getEpisodeFirstLine(int lineHeight, AlbumInfo info, Context context) {
        return info.getAlbum().isSeries() ? getUpdateInfo(info, context) : "";
    }

    /** First line of an album of dated programmes: the issue of the video shown. */
    public static String getSourceFirstLine(int lineHeight, AlbumInfo info, Context context) {
        String date = info.getAlbum().getInitIssueTimeFormat();
        return StringUtils.isEmpty(date) ? "" : context.getString(R.string.horizontal_date_qi, date);
    }

    /** First line of a single video: its release date. */
    public static String getDefaultFirstLine(int lineHeight, AlbumInfo info, Context context) {
        String date = info.getAlbum().getInitIssueTimeFormat();
        return StringUtils.isEmpty(date) ? "" : context.getString(R.string.album_release_date, date);
    }

    public static String getSecondLine(AlbumInfo info, Context context) {
        return getAlbumSecondLine(info.getAlbum(), context);
    }

    public static String getThirdLine(AlbumInfo info, Context context) {
        return getAlbumThirdLine(info.getAlbum(), context);
    }

    /** Second line: where the album is from. */
    public static String getAlbumSecondLine(Album album, Context context) {
        return StringUtils.isEmpty(album.area) ? "" : context.getString(R.string.album_area, album.area);
    }

    /** Third line: the video's own name, when it is not the album's. */
    public static String getAlbumThirdLine(Album album, Context context) {
        return StringUtils.isEmpty(album.tvName) || album.tvName.equals(album.name) ? "" : album.tvName;
    }

    /** "N plays", the number in the given text size (px). */
    public static CharSequence getPlayCountText(String count, int numberSize, Context context) {
        if (StringUtils.isEmpty(count)) {
            return "";
        }
        return sized(context.getString(R.string.detail_album_info_play_count, count), count, numberSize);
    }

    /** The score: its whole part in bigSize, the rest in smallSize, the unit text in unitSize (px). */
    public static CharSequence getScoreText(String score, int bigSize, int smallSize, int unitSize, Context context) {
        if (StringUtils.isEmpty(score)) {
            return "";
        }
        String text = context.getString(R.string.detail_album_info_score, score);
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(score);
        int dot = score.indexOf('.');
        int wholeEnd = start + (dot < 0 ? score.length() : dot);
        span.setSpan(new AbsoluteSizeSpan(unitSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(bigSize), start, wholeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(smallSize), wholeEnd, start + score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static CharSequence sized(String text, String part, int size) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        span.setSpan(new AbsoluteSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
