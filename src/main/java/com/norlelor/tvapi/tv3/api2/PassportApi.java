/*
 * Builds and holds the passport request group. initialize picks https with a certificate path when
 * CertUtils reports a certificate and plain http otherwise, wraps the resolved host in a
 * single-host passport strategy, and turns that strategy on or off from the HA JSON. It then
 * registers thirteen GET items, each pairing a URL template with its own JAPIItemCallback and a
 * key from ApiNames. getApiGroup returns null until initialize has run.
 */
package com.norlelor.tvapi.tv3.api2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.cert.CertUtils;
import com.norlelor.tvapi.cert.StringUtil;
import com.norlelor.tvapi.log.ApiLog;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIStrategyPassport;

import java.util.Vector;

public final class PassportApi extends UniversalApiBase {
	/**
	 * Null until the first initialize; once set, later initialize calls do nothing.
	 */
	private JAPIGroup apiGroup;

	@Override
	public synchronized final void initialize() {
		if (apiGroup == null) {
			String host = resolveHost("passport.service.example");
			JAPIGroupConfig passportConfig;
			if (CertUtils.certExists()) {
				// The trailing 2, 10000 and 15000 are the same in both branches, so only scheme,
				// flag and certificate path depend on the certificate check.
				passportConfig = new JAPIGroupConfig(host, "https", true,
						CertUtils.getCertPath(), 2, 10000, 15000);
				ApiLog.log("PassportUniversalApi", "cert file exists");
			} else {
				passportConfig = new JAPIGroupConfig(host, "http", false, "",
						2, 10000, 15000);
			}
			// The same resolved host feeds both the group config and the strategy, whose list
			// holds only that one host.
			Vector<String> hosts = new Vector<String>(1);
			hosts.add(host);
			JAPIStrategyPassport strategy = new JAPIStrategyPassport(hosts);

			apiGroup = new JAPIGroup(passportConfig, null, strategy);

			// The strategy flag is set only when the HA JSON is non-empty and parses; otherwise
			// the group keeps the default JAPIGroup gives it.
			String haJson = TVApiConfig.get().getHAJson();
			if (!StringUtil.isAllEmpty(new String[]{haJson})) {
				// A JSONException from malformed text is caught and leaves the flag as it was, so
				// registration below still runs.
				try {
					// getBooleanValue yields false when the passport key is absent, so
					// {"other":true} switches the strategy off.
					boolean useHa = JSON.parseObject(haJson).getBooleanValue("passport");
					apiGroup.setUseStrategy(useHa);
					ApiLog.log("PassportUniversalApi", "open ha = " + useHa);
				} catch (JSONException e) {
				}
			}

			// Each register method calls createAPIItem on apiGroup, so these calls must come after
			// the group is built above.
			registerGenLoginToken();
			registerUserInfo();
			registerIsTokenLogin();
			registerTvLogin();
			registerTvCellphoneReg();
			registerSendPhoneCode();
			registerRenewCookie();
			registerLogout();
			registerThirdpartyLogin();
			registerCheckAccount();
			registerSetPwd();
			registerCheckAccountApi();
			registerAccessTokenLogin();
		}
	}

	@Override
	public final JAPIGroup getApiGroup() {
		return apiGroup;
	}

