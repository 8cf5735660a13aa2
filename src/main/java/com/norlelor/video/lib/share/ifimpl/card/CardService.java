package com.norlelor.video.lib.share.ifimpl.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.RecommendApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.card.ICardService;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryResultCallback;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The EPG's card services: the recommend helper of the "recordRecommend" cards. */
public class CardService implements ICardService {
    private static final String TAG = "CardService";
    /** How many albums a recommend card asks for. */
    private static final int RECOMMEND_COUNT = 10;
    private final IRecommendHelper mRecommendHelper = new RecommendHelper();

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public IRecommendHelper getRecommendHelper() {
        return mRecommendHelper;
    }

    /**
     * Fills a "recordRecommend" card with the albums the server recommends for the album played
     * last, each item shaped like the card's first one. With no play record (or no recommendation)
     * the card stays as it came.
     * Runs on the loader's thread: it waits for the record and the answer.
     */
    static class RecommendHelper implements IRecommendHelper {
        @Override
        public CardInfoModel resolveCard(CardInfoModel card) {
            Album album = latestRecord();
            List<EPGData> albums = album == null || card.getItemModelListSize() == 0 ? null : recommend(album);
            if (ListUtils.isEmpty(albums)) {
                return card;
            }
            ItemInfoModel template = card.getRows().get(0).getItems().get(0);
            List<ItemInfoModel> items = new ArrayList<ItemInfoModel>();
            for (EPGData epg : albums) {
                ItemInfoModel item = new ItemInfoModel();
                template.copyStyleInfo(item);
                item.setAction(template.getAction());
                item.setData_type(template.getData_type());
                item.setData((JSONObject) JSON.toJSON(epg));
                item.addCuteShow(show("ID_TITLE", "text", epg.name));
                item.addCuteShow(show("ID_IMAGE", "value", epg.posterPic));
                items.add(item);
            }
            Row row = new Row();
            row.setItems(items);
            card.setRows(new ArrayList<Row>(Collections.singletonList(row)));
            // Filled, it is a card of its own type, no longer the blank recommend card (type 1005).
            card.setSource(null);
            return card;
        }

        private static HashMap<String, String> show(String id, String key, String value) {
            HashMap<String, String> show = new HashMap<String, String>();
            show.put("id", id);
            show.put(key, value);
            return show;
        }

        private static Album latestRecord() {
            final Album[] latest = new Album[1];
            final CountDownLatch done = new CountDownLatch(1);
            ServiceManager2.getHistoryCacheManager().loadHistoryList(1, 1, 0, new IHistoryResultCallback() {
                @Override
                public void onHistoryLoaded(List<Album> albumList, int total) {
                    latest[0] = ListUtils.isEmpty(albumList) ? null : albumList.get(0);
                    done.countDown();
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return latest[0];
        }

        /** The TV API's recommendation for the album: (id, area, platform, pay type, channel, uid, passport uid, purchase type, count). */
        private static List<EPGData> recommend(Album album) {
            final List<EPGData> albums = new ArrayList<EPGData>();
            new RecommendApi<AlbumListResult>(AlbumListResult.class).callSync(new IApiCallback<AlbumListResult>() {
                @Override
                public void onSuccess(AlbumListResult result) {
                    if (result.epg != null) {
                        albums.addAll(result.epg);
                    }
                }

                @Override
                public void onException(ApiException e) {
                    LogUtils.e(TAG, "recommend for " + album.qpId + " failed: " + e);
                }
            }, album.qpId, "", "TV_IQIYI", "", String.valueOf(album.chnId), AppRuntimeEnv.get().getDefaultUserId(),
                    ServiceManager2.getAccountManager().getUID(), "", String.valueOf(RECOMMEND_COUNT));
            return albums;
        }
    }
}
