/*
 * Tests VRS URL building, the VRS server wrapper, the billing calls, the older TVApi entry and the
 * answer parsers. setUp starts the test support and registers once, keeping the authorization that
 * the URL tests expect in the "a" parameter. The helpers vrs and tv2 run a call synchronously and
 * return whatever its callback received. Each test therefore casts the returned object to the
 * answer type or to ApiException, depending on the case it expects. The billing and people tests
 * take their expected values from the entries of ApiTestSupport.catalogue.
 */
package com.norlelor.tvapi.vrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.constants.ApiCode;
import com.norlelor.tvapi.tv2.request.TVApiCall;
import com.norlelor.tvapi.tv2.result.ApiResultAlbumList;
import com.norlelor.tvapi.tv2.result.ApiResultStars;
import com.norlelor.tvapi.tv2.result.ApiResultTheme;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.vrs.core.IVrsServer;
import com.norlelor.tvapi.vrs.core.VrsServerFactory;
import com.norlelor.tvapi.vrs.parser.AuthRetryParser;
import com.norlelor.tvapi.vrs.parser.LiveM3u8Parser;
import com.norlelor.tvapi.vrs.parser.MapParser;
import com.norlelor.tvapi.vrs.parser.ProgramCarouselParser;
import com.norlelor.tvapi.vrs.parser.ResultParser;
import com.norlelor.tvapi.vrs.parser.TypedResultParser;
import com.norlelor.tvapi.vrs.parser.ViewershipParser;
import com.norlelor.tvapi.vrs.result.ApiResultLiveM3u8;
import com.norlelor.tvapi.vrs.result.ApiResultAuthVipVideo;
import com.norlelor.tvapi.vrs.result.ApiResultMap;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;
import com.norlelor.tvapi.vrs.result.ApiResultProgramListCarousel;
import com.norlelor.tvapi.vrs.result.ApiResultViewership;
import com.norlelor.tvapi.vrs.result.ApiResultVipPackage;
import com.norlelor.tvapi.vrs.result.ApiResultVodInfo;
import com.norlelor.tvapi.vrs.url.VipAuthUrl;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.ApiResult;
import com.norlelor.video.api.IApiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VRS URL building and the billing calls on it, answer parsing, the older entry's calls. */
@RunWith(RobolectricTestRunner.class)
public class VrsTest {
    private String auth;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        // Authorization from registration; signed and play URLs are expected to carry it.
        auth = ApiTestSupport.call(ITVApi.registerApi()).authorization;
    }

    @Test
    public void signedAndPlayUrlsCarryVersionAuthAndFeatureLevel() {
        // Worked example: the template's host is replaced by the local server, and "a b" is
        // form-encoded to "a+b" in the first %s. The other two %s receive the TVApi version and
        // the stored authorization, in that order.
        String signed = VrsUrlFactory.createSignedUrl("http://vrs.ivendor.example/vrs/theme?q=%s&v=%s&a=%s", true)
                .build("a b");
        assertEquals("http://127.0.0.1:18090/vrs/theme?q=a+b&v=" + TVApi.getTVApiProperty().getVersion() + "&a="
                + auth, signed);
        // Only the id is passed, and the alt URL fills the other six %s itself: vip 0, an empty
        // lang, the version, feature level 5.0, the authorization and the src value asserted
        // below.
        String play = VrsUrlFactory.createAltUrl("http://vrs.ivendor.example/p?id=%s&vip=%s&lang=%s&v=%s&f=%s&a=%s&src=%s")
                .build("42");
        assertTrue(play, play.startsWith("http://127.0.0.1:18090/p?id=42&vip=0&lang=&v="));
        assertTrue(play, play.contains("&f=5.0&a=" + auth + "&src=04022001010000000000"));
    }

    @Test
    public void vipAuthUrlIsSignedOnlyWithAllValues() {
        VrsUrl url = new VipAuthUrl("http://boss.ivendor.example/boss/auth_vip_video?"
                + "aid=%s&vid=%s&t=%s&tt=%s&ut=%s&platform=%s&sign=%s&P00001=%s&deviceId=%s");
        // With too few values the URL comes back with its placeholders, "aid=%s" still in it.
        assertTrue(url.buildUrl(null, "1").contains("aid=%s"));
        // With five values the URL fills the rest. The result starts with aid=a1&vid=v1&t=, and
        // carries a 32-character lowercase hex sign, the cookie as P00001 and a non-empty
        // deviceId.
        String full = url.buildUrl(null, "a1", "v1", "7", "ut", "cookie");
        assertTrue(full, full.startsWith("http://127.0.0.1:18090/boss/auth_vip_video?aid=a1&vid=v1&t="));
        assertTrue(full, full.matches(".*&sign=[0-9a-f]{32}&P00001=cookie&deviceId=.+"));
    }

    @Test
    public void vrsServerCallsAndFailsWithTheAnswerCode() {
        IVrsServer<ApiResult> stars = VrsServerFactory.create(
                VrsUrlFactory.createHttpUrl("http://vrs.ivendor.example/vrs/stars?personId=%s"),
                new ResultParser<ApiResult>(), ApiResult.class, "stars", false, true);
        // Slot 0 takes a success and slot 1 an exception. After the failing second call, both
        // outcomes can be read, and slot 0 still holds the first result.
        final Object[] out = new Object[2];
        IVrsCallback<ApiResult> callback = new IVrsCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                out[0] = result;
            }

            @Override
            public void onException(ApiException e) {
                out[1] = e;
            }
        };
        // The callback has run by the time callSync returns, which is why out can be read on the
        // next line.
        stars.callSync(callback, "9001");
        assertEquals("A00000", ((ApiResult) out[0]).code);
        // An unknown person id is reported through onException with the answer's code, E00404,
        // rather than through onSuccess.
        stars.callSync(callback, "nobody");
        assertEquals("E00404", ((ApiException) out[1]).getCode());
    }

    /** Runs a VRS call on this thread: its result, or the ApiException it reported. */
    private static Object vrs(IVrsServer<?> server, String... params) {
        // One slot holds either outcome; it stays null if the callback is never called.
        final Object[] out = new Object[1];
        ((IVrsServer<ApiResult>) server).callSync(new IVrsCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                out[0] = result;
            }

            @Override
            public void onException(ApiException e) {
                out[0] = e;
            }
        }, params);
        return out[0];
    }

    /** Runs a call of the older entry on this thread: its result, or the ApiException it reported. */
    private static Object tv2(TVApiCall<?> call, String... params) {
        // Same single-slot pattern as vrs, through the older entry's IApiCallback.
        final Object[] out = new Object[1];
        ((TVApiCall<ApiResult>) call).callSync(new IApiCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                out[0] = result;
            }

            @Override
            public void onException(ApiException e) {
                out[0] = e;
            }
        }, params);
        return out[0];
    }

    @Test
    public void billingAnswersUnpaidWithThePackagesOnSale() throws Exception {
        // Expected values come from the catalogue's first vip package, which is the monthly one.
        JSONObject cat = ApiTestSupport.catalogue();
        JSONObject monthly = cat.getJSONArray("vipPackages").getJSONObject(0);
        // The parameters follow the VipAuthUrl order aid, vid, t, ut, cookie; album 200102 answers
        // prv "1".
        ApiResultAuthVipVideo auth = (ApiResultAuthVipVideo) vrs(BOSSHelper.authVipVideo, "200102", "300201", "0",
                "u1", "cookie");
        assertEquals("1", auth.getData().prv);
        // The first month option's amount must equal the catalogue's monthly amount.
        ApiResultVipPackage packages = (ApiResultVipPackage) vrs(BOSSHelper.getVipPackage, "p", "4.0");
        assertEquals(monthly.getIntValue("amount"), packages.data.selectMonthes.get(0).amount);
        // The vod info total is "0", and using a coupon on the same album fails with Q00304
        // through onException.
        assertEquals("0", ((ApiResultVodInfo) vrs(BOSSHelper.queryVodInfo, "cookie")).data.total);
        assertEquals("Q00304", ((ApiException) vrs(BOSSHelper.useVodCoupon, "200102", "cookie")).getCode());
        // The album's broadcast price and period must equal the monthly package's, and an album id
        // the server does not know fails with E00404.
        ApiResultPackageContent content = (ApiResultPackageContent) vrs(VrsHelper.packageContentOfAlbum, "200102", "c");
        assertEquals(monthly.getString("price"), content.getBroadcastPrice());
        assertEquals(monthly.getString("period"), content.getBroadcastPeriod());
        assertEquals("E00404", ((ApiException) vrs(VrsHelper.packageContentOfAlbum, "no-album", "c")).getCode());
    }

    @Test
    public void olderEntryReadsPeopleTheirAlbumsAndTheme() throws Exception {
        // First person of the catalogue; its id drives the calls and its name is the expected
        // answer.
        JSONObject person = ApiTestSupport.catalogue().getJSONArray("people").getJSONObject(0);
        ApiResultStars stars = (ApiResultStars) tv2(TVApi.stars, person.getString("id"));
        assertEquals(person.getString("name"), stars.data.get(0).name);
        // With an empty channel, total equals both the number of albums returned and docs as a
        // string. The channel list is non-empty, and the first album's qpId starts with "2".
        ApiResultAlbumList albums = (ApiResultAlbumList) tv2(TVApi.searchPersonAlbums, person.getString("id"), "", "1", "20");
        assertEquals(albums.total, albums.data.size());
        assertEquals(String.valueOf(albums.total), albums.docs);
        assertTrue(albums.data.get(0).name, !albums.chnList.isEmpty() && albums.data.get(0).qpId.startsWith("2"));
        // Only the channels asked for.
        ApiResultAlbumList series = (ApiResultAlbumList) tv2(TVApi.searchPersonAlbums, person.getString("id"), "2", "1", "20");
        for (int i = 0; i < series.data.size(); i++) {
            assertEquals(2, series.data.get(i).chnId);
        }
        // The channel-2 answer has strictly fewer albums, so the person must have albums on other
        // channels.
        assertTrue(series.total < albums.total);
        // The theme answer's first entry has field "marketing_skin".
        assertEquals("marketing_skin", ((ApiResultTheme) tv2(TVApi.theme)).data.get(0).field);
    }

    @Test
    public void parsersReadTheirLayouts() {
        TypedResultParser<ApiResultLiveM3u8> live = new LiveM3u8Parser<ApiResultLiveM3u8>();
        // The base URL is set before parsing; stream URLs are resolved against it.
        live.setBaseUrl("http://cdn.example/live/ch1/index.json");
        ApiResultLiveM3u8 m3u8 = live.parse("{\"code\":\"A00000\",\"data\":{\"streams\":[{\"url\":\"hd.m3u8\"},"
                + "{\"url\":\"http://other.example/sd.m3u8\"}]}}", ApiResultLiveM3u8.class);
        assertEquals("http://cdn.example/live/ch1/hd.m3u8", m3u8.data.streams.get(0).url);
        assertEquals("http://other.example/sd.m3u8", m3u8.data.streams.get(1).url);

        // Numeric values land in dataLong as Long, so "b" reads back as 22L.
        ApiResultMap map = new MapParser<ApiResultMap>().parse("{\"a\":1,\"b\":22}", ApiResultMap.class);
        assertEquals(Long.valueOf(22), map.dataLong.get("b"));
        // An empty JSON array gives null rather than an empty result.
        assertNull(new ViewershipParser<ApiResultViewership>().parse("[]", ApiResultViewership.class));
        // Programs are keyed by the channel id as a string, here "7".
        ApiResultProgramListCarousel programs = new ProgramCarouselParser<ApiResultProgramListCarousel>().parse(
                "{\"code\":\"A00000\",\"programs\":{\"7\":[{\"name\":\"News\"}]}}", ApiResultProgramListCarousel.class);
        assertEquals("News", programs.programMap.get("7").get(0).name);

        AuthRetryParser<ApiResult> retry = new AuthRetryParser<ApiResult>();
        // Without a pending auth code, preprocess trims the body, returns it, and sets the auth
        // flag.
        assertEquals("auth=x&a=1", retry.preprocess(" auth=x&a=1 "));
        assertTrue(retry.isAuthFlagSet());
        // The server reported changed user info: the auth request goes out and the body is held back.
        retry.authCode = ApiCode.USER_INFO_CHANGED;
        assertNull(retry.preprocess("auth=x&a=1"));
        assertFalse(retry.isAuthFlagSet());
    }
}