	/**
	 * Every register method passes the same request type and flag values and differs only in
	 * template, callback class and ApiNames key; each callback receives this instance.
	 */
	private void registerGenLoginToken() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/qrcode/gen_login_token.action?agenttype=%s&device_name=%s&device_id=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		GenLoginTokenCallback callback = new GenLoginTokenCallback(this);
		apiGroup.createAPIItem(ApiNames.genLoginToken, itemConfig, callback);
	}

	private void registerUserInfo() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/user/info.action?agenttype=%s&authcookie=%s&device_id=%s&fields=userinfo,vip_info&ptid=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		UserInfoCallback callback = new UserInfoCallback(this);
		apiGroup.createAPIItem(ApiNames.userInfo, itemConfig, callback);
	}

	private void registerIsTokenLogin() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/qrcode/is_token_login.action?agenttype=%s&token=%s&device_id=%s&fields=userinfo,vip_info",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		IsTokenLoginCallback callback = new IsTokenLoginCallback(this);
		apiGroup.createAPIItem(ApiNames.isTokenLogin, itemConfig, callback);
	}

	/**
	 * The port field is written empty in the template rather than as a placeholder, so this item
	 * takes eleven values.
	 */
	private void registerTvLogin() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/reglogin/tv_login.action?email=%s&passwd=%s&vcode=%s&agenttype=%s&QC005=%s&device_id=%s&device_name=%s&port=&mac=%s&imei=%s&hid=%s&fields=userinfo,vip_info&ptid=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		TvLoginCallback callback = new TvLoginCallback(this);
		apiGroup.createAPIItem(ApiNames.tvLogin, itemConfig, callback);
	}

	private void registerTvCellphoneReg() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/reglogin/cellphone_authcode_login.action?cellphoneNumber=%s&area_code=%s&requestType=%s&serviceId=%s&authCode=%s&ptid=%s&agenttype=%s&device_id=%s&qd_sc=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		TvCellphoneRegCallback callback = new TvCellphoneRegCallback(this);
		apiGroup.createAPIItem(ApiNames.tvCellphoneReg, itemConfig, callback);
	}

	/**
	 * Registered under the sendPhoneCodeVcode key, whose string differs from this method's name.
	 */
	private void registerSendPhoneCode() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/phone/secure_send_cellphone_authcode.action?requestType=%s&cellphoneNumber=%s&serviceId=%s&area_code=%s&agenttype=%s&QC005=%s&ptid=%s&vcode=%s&qd_sc=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		SendPhoneCodeCallback callback = new SendPhoneCodeCallback(this);
		apiGroup.createAPIItem(ApiNames.sendPhoneCodeVcode, itemConfig,
				callback);
	}

	private void registerRenewCookie() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/reglogin/renew_authcookie.action?authcookie=%s&dfp=%s&envinfo=%s&device_id=%s&agenttype=%s&ptid=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		RenewCookieCallback callback = new RenewCookieCallback(this);
		apiGroup.createAPIItem(ApiNames.renewCookie, itemConfig, callback);
	}

	private void registerLogout() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/user/logout.action?authcookie=%s&agenttype=%s&device_id=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		LogoutCallback callback = new LogoutCallback(this);
		apiGroup.createAPIItem(ApiNames.logout, itemConfig, callback);
	}

	private void registerThirdpartyLogin() {
		// source is fixed in the template; the other ten fields are placeholders filled from the
		// caller's values.
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/thirdparty/save_auth_token.action?source=22&agenttype=%s&ouid=%s&atoken=%s&atoken_secret=%s&expire=%s&ouname=%s&refresh_token=%s&gender=%s&icon=%s&device_id=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		ThirdpartyLoginCallback callback = new ThirdpartyLoginCallback(this);
		apiGroup.createAPIItem(ApiNames.thirdpartyLogin, itemConfig, callback);
	}

	private void registerCheckAccount() {
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/user/check_account.action?account=%s&agenttype=%s&device_id=%s&ptid=%s&qd_sc=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		CheckAccountCallback callback = new CheckAccountCallback(this);
		apiGroup.createAPIItem(ApiNames.checkAccount, itemConfig, callback);
	}

	private void registerSetPwd() {
		// Unlike the other templates, this path sits under pages/ rather than apis/.
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"pages/secure/password/set_pwd.action?authcookie=%s&password=%s&token=%s&ptid=%s&agenttype=%s&qd_sc=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		SetPwdCallback callback = new SetPwdCallback(this);
		apiGroup.createAPIItem(ApiNames.setPwd, itemConfig, callback);
	}

	private void registerCheckAccountApi() {
		// ThirdpartyLoginCallback aside, the callbacks change nothing, so the sign placeholder
		// here is filled straight from the caller's list by CheckAccountApiCallback.
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/user/secure_check_vip.action?authcookie=%s&agenttype=%s&sign=%s&device_id=%s&ptid=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		CheckAccountApiCallback callback = new CheckAccountApiCallback(this);
		apiGroup.createAPIItem(ApiNames.checkAccountApi, itemConfig, callback);
	}

	private void registerAccessTokenLogin() {
		// The template has eight placeholders while AccessTokenLoginCallback takes seven values
		// and inserts its signature as qd_sc; need_unlogin_uid=0 and type=1 here must match the
		// values it signs.
		JAPIItemConfig itemConfig = new JAPIItemConfig(
				"apis/partner/login.action?access_token=%s&need_unlogin_uid=0&agenttype=%s&type=1&account_type=%s&ott_version=%s&device_id=%s&qd_sc=%s&ptid=%s&sn=%s",
				APIRequestType.APIRequestType_GET, false, false, 0, true, true,
				false, false);
		AccessTokenLoginCallback callback = new AccessTokenLoginCallback(this);
		apiGroup.createAPIItem(ApiNames.accessTokenLogin, itemConfig, callback);
	}

	/**
	 * Keys under which each item is registered in apiGroup; the fields are private, so only
	 * PassportApi can read them even though the class is public.
	 */
	public static final class ApiNames {
		private static String genLoginToken = "gen_login_token";
		private static String isTokenLogin = "is_token_login";
		private static String userInfo = "user_info";
		private static String tvLogin = "tv_login";
		private static String tvCellphoneReg = "tv_cellphone_reg";
		private static String sendPhoneCodeVcode = "send_phone_code_vcode";
		private static String renewCookie = "renew_cookie";
		private static String logout = "logout";
		private static String thirdpartyLogin = "thirdparty_login";
		private static String checkAccount = "check_account";
		private static String setPwd = "set_pwd";
		private static String checkAccountApi = "check_account_api";
		private static String accessTokenLogin = "accesstoken_login";
	}
}
