/*
 * Drives the keyboard login page through an SMS sign-in in setUp, then tests the set-password step
 * it leads to. setUp registers with the content server and fills in the phone number. It then
 * sends a code and waits for the resend countdown. Next it types the code the server recorded for
 * PHONE and logs in, waiting until SetPasswordLoginFragment is on top. Each test then types on the
 * on-screen T9 keyboard through type and click, reads messages through error, and either submits a
 * password or checks Back handling.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv3.api.LoginApi;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.login.LoginTestHost;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.LoginPhoneFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.login.fragment.SetPasswordLoginFragment;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginKeyboardError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The keyboard login page signs the user in by phone and SMS code, then sets a
 * password with the on-screen keyboard against the passport.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityByKeyTest {
    /**
     * Used in setUp's SMS sign-in and in the later password logins, so all of them refer to one
     * account.
     */
    private static final String PHONE = "0912345678";
    private LoginActivityByKey page;

    @Before
    public void setUp() throws Exception {
        ContentServer server = ContentServer.start(18090);
        // The registration call runs synchronously before the page is built. Its result is
        // ignored, and any API error fails setUp.
        ITVApi.registerApi().callSync(new IApiCallback<RegisterResult>() {
            public void onSuccess(RegisterResult result) {
            }

            public void onException(ApiException e) {
                throw new AssertionError(e);
            }
        });
        page = Robolectric.buildActivity(LoginActivityByKey.class).setup().get();
        assertTrue(top() instanceof LoginPhoneFragment);
        ((EditText) page.findViewById(R.id.inputbox_username_cursor)).setText(PHONE);
        final Button send = (Button) page.findViewById(R.id.btn_message);
        send.performClick();
        // A send button label containing "60" is taken as proof that the countdown started, so the
        // code request was handled. After that the code the server recorded for PHONE is typed in.
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return send.getText().toString().contains("60");
            }
        });
        ((EditText) page.findViewById(R.id.inputbox_message_cursor)).setText(server.sentPhoneCode("886", PHONE));
        // After the login click the test waits until SetPasswordLoginFragment becomes the last
        // fragment, then asserts it once more with a message.
        page.findViewById(R.id.btn_login).performClick();
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return top() instanceof SetPasswordLoginFragment;
            }
        });
        assertTrue("after the sign-in the page asks for a password", top() instanceof SetPasswordLoginFragment);
    }

    /**
     * Returns the last fragment the support manager lists, taken as the one on top, or null when
     * the list is empty.
     */
    private Object top() {
        java.util.List<android.support.v4.app.Fragment> list = page.getSupportFragmentManager().getFragments();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Types on the T9 keyboard: a key with letters opens its row, then the character is picked. */
    private void type(String text) {
        // Every character except '1' and '0' first opens the row of a multi-character key that
        // contains it, then clicks the exact single-character button. Example: "a1" clicks a key
        // whose label is longer than one character and contains "a", then the "a" button, then the
        // "1" button directly.
        for (char c : text.toCharArray()) {
            String s = String.valueOf(c);
            if (c != '1' && c != '0') {
                click((ViewGroup) page.findViewById(R.id.epg_setpass_t9), s, false);
            }
            click((ViewGroup) page.findViewById(R.id.epg_setpass_t9), s, true);
        }
    }

    /**
     * Depth-first search over visible children only. With exact set, a Button's label must equal
     * text. Otherwise the label must be longer than one character and contain text. The first
     * match is clicked and true is returned. False means nothing matched.
     */
    private boolean click(ViewGroup group, String text, boolean exact) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
                String t = ((Button) v).getText().toString();
                if (exact ? t.equals(text) : t.length() > 1 && t.contains(text)) {
                    v.performClick();
                    return true;
                }
            } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && click((ViewGroup) v, text, exact)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the error text only while the error view is visible. An empty string therefore means
     * no error is shown.
     */
    private String error() {
        LoginKeyboardError e = (LoginKeyboardError) page.findViewById(R.id.epg_keyboard_login_error);
        return e.getVisibility() == View.VISIBLE ? e.getText() : "";
    }

    @Test
    public void passwordIsSetAndThePageCloses() throws Exception {
        type("abc12345");
        // Matching the fragment's password shows that each T9 pick added exactly one character.
        assertEquals("abc12345", ((SetPasswordLoginFragment) top()).getPassword());
        page.findViewById(R.id.epg_setpass_btn_ok).performClick();
        // Polls until the page finishes, which is the sign that the submitted password was
        // accepted.
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertTrue("the passport took the password", page.isFinishing());
        assertEquals("", error());
    }

    /** Password login takes the password set here, and no other; before one is set it takes none. */
    @Test
    public void theSetPasswordSignsInByPasswordLater() throws Exception {
        // Before any password is set, a password login for PHONE fails with the same code that a
        // wrong password gets below.
        assertEquals("P00117", ApiTestSupport.failure(new LoginApi<UserInfoResult>(UserInfoResult.class), PHONE, "abc12345", "", "", "").getCode());
        type("abc12345");
        page.findViewById(R.id.epg_setpass_btn_ok).performClick();
        LoginTestHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // A password one character off is refused with the same code; only the one actually set
        // succeeds with "A00000".
        assertEquals("P00117", ApiTestSupport.failure(new LoginApi<UserInfoResult>(UserInfoResult.class), PHONE, "abc12346", "", "", "").getCode());
        UserInfoResult user = ApiTestSupport.call(new LoginApi<UserInfoResult>(UserInfoResult.class), PHONE, "abc12345", "", "", "");
        assertEquals("A00000", user.code);
    }

    @Test
    public void passwordWithoutLettersIsRefusedAndBackLeavesOnlyWithTheKeyboardClosed() throws Exception {
        type("12345678");
        page.findViewById(R.id.epg_setpass_btn_ok).performClick();
        // The error is read right after the click with no wait, so it must be set during the click
        // itself.
        assertEquals("密码需同时包含数字和字母", error());
        type("a");
        assertEquals("a typed key clears the error", "", error());

        // A non-exact click opens the row that holds "b" and leaves it open, so Back is pressed
        // while a letter row is showing.
        click((ViewGroup) page.findViewById(R.id.epg_setpass_t9), "b", false);
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        assertTrue(page.handleKeyEvent(back));
        assertFalse("Back is swallowed while a letter row is open", page.isFinishing());
        // Picking "b" closes the row, so the next Back leaves the page.
        click((ViewGroup) page.findViewById(R.id.epg_setpass_t9), "b", true);
        assertTrue(page.handleKeyEvent(back));
        assertTrue(page.isFinishing());
    }
}
