/*
 * Builds and sends the search page's pingbacks. Each public method picks a type and a block and
 * hands them to post, which adds the fields common to all of them and sends the result. A
 * page-level show passes -1 as its position, and an item is passed only where one cell is meant.
 */
package com.norlelor.video.app.epg.ui.search.pingback;

import android.util.SparseArray;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.albumlist.model.AlbumInfoModel;
import com.norlelor.video.app.epg.ui.search.data.KeyWordData;
import com.norlelor.video.app.epg.ui.search.data.SearchItem;
import com.norlelor.video.app.epg.ui.search.data.SearchItemInfo;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.List;

/**
 * The search page's pingbacks: "t" 20 is a show, 21 a click, 22 a request; "block" names the part
 * of the page, "rseat" the 1-based position and "r" the album.
 */
public class SearchItemReporter {

    /** Called when a search page opens; the reporter keeps nothing from one page to the next. */
    public static void reset() {
    }

    public static void reportFocus(int position, KeyWordData data) {
        // The suggestion itself is the keyword here, so "keyword" holds the suggested word.
        post("20", "suggest_focus", data, position, null, null);
    }

    public static void reportClick(int position, KeyWordData data) {
        post("21", "suggest", data, position, null, null);
    }

    public static void postResultShow(KeyWordData keyWord) {
        // Position -1 makes post send rseat as an empty string.
        post("20", "result", keyWord, -1, null, null);
    }

    public static void postIntentShow(SearchItemInfo item) {
        // No keyword is given, so "keyword" is sent empty and only "r" names the cell's album.
        post("20", "intent", null, -1, item, null);
    }

    public static void postResultRequest(List<SearchItem> items, KeyWordData keyWord, AlbumListResult result,
                                         long costMillis, int pageNo) {
        // The request pingback carries the number of parsed items, the server's total (0 when
        // there is no result), the time taken in milliseconds and the page number.
        post("22", "result", keyWord, -1, null, new PingBackParams()
                .add("count", items == null ? 0 : items.size())
                .add("total", result == null ? 0 : result.total)
                .add("td", costMillis)
                .add("pn", pageNo));
    }

    public static void postResultItemClick(int position, SearchItemInfo item, KeyWordData keyWord,
                                           SparseArray<AlbumListResult> pages) {
        // Position is 0-based; for example, the fifth cell, position 4, goes out as rseat 5.
        post("21", "result", keyWord, position, item, null);
    }

    public static void postIntentItemClick(int position, SearchItemInfo item, KeyWordData keyWord,
                                           SparseArray<AlbumListResult> pages) {
        post("21", "intent", keyWord, position, item, null);
    }

    public static void postIntentClick(int position, SearchItemInfo item, KeyWordData keyWord, AlbumInfoModel albumInfo) {
        post("21", "intent_card", keyWord, position, item, null);
    }

    public static void postClickDetail(int position, SearchItemInfo item, KeyWordData keyWord, AlbumInfoModel albumInfo) {
        post("21", "detail", keyWord, position, item, null);
    }

    private static void post(String type, String block, KeyWordData keyWord, int position, SearchItemInfo item,
                             PingBackParams extra) {
        // When extra params are given, the common fields are added to them, so request counters
        // and common fields go out in a single pingback.
        PingBackParams params = extra != null ? extra : new PingBackParams();
        // The item may be null or hold no album; "r" is then empty.
        EPGData epg = item == null ? null : item.getEpgData();
        // For example, type "21", block "result", keyword "abc" and position 0 give t=21,
        // rpage=search, block=result, keyword=abc and rseat=1.
        params.add("t", type)
                .add("rpage", "search")
                .add("block", block)
                .add("keyword", keyWord == null ? "" : keyWord.getKeyWord())
                .add("rseat", position < 0 ? "" : String.valueOf(position + 1))
                .add("r", epg == null ? "" : String.valueOf(epg.qipuId));
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
