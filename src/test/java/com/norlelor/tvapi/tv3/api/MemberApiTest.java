/*
 * Runs VIP, purchase, licence, favourites, point-task, lottery, gift and short-URL calls against
 * the local content server. setUp starts the server, reads the catalogue, takes the device's
 * passport id for the anonymous favourites, and registers, so every test runs with the register
 * cache filled. Refusals are checked through ApiTestSupport.failure, which returns the reported
 * ApiException, and mostly by its server code.
 */
package com.norlelor.tvapi.tv3.api;

import static com.norlelor.tvapi.ApiTestSupport.call;
import static com.norlelor.tvapi.ApiTestSupport.catalogue;
import static com.norlelor.tvapi.ApiTestSupport.failure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.LotteryInitResult;
import com.norlelor.tvapi.tv3.result.PointTaskCompleteResult;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.tvapi.tv3.result.VipUserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VIP, purchase, licence, favourites, points and short-URL calls against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MemberApiTest {
    private ContentServer server;
    private JSONObject cat;
    private String device;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.start();
        cat = catalogue();
        // The passport id is the anonymous owner in the favourites calls.
        device = TVApiConfig.get().getPassportId();
        call(ITVApi.registerApi());
    }

    @Test
    public void vipChecksAnswerNotVip() throws Exception {
        // A QR sign-in with the catalogue account supplies a real authcookie for the VIP checks.
        String cookie = ApiTestSupport.scanLogin(server);
        VipUserResult vip = call(ITVApi.vipUserApi(), cookie);
        // Status "0" in the first data entry of the raw response is the not-VIP answer.
        assertEquals("0", JSON.parseObject(vip.response).getJSONArray("data").getJSONObject(0).getString("status"));
        assertEquals("Q00305", failure(new SecureCheckVipApi<ApiResult>(ApiResult.class), cookie).getCode());
        // Only the fact of a refusal is checked here, not its code.
        failure(new CKLiveApi<ApiResult>(ApiResult.class), "200201", "u1", cookie);
    }

    @Test
    public void purchaseIsUnpaidAndThePartnerLicenceRefused() {
        // Q00332 is the code for an unpaid purchase.
        assertEquals("Q00332", failure(new PayActionApi<ApiResult>(ApiResult.class), "cookie", "p1", "1").getCode());
        // Any code other than A000000 counts as the licence refusal.
        assertFalse("A000000".equals(failure(new YinHeAuthApi<ApiResult>(ApiResult.class)).getCode()));
    }

    @Test
    public void anonymousFavouritesAreKeptCheckedAndMergedIntoTheAccount() throws Exception {
        String album = cat.getJSONArray("albums").getJSONObject(0).getString("qipuId");
        // Each step checks the state the previous one left, so the order matters. The first album
        // is uploaded anonymously and listed, then merged into "user-cookie", which empties the
        // anonymous list and gives the account one entry, and finally the account's list is
        // cleared.
        call(new UploadCollectAnonymityApi<ApiResult>(ApiResult.class), device, "1", album, "1");
        AlbumListResult list = call(new CollectListAnonymityApi<AlbumListResult>(AlbumListResult.class), device, "1", "20");
        assertEquals(album, String.valueOf(list.epg.get(0).qipuId));
        call(new MergeCollectsApi<ApiResult>(ApiResult.class), device, "user-cookie");
        assertTrue(call(new CollectListAnonymityApi<AlbumListResult>(AlbumListResult.class), device, "1", "20")
                .epg.isEmpty());
        assertEquals(1, call(new CollectListApi<AlbumListResult>(AlbumListResult.class), "user-cookie", "1", "20")
                .epg.size());
        call(new ClearCollectApi<ApiResult>(ApiResult.class), "user-cookie");
        assertTrue(call(new CollectListApi<AlbumListResult>(AlbumListResult.class), "user-cookie", "1", "20")
                .epg.isEmpty());
    }

    @Test
    public void pointTasksGiftsAndLottery() throws Exception {
        // User u9 carries the task, lottery and gift checks below.
        PointTaskListResult tasks = call(new TaskListApi<PointTaskListResult>(PointTaskListResult.class), "u9", "");
        assertEquals(cat.getJSONArray("tasks").size(), tasks.data.size());
        JSONObject task = cat.getJSONArray("tasks").getJSONObject(0);
        assertEquals(task.getString("channelCode"), tasks.data.get(0).channelCode);
        assertEquals(task.getInteger("continuousScore"), tasks.data.get(0).continuousScore);
        // Completing the first task grants the score set for it in the catalogue.
        PointTaskCompleteResult done = call(ITVApi.pointTaskCompletApi(), task.getString("channelCode"), "u9", "");
        assertEquals(task.getIntValue("score"), done.data.score);
        // The same task twice a day is refused.
        failure(ITVApi.pointTaskCompletApi(), task.getString("channelCode"), "u9", "");

        LotteryInitResult lottery = call(ITVApi.lotteryInitApi(), "lottery");
        // The lottery's end time comes straight from the catalogue.
        assertEquals(cat.getJSONObject("lottery").getString("end_time"), lottery.data.end_time);

        // A gift of a later sign-in day is not yet due.
        JSONObject gift = cat.getJSONArray("gifts").getJSONObject(1);
        // Q00602 is the code for a gift that is not yet due.
        assertEquals("Q00602", failure(ITVApi.getGiftApi(), "", "u9", gift.getString("giftId"), "1", "1").getCode());
    }

    @Test
    public void tinyUrlIsServedAndF4vDataDelivered() throws Exception {
        TinyUrlResult tiny = call(ITVApi.tinyUrlApi(), "http://example.org/pay?x=1", "600");
        // The short URL points at the content server's /t/ path, and the long URL shows in the
        // message on failure.
        assertTrue(tiny.data.tinyurl, tiny.data.tinyurl.startsWith("http://127.0.0.1:18090/t/"));
        // F4V data comes back with code "0".
        assertEquals("0", call(new F4VApi<ApiResult>(ApiResult.class)).code);
    }
}
