/*
 * Opens the purchase pages from a plain Activity, through MemberPackageEntryUtil or the web entry,
 * and builds the page that was started from its recorded intent. It then waits on the main looper
 * for the prices, the pay QR and its text. The QR's short link is read from the page's log and
 * resolved on the content server to check which album the pay target carries. Every test uses the
 * local server started in setUp and the waitFor polling helper.
 */
package com.norlelor.video.app.epg.memberpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The purchase entry opens the VIP package page or the single-title page; both show a
 * pay QR carrying the album, whole on the screen, and stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPackageTest {
    /**
     * A plain activity that launches the purchase pages; its shadow records the intents they are
     * started with.
     */
    private Activity from;

    /**
     * Up to 200 rounds, each a 50 ms sleep plus 500 ms of looper time; it returns the final check
     * so callers can assert with their own message.
     */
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
        // Setting a request code makes the entry start the page for a result, which is what the
        // recorded start read two lines below relies on.
        params.requestCode = 7;
        new MemberPackageEntryUtil().gotoTWMemberPackagePage(from, params, model);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the page is built here from the recorded intent.
        return Robolectric.buildActivity(pageClass, started).setup().get();
    }

    private static void assertQrShownAndUnpaid(final Activity page) throws InterruptedException {
        final ImageView qr = page.findViewById(R.id.member_package_codeimage);
        assertTrue("the pay QR is drawn", waitFor(new Condition() {
            public boolean holds() {
                // Visibility alone is not enough: the image counts only once a drawable has been
                // set on it.
                return qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null;
            }
        }));
        // Several 2 s polls later nothing was paid: the page stays open with result 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(page.isFinishing());
        // 0 is RESULT_CANCELED, the value a page keeps when it never sets a result.
        assertEquals(0, shadowOf(page).getResultCode());
    }

    /** Where the pay QR the page drew last leads: the target of its short link. */
    private static String qrTarget() throws Exception {
        String link = null;
        // Every log line under the page's tag is scanned and the last matching one wins, so the
        // link belongs to the QR drawn most recently.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EPG/MemberPackage4TWActivity")) {
            if (item.msg.contains("tinyUrlApi.call: ")) {
                // The added 6 skips the six characters of the marker "call: ".
                link = item.msg.substring(item.msg.indexOf("call: ") + 6);
            }
        }
        // When nothing was logged, link stays null and new URL throws, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so the short link's Location header, which is the pay
        // target, can be read directly.
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location");
    }

    /** On a TV screen with real text sizes: the prices take their room and the QR keeps its place. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topBuyOpensPackagePageWithPricesAndQrWholeOnScreen() throws InterruptedException {
        // Native graphics set up on the main thread first, before the page's worker threads use them (see AppLauncher).
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG round trip exercises both the native encoder and the native decoder.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        WebIntentParams params = new WebIntentParams();
        // The top entry leads to the package page rather than the single-title page.
        params.buyFrom = "top";
        final MemberPackage4TWActivity page = open(params, new WebIntentModel(), MemberPackage4TWActivity.class);

        final LinearLayout prices = page.findViewById(R.id.member_package_price_layout);
        assertTrue("the server's four packages are listed", waitFor(new Condition() {
            public boolean holds() {
                // An exact count, so a duplicated or partial list fails.
                return prices.getChildCount() == 4;
            }
        }));
        assertQrShownAndUnpaid(page);
        View qr = page.findViewById(R.id.member_package_qr_layout);
        View screen = page.getWindow().getDecorView();
        int[] at = new int[2];
        qr.getLocationInWindow(at);
        // Uses window coordinates, and all four edges must lie inside the decor view, so clipping
        // on any side fails.
        assertTrue("the QR is whole on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + qr.getWidth() <= screen.getWidth() && at[1] + qr.getHeight() <= screen.getHeight());
    }

    @Test
    public void purchaseOfAnAlbumPutsItInThePayQr() throws Exception {
        Album album = new Album();
        album.qpId = "200102";
        album.chnId = 1;
        album.vipInfo = new EPGData.VipInfo();
        // A VIP album with no purchase right; its qpId and channel id are what the QR target must
        // carry.
        album.vipInfo.isVip = 1;
        WebIntentParams params = new WebIntentParams();
        params.buyFrom = "detail";
        params.albumInfo = album;
        params.isVipAuthorized = false;
        // Goes through the web entry rather than MemberPackageEntryUtil; the started intent is
        // read the same way.
        ServiceManager2.getWebEntry().startPurchasePage(from, params);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        final MemberPackage4TWActivity page = Robolectric.buildActivity(MemberPackage4TWActivity.class, started).setup().get();

        final ImageView qr = page.findViewById(R.id.member_package_codeimage);
        assertTrue("the pay QR is drawn", waitFor(new Condition() {
            public boolean holds() {
                return qr.getDrawable() != null;
            }
        }));
        String target = qrTarget();
        // The parameters arrive URL-encoded inside the target (%26 is & and %3D is =), so this
        // matches &aid=200102 and &c1=1.
        assertTrue(target, target.contains("%26aid%3D200102") && target.contains("%26c1%3D1"));
    }

    @Test
    public void singlePayTitleOpensCouponOrPayPage() throws InterruptedException {
        Album album = new Album();
        album.qpId = "200101";
        album.vid = "200101";
        album.name = "Single pay title";
        album.vipInfo = new EPGData.VipInfo();
        // Marks the album as a single-pay title, which sends the entry to the coupon-or-pay page.
        album.vipInfo.isTvod = 1;
        WebIntentParams params = new WebIntentParams();
        params.albumInfo = album;
        params.isVipAuthorized = false;
        WebIntentModel model = new WebIntentModel();
        model.album = album;

        final MemberPackageByCouponOrPay4TWActivity page = open(params, model, MemberPackageByCouponOrPay4TWActivity.class);
        final TextView price = page.findViewById(R.id.txt_member_package_info2);
        assertTrue("the title's price is shown", waitFor(new Condition() {
            public boolean holds() {
                // Any non-empty text counts; the price value itself is not checked.
                return price.getText().length() > 0;
            }
        }));
        assertQrShownAndUnpaid(page);
    }

    /** The single-title page shows the offer the server sells that album in: the catalogue's TVOD album's own period. */
    @Test
    public void singlePayPageShowsTheAlbumsOwnOffer() throws Exception {
        // Sets up the API layer on the test application so catalogue APIs can be called directly
        // on this thread.
        ApiTestSupport.start();
        // The album is taken from the server's own answer rather than built by hand, so its offer
        // data is the one the server sells.
        Album album = ApiTestSupport.call(ITVApi.epgInfoApi(), "200202").data.toAlbum();
        WebIntentParams params = new WebIntentParams();
        params.albumInfo = album;
        params.isVipAuthorized = false;
        WebIntentModel model = new WebIntentModel();
        model.album = album;
        final TextView valid = open(params, model, MemberPackageByCouponOrPay4TWActivity.class).findViewById(R.id.txt_member_package_info1);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return valid.getText().toString().equals("Valid for 48 hours");
            }
        }));
    }
}
