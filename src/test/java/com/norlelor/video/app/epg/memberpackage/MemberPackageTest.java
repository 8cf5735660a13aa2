package com.norlelor.video.app.epg.memberpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10: the purchase entry opens the VIP package page or the single-title page; both show a pay QR and stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberPackageTest {
    private Activity from;

    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    @Before
    public void setUp() {
        ContentServer.start(18090);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the purchase entry and returns the page it opened, checked to be of pageClass. */
    private <T extends Activity> T open(WebIntentParams params, WebIntentModel model, Class<T> pageClass) {
        params.requestCode = 7;
        new MemberPackageEntryUtil().gotoTWMemberPackagePage(from, params, model);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(pageClass, started).setup().get();
    }

    private static void assertQrShownAndUnpaid(final Activity page) throws InterruptedException {
        final ImageView qr = page.findViewById(R.id.member_package_codeimage);
        assertTrue("the pay QR is drawn", waitFor(new Condition() {
            public boolean holds() {
                return qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null;
            }
        }));
        // Several 2 s polls later nothing was paid: the page stays open with result 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(page.isFinishing());
        assertEquals(0, shadowOf(page).getResultCode());
    }

    @Test
    public void topBuyOpensPackagePageWithPricesAndQr() throws InterruptedException {
        WebIntentParams params = new WebIntentParams();
        params.buyFrom = "top";
        final MemberPackage4TWActivity page = open(params, new WebIntentModel(), MemberPackage4TWActivity.class);

        final LinearLayout prices = page.findViewById(R.id.member_package_price_layout);
        assertTrue("the server's packages are listed", waitFor(new Condition() {
            public boolean holds() {
                return prices.getChildCount() == 2;
            }
        }));
        assertQrShownAndUnpaid(page);
    }

    @Test
    public void singlePayTitleOpensCouponOrPayPage() throws InterruptedException {
        Album album = new Album();
        album.qpId = "200101";
        album.vid = "200101";
        album.name = "Single pay title";
        album.vipInfo = new EPGData.VipInfo();
        album.vipInfo.isTvod = 1;
        WebIntentParams params = new WebIntentParams();
        params.albumInfo = album;
        params.isVipAuthorized = false;
        WebIntentModel model = new WebIntentModel();
        model.album = album;
        model.albumJson = "{\"qpId\":\"200101\",\"vid\":\"200101\",\"name\":\"Single pay title\",\"vipInfo\":{\"isTvod\":1}}";

        final MemberPackageByCouponOrPay4TWActivity page = open(params, model, MemberPackageByCouponOrPay4TWActivity.class);
        final TextView price = page.findViewById(R.id.txt_member_package_info2);
        assertTrue("the title's price is shown", waitFor(new Condition() {
            public boolean holds() {
                return price.getText().length() > 0;
            }
        }));
        assertQrShownAndUnpaid(page);
    }

    /** The single-title page shows the offer the server sells that album in: the catalogue's TVOD album's own period. */
    @Test
    public void singlePayPageShowsTheAlbumsOwnOffer() throws Exception {
        ApiTestSupport.start();
        Album album = ApiTestSupport.call(ITVApi.epgInfoApi(), "200202").data.toAlbum();
        WebIntentParams params = new WebIntentParams();
        params.albumInfo = album;
        params.isVipAuthorized = false;
        WebIntentModel model = new WebIntentModel();
        model.album = album;
        model.albumJson = JSON.toJSONString(album);
        final TextView valid = open(params, model, MemberPackageByCouponOrPay4TWActivity.class).findViewById(R.id.txt_member_package_info1);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return valid.getText().toString().equals("Valid for 48 hours");
            }
        }));
    }
}
