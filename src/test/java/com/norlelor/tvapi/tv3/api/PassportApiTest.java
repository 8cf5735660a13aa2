/*
 * Runs the sign-in calls against the content server's passport endpoints and compares the users
 * with the catalogue's account. scanLogin walks the QR flow: request a token, see the poll
 * refused, open the QR page as a phone would so the server confirms the token, then poll again for
 * the user and authcookie. The remaining tests cover logout, refused credentials, phone-code
 * login, captcha size and partner-token login.
 */
package com.norlelor.tvapi.tv3.api;

import static com.norlelor.tvapi.ApiTestSupport.call;
import static com.norlelor.tvapi.ApiTestSupport.catalogue;
import static com.norlelor.tvapi.ApiTestSupport.failure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;


import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.server.ContentServer;
import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.ApiResultAuthCookiePhoneCode;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in calls through ITVApi and the passport group against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PassportApiTest {
    private ContentServer server;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.start();
        account = catalogue().getJSONObject("account");
    }

    /** Signs the catalogue's account in by QR code; returns its authcookie. */
    private String scanLogin() throws Exception {
        QuickLoginResult token = call(ITVApi.tvLoginTokenApi(), "TV");
        assertFalse(token.data.token.isEmpty());
        // Not scanned yet: the poll is refused.
        failure(ITVApi.checkTokenLoginApi(), token.data.token);
        // The phone opens the QR code's page, which confirms the token.
        new URL(token.getQuickMarkStringNoLogin("") + "&from=tv_tw").openStream().close();
        UserInfoResult user = call(ITVApi.checkTokenLoginApi(), token.data.token);
        assertEquals(account.getString("user_name"), user.getUser().userinfo.user_name);
        return user.getUser().authcookie;
    }

    @Test
    public void qrLoginThenUserInfoAndLogout() throws Exception {
        String cookie = scanLogin();
        UserInfoResult info = call(ITVApi.userInfoApi(), cookie);
        assertEquals(account.getString("nickname"), info.getUser().userinfo.nickname);
        assertEquals("A00000", info.code);
        call(new LogoutApi<ApiResult>(ApiResult.class), cookie);
        // After logout, the same cookie is refused with P00600.
        assertEquals("P00600", failure(ITVApi.userInfoApi(), cookie).getCode());
    }

    @Test
    public void unknownTokenAndPasswordAreRefused() {
        // A token that was never issued is refused; its code is not checked.
        failure(ITVApi.checkTokenLoginApi(), "no-such-token");
        // An unknown account and password give P00117.
        assertEquals("P00117", failure(new LoginApi<UserInfoResult>(UserInfoResult.class),
                "nobody@example.org", "secret", "", "", "").getCode());
    }

    @Test
    public void phoneCodeLoginReachesTheUserAndAWrongCodeIsRefused() throws Exception {
        call(ITVApi.registerApi());
        String phone = account.getString("phone");
        // The number travels encrypted with the registration secret; the server keys the code by the plain one.
        call(ITVApi.sendPhoneCode(), "1", phone, "886", "");
        // The server keeps the code it generated for area 886 and this number, so the test can
        // read it.
        String code = server.sentPhoneCode("886", phone);
        assertNotNull(code);
        // The wrong code is 000000 unless that happens to be the real one, in which case it is
        // 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The arguments are number, area code 886, "1" and code; a wrong code gives P00159.
        assertEquals("P00159", failure(ITVApi.registerByPhoneApi(), phone, "886", "1", wrong).getCode());
        // The right code sent to another number is refused too.
        assertEquals("P00159", failure(ITVApi.registerByPhoneApi(), "0900000000", "886", "1", code).getCode());
        ApiResultAuthCookiePhoneCode login = call(ITVApi.registerByPhoneApi(), phone, "886", "1", code);
        // The authcookie from the phone login opens a session for the catalogue account, with the
        // phone number recorded.
        UserInfoResult user = call(ITVApi.userInfoApi(), login.data.authcookie);
        assertEquals(account.getString("user_name"), user.getUser().userinfo.user_name);
        assertEquals(phone, user.getUser().userinfo.phone);
        // A code is used once.
        failure(ITVApi.registerByPhoneApi(), phone, "886", "1", code);
    }

    @Test
    public void captchaPictureOfTheAskedSize() throws Exception {
        // The captcha URL asks for 120×40 for the given MAC, and the downloaded bitmap must have
        // exactly those dimensions.
        Bitmap captcha = TVApi.getTVApiImageTool().downloadImage(ITVApi.getRegisterEMailVCode(120, 40, "00:11:22:33:44:55"));
        assertEquals(120, captcha.getWidth());
        assertEquals(40, captcha.getHeight());
    }

    @Test
    public void partnerTokenLoginGivesASession() throws Exception {
        // Any partner token and serial number give a session for the server's partner user.
        UserInfoResult user = call(new AccessTokenLoginApi<UserInfoResult>(UserInfoResult.class), "token-1", "sn-1");
        assertEquals("Partner user", call(ITVApi.userInfoApi(), user.getUser().authcookie).getUser().userinfo.nickname);
    }
}
