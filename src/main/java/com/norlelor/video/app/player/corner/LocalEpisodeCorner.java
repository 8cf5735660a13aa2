/*
 * Works out which episode positions carry a paid mark and hands the result to an EpisodeListView.
 * Two static builders walk a list of episodes, either AlbumInfo or IVideo. They keep only episodes
 * whose album pay mark is VIP, coupon-on-demand or pay-on-demand. Each kept mark is keyed by the
 * album's order minus one, turning a one-based order into the view's zero-based position. The
 * instance methods log in debug builds and pass a built map, a caller-supplied map or the three
 * corner drawables straight on to the view.
 */
package com.norlelor.video.app.player.corner;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.albumdetail.data.AlbumInfo;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.widget.episode.EpisodeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalEpisodeCorner
{
    /**
     * Created on the first getInstance call and reused after that; the class keeps no other state.
     */
    private static LocalEpisodeCorner instance = null;

    public static LocalEpisodeCorner getInstance()
    {
        if (instance == null)
        {
            instance = new LocalEpisodeCorner();
        }

        return instance;
    }

    public void setVipIconResId(EpisodeListView episodeListView)
    {

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "setVipIconResId");
        }

        // Gives the view the three corner drawables it draws on marked positions; the maps built
        // below only decide which positions get a mark.
        episodeListView.setVipIconResId(R.drawable.share_corner_vip, R.drawable.share_corner_yongquan, R.drawable.share_corner_fufeidianbo);
    }

    /*
    build corner list for vip marks
    */
    public static HashMap<Integer, PayMarkType> getVipIndicesList(List<AlbumInfo> episodes)
    {
        // Created before the empty check, so a null or empty input yields an empty map rather than
        // null.
        HashMap<Integer, PayMarkType> result = new HashMap<Integer, PayMarkType>();

        if (ListUtils.isEmpty(episodes))
        {
            if (LogUtils.mIsDebug) {
                LogUtils.e("LocalEpisodeCorner", "getVipIndicesList: episodes is null or empty");
            }

            return result;
        }

        for (AlbumInfo episodeItem : episodes)
        {
            if (episodeItem == null)
            {
                if (LogUtils.mIsDebug) {
                    LogUtils.e("LocalEpisodeCorner", "getVipIndicesList: episodeItem is null");
                }

                continue;
            }

            // Any pay mark other than these three leaves the position out of the map, so it gets
            // no corner.
            if ((episodeItem.getAlbum().getPayMarkType() == PayMarkType.VIP_MARK)
                    || (episodeItem.getAlbum().getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK)
                    || (episodeItem.getAlbum().getPayMarkType() == PayMarkType.PAY_ON_DEMAND_MARK))
            {
                // subtract one because episode list is 0 based.
                if (episodeItem.getAlbum().order > 0)
                {
                    // For example, an album with order 3 is stored under key 2. If two episodes
                    // share an order, the later one in the list overwrites the earlier mark.
                    result.put(episodeItem.getAlbum().order - 1, episodeItem.getAlbum().getPayMarkType());
                }
                else
                {
                    // An order of zero or below has no valid position, so the episode is logged
                    // and skipped.
                    if (LogUtils.mIsDebug) {
                        LogUtils.e("LocalEpisodeCorner", "getVipIndicesList: invalid video play order:" + episodeItem);
                    }
                }
            }
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "getVipIndicesList, result list=" + result);
        }

        return result;
    }

    /*
     * build corner list for vip marks
     */
    public static HashMap<Integer, PayMarkType> getVipIndicesMenuList(List<IVideo> episodes)
    {
        HashMap<Integer, PayMarkType> result = new HashMap<Integer, PayMarkType>();

        if (ListUtils.isEmpty(episodes))
        {
            if (LogUtils.mIsDebug) {
                LogUtils.e("LocalEpisodeCorner", "getVipIndicesMenuList: episodes is null or empty");
            }

            return result;
        }

        for (IVideo episodeItem : episodes)
        {
            if (episodeItem == null)
            {
                if (LogUtils.mIsDebug) {
                    LogUtils.e("LocalEpisodeCorner", "getVipIndicesMenuList: episodeItem is null");
                }

                continue;
            }

            // Same filtering and keying as getVipIndicesList, but it reads the album from each
            // IVideo, so the two builders must change together.
            if ((episodeItem.getAlbum().getPayMarkType() == PayMarkType.VIP_MARK)
                    || (episodeItem.getAlbum().getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK)
                    || (episodeItem.getAlbum().getPayMarkType() == PayMarkType.PAY_ON_DEMAND_MARK))
            {
                // subtract one because episode list is 0 based.
                if (episodeItem.getAlbum().order > 0)
                {
                    result.put(episodeItem.getAlbum().order - 1, episodeItem.getAlbum().getPayMarkType());
                }
                else
                {
                    if (LogUtils.mIsDebug) {
                        LogUtils.e("LocalEpisodeCorner", "getVipIndicesMenuList: invalid video play order:" + episodeItem);
                    }
                }
            }
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "getVipIndicesList, result list=" + result);
        }

        return result;
    }

    public void setVipCornerList(EpisodeListView episodeListView, ArrayList<AlbumInfo> episodeList)
    {

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "setVipCornerList with list");
        }

        // A null or empty list reaches the view as an empty map.
        episodeListView.setVipCornerList(getVipIndicesList(episodeList));
    }

    /*
     * set corner list for vip marks
     */
    public void setVipCornerMenuList(EpisodeListView episodeListView, ArrayList<IVideo> episodeList)
    {

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "setVipCornerMenuList with list");
        }

        // Builds the map from IVideo items instead of AlbumInfo and sends it to the same view
        // setter.
        episodeListView.setVipCornerList(getVipIndicesMenuList(episodeList));
    }

    public void setVipCornerList(EpisodeListView episodeListView, HashMap<Integer, PayMarkType> vipcornerlist)
    {

        if (LogUtils.mIsDebug) {
            LogUtils.d("LocalEpisodeCorner", "setVipCornerList with paymark");
        }

        // The map is passed on unchanged, so its keys must already be zero-based positions, as the
        // builders produce.
        episodeListView.setVipCornerList(vipcornerlist);
    }
}
