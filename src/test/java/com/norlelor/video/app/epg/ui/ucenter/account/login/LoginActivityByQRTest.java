package com.norlelor.video.app.epg.ui.ucenter.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.web.WebActivity;
import com.norlelor.video.app.epg.login.ScanLogin4TWFragment;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.ServiceModule;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.vip.IVipConfig;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A login tile starts the QR login page with its success target; its phone login opens
 * the keyboard login page for a result, and Back leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityByQRTest {
    private LoginActivityByQR page;

    @Before
    public void setUp() {
        ContentServer.start(18090);
        if (ServiceManager2.getVipLoginConfig() == null) {
            // The shared library's VIP switches (registered by its own module once it is merged): off.
            ServiceManager2.getInterfaceRegistry().register(new ServiceModule("vip").add(IVipConfig.class, new IVipConfig() {
                public Object getInterface() {
                    return this;
                }

                public boolean isVipLoginEnabled() {
                    return false;
                }

                public boolean isEnabled() {
                    return false;
                }
            }));
        }
        // A login tile whose success target is the coupon page (11), as the router opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject data = new JSONObject();
        data.put("s1", "home");
        data.put("loginSucessTo", 11);
        ServiceManager2.getActionRouter().startAction(from, new Action("detail", "action", "login"), data, null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivityByQR.class.getName(), started.getComponent().getClassName());
        assertEquals(11, started.getIntExtra("succ_to", -1));
        page = Robolectric.buildActivity(LoginActivityByQR.class, started).setup().get();
    }

    private Object shownFragment() {
        return page.getSupportFragmentManager().findFragmentById(R.id.epg_login_main_frame);
    }

    @Test
    public void phoneLoginOpensTheKeyboardPageAndALoginThereRoutesOn() {
        assertTrue(shownFragment() instanceof ScanLogin4TWFragment);
        page.findViewById(R.id.btn_comm_login).performClick();
        ShadowActivity.IntentForResult keyLogin = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivityByKey.class.getName(), keyLogin.intent.getComponent().getClassName());
        assertEquals("the success target is the request code", 11, keyLogin.requestCode);
        assertEquals(11, keyLogin.intent.getIntExtra("succ_to", -1));

        // Back out of the keyboard page without a login: the QR page stays.
        shadowOf(page).receiveResult(keyLogin.intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());

        // Logged in there: succ_to 11 goes on to the coupon page and the QR page closes.
        ServiceManager2.getAccountManager().setAuthCookie("cookie");
        shadowOf(page).receiveResult(keyLogin.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_PAGE_URL).contains("/web/coupon"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheLastPageStartsHomeAndLeaves() {
        // With succ_to 11 the home page is started first.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
