/*
 * Each page kind builds its content in one RecyclerView. The poster kinds call showAlbumGrid to
 * make an adapter over an empty album list and a grid layout, then start one request for the first
 * PAGE_SIZE albums and hand the answer to showAlbums. That method appends it on the UI thread and
 * refreshes the layout's count and the adapter. The star page instead uses StarAdapter with a list
 * layout, filled by two requests: one for the star's header and one for the albums, which are
 * grouped into rows by channel tag. Only the first page of any list is ever loaded.
 */
package com.norlelor.video.app.epg.ui.albumlist;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.vrs.IVrsCallback;
import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.data.provider.TabProvider;
import com.norlelor.video.app.epg.ui.albumlist.config.VerticalAlbumConfig;
import com.norlelor.video.app.epg.ui.albumlist.data.model.AlbumDataModel;
import com.norlelor.video.app.epg.ui.star.adapter.StarAdapter;
import com.norlelor.video.app.epg.ui.star.model.StarsInfoModel;
import com.norlelor.video.app.epg.ui.ucenter.record.adapter.FavoriteAlbumConfig;
import com.norlelor.video.app.epg.ui.ucenter.record.adapter.HistoryAlbumConfig;
import com.norlelor.video.app.epg.ui.ucenter.record.adapter.SubscribeAlbumConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumDataCallback;
import com.norlelor.video.lib.share.data.albumprovider.base.AlbumListRequest;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumListHelper;
import com.norlelor.video.lib.share.data.albumprovider.search.AlbumSearchProvider;
import com.norlelor.video.lib.share.data.albumprovider.source.ChannelAlbumSource;
import com.norlelor.video.lib.share.data.albumprovider.star.StarAlbumProvider;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallback;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album list page in the form AlbumListLauncher's page_kind names: "history" lists the play
 * history as posters (OK opens an album's detail page); "favourite" and "subscribe" list the same way
 * the account's favourites and booked albums from the server; "star" shows a star's header and then one
 * row of the star's albums per channel; "search" and "intent" list as posters the albums a keyword (and
 * sort mode) finds; "channel", "tag", "tag_id", "vip" and "openapi_vip" list as posters the albums of a
 * channel (the VIP one for the last two) carrying the tags. Other kinds have no page here and close it.
 */
public class AlbumActivity extends Activity {
    private static final String TAG = "EPG/AlbumActivity";
    /** Albums asked for per request, on every page. */
    private static final int PAGE_SIZE = 60;
    /** Posters per line of the poster grids (record pages, search). */
    private static final int HISTORY_COLUMNS = 6;

