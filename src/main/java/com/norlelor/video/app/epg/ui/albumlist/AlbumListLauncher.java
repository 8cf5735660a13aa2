package com.norlelor.video.app.epg.ui.albumlist;

import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.PlayParams;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.EpgAlbumItem;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/**
 * Opens the album list page in one of its forms (history, favourites, channel, tag, star, VIP),
 * and the page of an album list item. The page is started by its action; where no page answers it,
 * the start is logged.
 */
public class AlbumListLauncher {
    private static final String ACTION_ALBUM_LIST = "com.norlelor.video.app.epg.ui.albumlist.AlbumActivity";

    private static Intent page(String kind) {
        return new Intent(ACTION_ALBUM_LIST).putExtra("page_kind", kind);
    }

    private static void start(Context context, Intent intent) {
        ActivityExitUtils.startActivitySafely(context, intent);
    }

    public static void startPlayHistory(Context context) {
        start(context, page("history"));
    }

    public static void startSubscribe(Context context) {
        start(context, page("subscribe"));
    }

    public static void startFavourite(Context context) {
        start(context, page("favourite"));
    }

    public static void startVipPage(Context context, String from, String buySource) {
        start(context, page("vip").putExtra("from", from).putExtra("buy_source", buySource));
    }

    /** The open-API VIP page; flag is passed on as the server gave it. */
    public static void startOpenApiVipPage(Context context, int flag) {
        start(context, page("openapi_vip").putExtra("flag", flag));
    }

    public static void startStarPage(Context context, String name, String id, String from) {
        start(context, page("star").putExtra("name", name).putExtra("id", id).putExtra("from", from));
    }

    public static void startChannelPage(Context context, Channel channel, String from) {
        start(context, page("channel").putExtra("channel_id", channel.id).putExtra("channel_name", channel.name)
                .putExtra("from", from));
    }

    /** A channel's page filtered by tags (null for none). */
    public static void startTagPage(Context context, String[] tags, int channelId, String from, String buySource) {
        start(context, page("tag").putExtra("tags", tags).putExtra("channel_id", channelId).putExtra("from", from)
                .putExtra("buy_source", buySource));
    }

    public static void startTagIdPage(Context context, String tagId, int channelId, String from) {
        start(context, page("tag_id").putExtra("tag_id", tagId).putExtra("channel_id", channelId)
                .putExtra("from", from));
    }

    /** The albums a search intent names: its list mode, query and categories. */
    public static void startAlbumList(Context context, String mode, String termQuery, String graphCategories) {
        start(context, page("intent").putExtra("mode", mode).putExtra("term_query", termQuery)
                .putExtra("graph_categories", graphCategories));
    }

    /** The albums a typed keyword finds, in a channel (-1 for all). */
    public static void startSearchResult(Context context, int channelId, String keyword, int freeFlow, String boost,
                                         int from, String channelName) {
        start(context, searchPage(channelId, keyword, freeFlow, boost, from, channelName));
    }

    /** The same, for a search the open API asked for. */
    public static void startSearchResultFromOpenApi(Context context, int channelId, String keyword, int freeFlow,
                                                    String boost, int from, String channelName) {
        start(context, searchPage(channelId, keyword, freeFlow, boost, from, channelName).putExtra("from_openapi", true));
    }

    /** Opens the detail page of the item's album, tagged with where it was opened from. */
    public static void launch(Context context, EpgAlbumItem item, String title, String from, String buySource,
                              PlayParams playParams) {
        Album album = item.getData().toAlbum();
        if (title != null) {
            album.tvName = title;
        }
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album).setPlayParam(playParams).setFrom(from).setBuySource(buySource);
        InterfaceProvider.getPlayerPageProvider().startAlbumDetailPage(context, builder);
    }

    private static Intent searchPage(int channelId, String keyword, int freeFlow, String boost, int from,
                                     String channelName) {
        return page("search").putExtra("channel_id", channelId).putExtra("keyword", keyword)
                .putExtra("free_flow", freeFlow).putExtra("boost", boost).putExtra("from", from)
                .putExtra("channel_name", channelName);
    }
}
