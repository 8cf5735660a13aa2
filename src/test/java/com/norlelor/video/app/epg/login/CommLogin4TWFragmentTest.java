/*
 * Each test starts the content server, registers the device, hosts CommLogin4TWFragment in
 * LoginTestHost, types a phone number and presses send, then waits for the send button's 60 s
 * countdown. The tests then log in with the code the server recorded for the number, log in with a
 * wrong code, or press send again after clearing the area code. Login state and the stored number
 * are read from ServiceManager2's account manager.
 */
package com.norlelor.video.app.epg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Login by phone number and SMS code (send code and phone sign-in, user info)
 * through the phone login fragment and its presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class CommLogin4TWFragmentTest {
    /**
     * Typed as is, leading zero included; the server must record the code under area code 886 and
     * this exact string.
     */
    private static final String PHONE = "0912345678";
    /**
     * Kept so the tests can read back the codes the server recorded.
     */
    private ContentServer server;
    /**
     * Created in setUp for every test; all of the fragment's views are looked up through it.
     */
    private LoginTestHost host;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(18090);
        // The device registration gives the secret that the phone number is encrypted with.
        ITVApi.registerApi().callSync(new IApiCallback<RegisterResult>() {
            public void onSuccess(RegisterResult result) {
            }

            // callSync reports on the calling thread, so this throw makes a failed registration
            // fail setUp before any view is built.
            public void onException(ApiException e) {
                throw new AssertionError(e);
            }
        });
        // The host is set up before the fragment is added; addFragment commits immediately, so the
        // fragment's views can be found on the next line.
        host = Robolectric.buildActivity(LoginTestHost.class).setup().get();
        host.addFragment(new CommLogin4TWFragment(), new android.os.Bundle());
        ((EditText) host.findViewById(R.id.inputbox_username_cursor)).setText(PHONE);
        final Button send = (Button) host.findViewById(R.id.btn_message);
        send.performClick();
        // waitFor gives up silently after its rounds, so it is the assertion below that fails when
        // no countdown appears.
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return send.getText().toString().contains("60");
            }
        });
        assertTrue("the send button counts down", send.getText().toString().contains("60"));
    }

    /**
     * Types the code and clicks login without waiting; each caller waits for its own outcome.
     */
    private void login(String code) {
        ((EditText) host.findViewById(R.id.inputbox_message_cursor)).setText(code);
        host.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void sentCodeLogsThePhoneIn() throws Exception {
        // The code the server generated for this area code and number, or null when none was sent.
        String code = server.sentPhoneCode("886", PHONE);
        assertNotNull("a code was sent to the number as typed", code);
        login(code);
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.isFinishing();
            }
        });
        assertTrue("the page leaves after the login", host.isFinishing());
        assertTrue(ServiceManager2.getAccountManager().isLogin(host));
        // The stored number is the one typed, without the area code.
        assertEquals(PHONE, ServiceManager2.getAccountManager().getPhoneNumber());
    }

    @Test
    public void sendWithAClearedAreaCodeKeepsThePage() throws Exception {
        ((EditText) host.findViewById(R.id.inputbox_areacode_cursor)).setText("");
        host.findViewById(R.id.btn_message).performClick();
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The countdown from the first send still holds the button back.
        assertEquals(host.getString(R.string.get_verify_code_later), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
    }

    @Test
    public void wrongCodeShowsItsErrorAndStays() throws Exception {
        String code = server.sentPhoneCode("886", PHONE);
        // Picks whichever of two fixed codes differs from the sent one, so the wrong code can
        // never match by chance.
        login(code.equals("000000") ? "111111" : "000000");
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The server's rejection reaches the user as a toast with the CaptchaError405 string.
        assertEquals(host.getString(R.string.CaptchaError405), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        // A rejected code leaves the account logged out.
        assertFalse(ServiceManager2.getAccountManager().isLogin(host));
    }
}