    /**
     * The only view of the page; each page kind sets its adapter and layout.
     */
    private RecyclerView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new RecyclerView(this);
        setContentView(mList);
        // Kinds are compared with the literal on the left, so a missing page_kind is null and
        // falls through to the closing branch.
        String kind = getIntent().getStringExtra("page_kind");
        LogUtils.d(TAG, "page_kind=" + kind);
        if ("history".equals(kind)) {
            showHistory();
        } else if ("favourite".equals(kind)) {
            showFavourite();
        } else if ("subscribe".equals(kind)) {
            showSubscribe();
        } else if ("search".equals(kind)) {
            AlbumSearchProvider provider = new AlbumSearchProvider(getIntent().getStringExtra("keyword"), "");
            // A missing channel_id becomes the string -1, which is what the provider then gets.
            provider.setChannelId(String.valueOf(getIntent().getIntExtra("channel_id", -1)));
            showList(provider, kind);
        } else if ("intent".equals(kind)) {
            // Here the keyword comes from term_query and the sort mode from mode, whereas search
            // passes an empty mode.
            showList(new AlbumSearchProvider(getIntent().getStringExtra("term_query"), getIntent().getStringExtra("mode")), kind);
        } else if ("channel".equals(kind)) {
            showList(channelAlbums(getIntent().getIntExtra("channel_id", -1), ""), kind);
        } else if ("tag".equals(kind)) {
            String[] tags = getIntent().getStringArrayExtra("tags");
            // Several tags are joined with commas, so tags a and b become a,b. No tags gives the
            // empty string, which lists the whole channel.
            showList(channelAlbums(getIntent().getIntExtra("channel_id", -1), tags == null ? "" : TextUtils.join(",", tags)), kind);
        } else if ("tag_id".equals(kind)) {
            showList(channelAlbums(getIntent().getIntExtra("channel_id", -1), getIntent().getStringExtra("tag_id")), kind);
        } else if ("vip".equals(kind) || "openapi_vip".equals(kind)) {
            // Both VIP kinds ignore any channel_id extra and use the VIP channel without tags.
            showList(channelAlbums(TabProvider.VIP_CHANNEL_ID, ""), kind);
        } else if ("star".equals(kind)) {
            showStar(getIntent().getStringExtra("name"), getIntent().getStringExtra("id"));
        } else {
            LogUtils.w(TAG, "no album page for " + kind);
            // The page closes at once instead of staying empty.
            finish();
        }
    }

    private void showLayout(BlockLayout layout) {
        // Each call replaces all layouts with this one, so the layout a page later relies on is
        // the first of the list.
        mList.getLayoutManager().setLayouts(Collections.singletonList(layout));
    }

    private void showHistory() {
        final List<Album> albums = new ArrayList<Album>();
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = showAlbumGrid(albums,
                new HistoryAlbumConfig(this, ViewConstant.AlbumViewType.VERTICAL), "history");
        // Read only after showAlbumGrid has installed the grid as the single layout, so index 0 is
        // that grid, whose item count showAlbums raises.
        final BlockLayout layout = mList.getLayoutManager().getLayouts().get(0);
        // Asks for page 1 of PAGE_SIZE entries. The total in the answer is not used, so history
        // beyond the first 60 is not shown.
        ServiceManager2.getHistoryCacheManager().loadHistoryList(1, PAGE_SIZE, 0, new IHistoryResultCallback() {
            @Override
            public void onHistoryLoaded(final List<Album> albumList, int total) {
                showAlbums(albums, albumList, layout, adapter);
            }
        });
    }

    /** The account's favourites (those of an empty cookie when signed out), as posters. */
    private void showFavourite() {
        final List<Album> albums = new ArrayList<Album>();
        // The adapter from showAlbumGrid is passed into showEpg, which reads the grid layout right
        // away, so the grid must be built first. Java evaluates the inner call before showEpg,
        // which keeps that order.
        ITVApi.collectListApi().callAsync(showEpg(albums, showAlbumGrid(albums,
                new FavoriteAlbumConfig(this, ViewConstant.AlbumViewType.VERTICAL), "favourite"), "favourites"),
                ServiceManager2.getAccountApi().getAuthCookie(), "1", String.valueOf(PAGE_SIZE));
    }

    /** The albums the account has booked, as posters; the server refuses a signed-out user. */
    private void showSubscribe() {
        final List<Album> albums = new ArrayList<Album>();
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = showAlbumGrid(albums,
                new SubscribeAlbumConfig(this, ViewConstant.AlbumViewType.VERTICAL), "subscribe");
        final BlockLayout layout = mList.getLayoutManager().getLayouts().get(0);
        // Asks for page 1 of PAGE_SIZE booked albums; a failure is only logged and leaves the grid
        // empty.
        ServiceManager2.getSubscribeProvider().getSubscribeList(new IVrsCallback<ApiResultAlbumList>() {
            @Override
            public void onSuccess(ApiResultAlbumList result) {
                showAlbums(albums, result.data, layout, adapter);
            }

            @Override
            public void onException(ApiException e) {
                LogUtils.e(TAG, "subscriptions failed: " + e);
            }
        }, 1, PAGE_SIZE);
    }

    /** The albums of a channel carrying the tags (comma-separated tag values; empty for all). */
    private static AlbumListRequest channelAlbums(int channelId, String tags) {
        // The same string serves as the tag's id and its name, with a portrait layout for the
        // posters.
        return new ChannelAlbumSource(String.valueOf(channelId)).getTagRequest(new Tag(tags, tags, "-103", QLayoutKind.PORTRAIT));
    }

    /** The first page of an album list provider, as posters; OK opens an album's detail page tagged with from. */
    private void showList(AlbumListRequest provider, final String from) {
        final List<Album> albums = new ArrayList<Album>();
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = showAlbumGrid(albums,
                new VerticalAlbumConfig(this, ViewConstant.AlbumViewType.VERTICAL), from);
        final BlockLayout layout = mList.getLayoutManager().getLayouts().get(0);
        // The offset passed back is not used; each answer is appended as it arrives.
        provider.fetchAlbums(1, PAGE_SIZE, new AlbumDataCallback() {
            @Override
            public void onSuccess(int offset, List<Album> result) {
                showAlbums(albums, result, layout, adapter);
            }

            @Override
            public void onFailure(int offset, ApiException e) {
                LogUtils.e(TAG, from + " failed: " + e);
            }
        });
    }

    /** Shows in the grid just made the albums a list answer carries; what names the list in the log. */
    private IApiCallback<AlbumListResult> showEpg(final List<Album> albums,
                                                  final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
                                                  final String what) {
        final BlockLayout layout = mList.getLayoutManager().getLayouts().get(0);
        return new IApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult result) {
                // The raw list answer is turned into Album objects before being shown.
                showAlbums(albums, AlbumListHelper.parseAlbumList(result), layout, adapter);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                LogUtils.e(TAG, what + " failed: " + e);
            }
        };
    }

    /** Adds loaded albums to a grid's list on the main thread and shows them. */
    private void showAlbums(final List<Album> albums, final List<Album> loaded, final BlockLayout layout,
                            final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This appends rather than replaces, so a second answer for the same grid would
                // add after the first. The list is only changed here on the UI thread, where the
                // adapter also reads it.
                albums.addAll(loaded);
                // The grid layout keeps its own count, so it is raised to the list size before the
                // adapter is told to redraw.
                layout.setItemCount(albums.size());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows the albums as a grid of posters; OK opens an album's detail page tagged with from. */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> showAlbumGrid(final List<Album> albums,
                                                                        final VerticalAlbumConfig config,
                                                                        final String from) {
        // Poster height is the 342dp dimension less the vertical spacing above and below, and
        // width is three quarters of it. For example, a 300 px height gives a 225 px width with
        // integer division.
        final int height = ResUtils.getDimen(R.dimen.dimen_342dp) - 2 * VerticalAlbumConfig.VERTICAL_VSPACE;
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return config.onCreateViewHolder(viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each album is wrapped with its position and a portrait layout on every bind.
                config.onBindViewHolder(holder, position, new ViewGroup.LayoutParams(height * 3 / 4, height),
                        new AlbumDataModel(albums.get(position), QLayoutKind.PORTRAIT, position));
            }

            @Override
            public int getCount() {
                return albums.size();
            }
        };
        config.setAdapter(adapter);
        mList.setAdapter(adapter);
        // The horizontal spacing between posters comes from the same config class as the vertical
        // spacing used for the height.
        mList.setHorizontalMargin(VerticalAlbumConfig.VERTICAL_HSPACE);
        final GridLayout layout = new GridLayout();
        // setNumRows takes HISTORY_COLUMNS, six, for every grid, not only history.
        layout.setNumRows(HISTORY_COLUMNS);
        showLayout(layout);
        mList.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder vh) {
                AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
                // The layout position indexes the same albums list the adapter binds from, so the
                // clicked poster opens its own album.
                builder.setAlbumInfo(albums.get(vh.getLayoutPosition())).setFrom(from);
                InterfaceProvider.getPlayerPageProvider().startAlbumDetailPage(AlbumActivity.this, builder);
            }
        });
        return adapter;
    }

    private void showStar(String name, String id) {
        final StarAdapter adapter = new StarAdapter(this);
        // The header shows the name from the intent at once; the full star replaces it when
        // fetchStars answers.
        adapter.setStarsInfoModel(new StarsInfoModel(name));
        mList.setAdapter(adapter);
        final ListLayout layout = new ListLayout();
        // The count is taken from the adapter before any albums exist, and again after they are
        // set.
        layout.setItemCount(adapter.getCount());
        showLayout(layout);
        // One provider answers both requests; getTags is read inside the album callback, after its
        // own answer has arrived.
        final StarAlbumProvider provider = new StarAlbumProvider(id, "");
        provider.fetchStars(new StarAlbumProvider.StarListener() {
            @Override
            public void onStarResult(final Star star, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setStar(star);
                    }
                });
            }

            @Override
            public void onStarError(ApiException e) {
                // A failed header keeps the name-only model set earlier.
                LogUtils.e(TAG, "star " + id + " failed: " + e);
            }
        });
        provider.fetchAlbums(1, PAGE_SIZE, new AlbumDataCallback() {
            @Override
            public void onSuccess(int offset, List<Album> result) {
                // The tags are copied so that the list handed to the UI thread stays as it was
                // when the rows were built.
                final List<Tag> tags = new ArrayList<Tag>(provider.getTags());
                final Map<String, List<IAlbumData>> byTag = new LinkedHashMap<String, List<IAlbumData>>();
                for (Tag tag : tags) {
                    List<IAlbumData> row = new ArrayList<IAlbumData>();
                    for (Album album : result) {
                        // A tag's id is compared with the album's channel id as text, so an album
                        // of channel 2 goes only into the row whose tag id is 2. Albums that no
                        // tag matches are left out.
                        if (tag.getID().equals(String.valueOf(album.chnId))) {
                            row.add(new AlbumDataModel(album, tag.getLayout(), row.size()));
                        }
                    }
                    // LinkedHashMap keeps the rows in tag order; if two tags share an id, only the
                    // later row is kept.
                    byTag.put(tag.getID(), row);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rows and the count are set together on the UI thread before
                        // redrawing.
                        adapter.setAlbums(byTag, tags);
                        layout.setItemCount(adapter.getCount());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(int offset, ApiException exception) {
                // A failure leaves the header as it is and shows no album rows.
                LogUtils.e(TAG, "albums of star " + id + " failed: " + exception);
            }
        });
    }
}
