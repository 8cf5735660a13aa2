/*
 * Runs the content calls of ITVApi and the itv group against the local content server and checks
 * each answer against the catalogue file the server answers from. setUp starts the server and API
 * layer and reloads the catalogue. The two helpers turn catalogue albums and EPG results into
 * lists of qipu ids, so expected and actual lists compare directly. Registration state matters
 * here: registering fills the shared register cache, whose authorization later itv requests carry,
 * and tabInfo registers on its own first.
 */
package com.norlelor.tvapi.tv3;

import static com.norlelor.tvapi.ApiTestSupport.call;
import static com.norlelor.tvapi.ApiTestSupport.catalogue;
import static com.norlelor.tvapi.ApiTestSupport.failure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.api2.ApiContext;
import com.norlelor.tvapi.tv3.api.EpisodeListApi;
import com.norlelor.tvapi.tv3.api.FuncsApi;
import com.norlelor.tvapi.tv3.api.WatchAsYouLikeApi;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.FuncsResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.tvapi.tv3.result.TabInfoResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.TCont;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Content calls through ITVApi and the itv/launcher groups against the content server. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {
    private JSONObject cat;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        cat = catalogue();
    }

    /**
     * Gives the qipuIds of catalogue albums in file order. A null filter keeps every album;
     * otherwise only albums whose chnId string equals the filter are kept, so the filter must be a
     * String such as "2" to match anything.
     */
    private List<String> albumIds(Object filter) {
        List<String> ids = new ArrayList<String>();
        for (JSONObject a : cat.getJSONArray("albums").toJavaList(JSONObject.class)) {
            if (filter == null || filter.equals(a.getString("chnId"))) {
                ids.add(a.getString("qipuId"));
            }
        }
        return ids;
    }

    /**
     * String.valueOf lets numeric ids compare with the catalogue's string ids.
     */
    private static List<String> ids(List<EPGData> epg) {
        List<String> ids = new ArrayList<String>();
        for (EPGData e : epg) {
            ids.add(String.valueOf(e.qipuId));
        }
        return ids;
    }

    @Test
    public void registerFillsTheCacheWhoseAuthorizationLaterCallsSend() throws Exception {
        // The cache must start unavailable, so the assertion fails if registration from an earlier
        // call is still present.
        assertFalse(ApiDataCache.getRegisterDataCache().isRegisterCacheAvailable());
        RegisterResult result = call(ITVApi.registerApi());
        assertFalse(result.authorization.isEmpty());
        assertTrue(ApiDataCache.getRegisterDataCache().isRegisterCacheAvailable());
        assertEquals(result.authorization, ApiDataCache.getRegisterDataCache().getAuthorization());
        assertEquals(result.secret, ApiDataCache.getRegisterDataCache().getENCRYPTKey());
        // Every itv request then carries it.
        JAPIResult sent = new JAPIResult();
        // Calls the hot_words endpoint of the itv group directly with two empty parameters; the
        // JAPIResult keeps the request header that was sent, which is where the Authorization
        // shows up.
        ApiContext.getInstance().getItvUniversalApi().getGroup().callSync("hot_words",
                new Vector<String>(Arrays.asList("", "")), sent);
        assertTrue(sent.getRequestHeader(), sent.getRequestHeader().contains("Authorization=" + result.authorization));
    }

    @Test
    public void tabInfoRegistersFirstAndListsTheCatalogueTabs() throws Exception {
        TabInfoResult result = call(ITVApi.tabInfoApi());
        // No register call was made in this test, so the filled cache shows that tabInfo
        // registered by itself.
        assertTrue(ApiDataCache.getRegisterDataCache().isRegisterCacheAvailable());
        List<String> names = new ArrayList<String>();
        // Only the first data entry's tabs are compared, each as name/value against the
        // catalogue's name/page, with order included.
        for (TCont t : result.data.get(0).tconts) {
            names.add(t.name + "/" + t.value);
        }
        List<String> expected = new ArrayList<String>();
        for (JSONObject t : cat.getJSONArray("tabs").toJavaList(JSONObject.class)) {
            expected.add(t.getString("name") + "/" + t.getString("page"));
        }
        assertEquals(expected, names);
    }

    @Test
    public void pageDataRendersTheCataloguePage() throws Exception {
        JSONObject page = cat.getJSONArray("pages").getJSONObject(0);
        // pageDataApi takes 20 positional parameters, and unused ones are empty strings: p[0] is
        // the page id, p[1] the page number 1 and p[2] the page size 20.
        String[] p = new String[20];
        Arrays.fill(p, "");
        p[0] = page.getString("id");
        p[1] = "1";
        p[2] = "20";
        PageInfoResult result = call(ITVApi.pageDataApi(), p);
        JSONArray cards = JSON.parseObject(result.result).getJSONObject("data").getJSONArray("cards");
        assertEquals(page.getJSONArray("cards").size(), cards.size());
    }

    @Test
    public void pageDataWithTooFewParamsFailsWithoutARequest() {
        // With one parameter instead of the full set, the reported failure carries HTTP code 0,
        // meaning no response was received.
        assertEquals(0, failure(ITVApi.pageDataApi(), "1001").getHttpCode());
    }

    @Test
    public void searchFindsTheAlbumsMatchingTheKeyword() throws Exception {
        // The keyword "sea" is the third argument; the last two ask for page 1 with 20 per page.
        AlbumListResult result = call(ITVApi.searchApi(), "", "", "sea", "0", "", "0", "1", "20");
        List<String> expected = new ArrayList<String>();
        for (JSONObject a : cat.getJSONArray("albums").toJavaList(JSONObject.class)) {
            // Name and tags are joined with "|" so that a match cannot span the two fields; the
            // comparison is case-insensitive.
            if ((a.getString("name") + "|" + a.getString("tags")).toLowerCase(Locale.ROOT).contains("sea")) {
                expected.add(a.getString("qipuId"));
            }
        }
        // containsAll rather than equality, because the search may return more hits than these
        // albums. Every hit must still mention "sea" somewhere in its JSON, and total must equal
        // the number returned.
        assertTrue(ids(result.epg).containsAll(expected));
        assertEquals(result.epg.size(), result.total);
        for (EPGData e : result.epg) {
            assertTrue(e.name, JSON.toJSONString(e).toLowerCase(Locale.ROOT).contains("sea"));
        }
    }

    @Test
    public void cancellableSearchDeliversOnAWorkerThread() throws Exception {
        // The latch is released on success, failure or cancel, so await returns in every case; the
        // 20 s limit fails the test instead of hanging it.
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] out = new Object[1];
        ITVApi.searchControllableApi().callAsync(new IControllableApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult result) {
                out[0] = result;
                done.countDown();
            }

            @Override
            public void onException(ApiException e) {
                out[0] = e;
                done.countDown();
            }

            @Override
            public void canceled() {
                done.countDown();
            }
        }, "", "", "River", "0", "", "0", "1", "20");
        // Awaiting the latch also makes out[0], written on the worker thread, visible here. If an
        // ApiException or a cancel arrived instead of a result, the cast or the dereference below
        // throws.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("River Town", ((AlbumListResult) out[0]).epg.get(0).name);
    }

    @Test
    public void hotWordsAndSuggestionsComeFromTheCatalogue() throws Exception {
        HotWordsResult hot = call(ITVApi.hotWords(), "", "");
        List<String> words = new ArrayList<String>();
        for (HotWordsResult.HotWord w : hot.data) {
            words.add(w.name);
        }
        // The hot words must match the catalogue's list exactly, in order.
        assertEquals(cat.getJSONArray("hotWords").toJavaList(String.class), words);

        // "harb" is the start of "Harbour Lights", which must come first and be typed as an album.
        SuggestResult suggest = call(ITVApi.suggest(), "", "", "harb");
        assertEquals("Harbour Lights", suggest.data.get(0).name);
        assertEquals("album", suggest.data.get(0).type);
    }

    @Test
    public void albumListAndResourceListTheirAlbums() throws Exception {
        // Channel "2" is the fifth argument. The result must be exactly the catalogue's channel-2
        // albums in file order, and the first channel entry must name channel 2.
        AlbumListResult list = call(ITVApi.albumListApi(), "", "", "", "", "2", "", "0", "1", "20");
        assertEquals(albumIds("2"), ids(list.epg));
        assertEquals("2", String.valueOf(list.chnList.get(0).chnId));

        // The second resource is used. The arguments are its resId, page 1, 10 per page and "0".
        JSONObject res = cat.getJSONArray("resources").getJSONObject(1);
        ResourceResult resource = call(ITVApi.resourceApi(), res.getString("resId"), "1", "10", "0");
        assertEquals(res.getJSONArray("albums").toJavaList(String.class), ids(resource.epg));
    }

    @Test
    public void episodeListAndEpgInfoAreThoseOfTheAlbum() throws Exception {
        JSONObject album = cat.getJSONArray("albums").getJSONObject(2);
        JSONArray episodes = album.getJSONArray("episodes");
        AlbumListResult list = call(new EpisodeListApi<AlbumListResult>(AlbumListResult.class),
                album.getString("qipuId"), "1", "60", "0");
        assertEquals(episodes.size(), list.epg.size());
        for (int i = 0; i < episodes.size(); i++) {
            assertEquals(episodes.getJSONObject(i).getString("qipuId"), String.valueOf(list.epg.get(i).qipuId));
            // order is the 1-based position of each episode in the list.
            assertEquals(i + 1, list.epg.get(i).order);
        }
        // The chase-video check reads the album's episode count and year in the older album form.
        Album info = call(ITVApi.epgInfoApi(), album.getString("qipuId")).data.toAlbum();
        assertEquals(album.getString("name"), info.name);
        assertEquals(episodes.size(), info.tvCount);
        // The album form carries the year in its time field and the episode count in tvCount.
        assertEquals(album.getString("year"), info.time);
        assertEquals(album.getString("qipuId"), info.qpId);
    }

    @Test
    public void recommendationMessagesNameTheirAlbums() throws Exception {
        RecMessageResult result = call(ITVApi.recMessageApi(), "", "", "0");
        JSONArray messages = cat.getJSONArray("messages");
        // There is one result per catalogue message, and the first one points at the first
        // message's album.
        assertEquals(messages.size(), result.data.size());
        assertEquals(messages.getJSONObject(0).getString("qipuId"), String.valueOf(result.data.get(0).epg.qipuId));
    }

    /** The albums the user just watched (named by album or episode in userActions) are not offered again. */
    @Test
    public void watchAsYouLikeLeavesOutTheAlbumsJustWatched() throws Exception {
        // The last argument lists what was watched. 200101 names an album and 300201 an episode,
        // and the expected list below shows that this episode belongs to album 200102.
        AlbumListResult next = call(new WatchAsYouLikeApi<AlbumListResult>(AlbumListResult.class), "", "0", "1", "s1", "200101,300201");
        List<String> albums = new ArrayList<String>();
        for (EPGData e : next.epg) {
            albums.add(String.valueOf(e.albumId));
        }
        List<String> expected = albumIds(null);
        // Both albums drop out. Comparing sizes together with containsAll means no album is
        // missing and none is extra, given that the ids are distinct.
        expected.removeAll(Arrays.asList("200101", "200102"));
        assertEquals(expected.size(), albums.size());
        assertTrue(albums.containsAll(expected));
    }

    @Test
    public void configurationAndSwitches() throws Exception {
        // The operation keys for user u1 must be exactly the catalogue's.
        assertEquals(cat.getJSONObject("operations").keySet(), call(ITVApi.confsApi(), "u1").operations.keySet());
        FuncsResult funcs = call(new FuncsApi<FuncsResult>(FuncsResult.class));
        // Every catalogue func must appear with the same value; the server may send further keys.
        assertTrue(JSON.parseObject(funcs.result).getJSONObject("data").entrySet().containsAll(cat.getJSONObject("funcs").entrySet()));
    }
}
