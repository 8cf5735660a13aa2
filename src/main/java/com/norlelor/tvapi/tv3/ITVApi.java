/*
 * Static factories that hand app code one call object per server request. Each factory builds a
 * new object on every call and passes it the result class, so that type is what the call produces
 * and two callers never share an instance. Most factories return Api of some result type;
 * searchControllableApi returns IControllableApi instead, whose callback also has canceled().
 * getRegisterEMailVCode makes no call at all: it builds a URL from the config and returns it.
 */
package com.norlelor.tvapi.tv3;

import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.tv3.api.CellphoneRegisterApi;
import com.norlelor.tvapi.tv3.api.CheckTokenLoginApi;
import com.norlelor.tvapi.tv3.api.CollectListApi;
import com.norlelor.tvapi.tv3.api.ConfsApi;
import com.norlelor.tvapi.tv3.api.EpgInfoApi;
import com.norlelor.tvapi.tv3.api.GetGiftApi;
import com.norlelor.tvapi.tv3.api.HotWordsApi;
import com.norlelor.tvapi.tv3.api.LotteryDrawApi;
import com.norlelor.tvapi.tv3.api.LotteryInitApi;
import com.norlelor.tvapi.tv3.api.PageDataApi;
import com.norlelor.tvapi.tv3.api.PageInfoPreviewApi;
import com.norlelor.tvapi.tv3.api.RecMessageApi;
import com.norlelor.tvapi.tv3.api.RegisterApi;
import com.norlelor.tvapi.tv3.api.ResourceApi;
import com.norlelor.tvapi.tv3.api.SearchApi;
import com.norlelor.tvapi.tv3.api.SearchAsyncApi;
import com.norlelor.tvapi.tv3.api.SearchIntentApi;
import com.norlelor.tvapi.tv3.api.SendPhoneCodeApi;
import com.norlelor.tvapi.tv3.api.SuggestApi;
import com.norlelor.tvapi.tv3.api.TVLoginTokenApi;
import com.norlelor.tvapi.tv3.api.TabInfoApi;
import com.norlelor.tvapi.tv3.api.TaskCompleteApi;
import com.norlelor.tvapi.tv3.api.SetPwdApi;
import com.norlelor.tvapi.tv3.api.TaskListApi;
import com.norlelor.tvapi.tv3.api.TinyUrlApi;
import com.norlelor.tvapi.tv3.api.UserInfoApi;
import com.norlelor.tvapi.tv3.api.VipUserApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.ApiResultAuthCookiePhoneCode;
import com.norlelor.tvapi.tv3.result.ConfsResult;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.LotteryDrawResult;
import com.norlelor.tvapi.tv3.result.LotteryInitResult;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.PointTaskCompleteResult;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.QuickLoginResult;
import com.norlelor.tvapi.tv3.result.RecMessageResult;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.tvapi.tv3.result.TabInfoResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.tvapi.tv3.result.UserInfoResult;
import com.norlelor.tvapi.tv3.result.VipUserResult;

import java.util.Locale;
import com.norlelor.tvapi.tv3.api.AlbumListApi;
import com.norlelor.tvapi.tv3.api2.UniversalApiBase;

/** The API calls app code makes, each typed with the result it parses into. */
public final class ITVApi {
    /**
     * Has four placeholders in this order: width and height as %d, then mac and device id as %s;
     * only getRegisterEMailVCode fills it.
     */
    private static final String REGISTER_VCODE_URL =
            "http://passport.service.example/apis/register/vcode.action?width=%d&height=%d&mac=%s&device_id=%s";

    /**
     * Private, so the class only holds static factories and is never instantiated.
     */
    private ITVApi() {
    }

    /**
     * The RegisterResult type matters here: RegisterApi stores a result in the register cache only
     * when it is a RegisterResult, so any other type would skip the caching.
     */
    public static Api<RegisterResult> registerApi() {
        return new RegisterApi<RegisterResult>(RegisterResult.class);
    }

    public static Api<TabInfoResult> tabInfoApi() {
        return new TabInfoApi<TabInfoResult>(TabInfoResult.class);
    }

    /**
     * pageDataApi and pageInfoPreviewApi both read into PageInfoResult, so one handler can take
     * either response.
     */
    public static Api<PageInfoResult> pageDataApi() {
        return new PageDataApi<PageInfoResult>(PageInfoResult.class);
    }

    public static Api<PageInfoResult> pageInfoPreviewApi() {
        return new PageInfoPreviewApi<PageInfoResult>(PageInfoResult.class);
    }

    /**
     * searchApi, searchIntentApi, albumListApi and collectListApi all produce AlbumListResult, so
     * a single list handler can serve all four.
     */
    public static Api<AlbumListResult> searchApi() {
        return new SearchApi<AlbumListResult>(AlbumListResult.class);
    }

    /**
     * Returns the interface rather than Api. The callback parameter of IControllableApi.callAsync
     * is the raw IControllableApiCallback, so the compiler does not tie it to AlbumListResult.
     */
    public static IControllableApi searchControllableApi() {
        return new SearchAsyncApi<AlbumListResult>(AlbumListResult.class);
    }

    public static Api<AlbumListResult> searchIntentApi() {
        return new SearchIntentApi<AlbumListResult>(AlbumListResult.class);
    }

    public static Api<HotWordsResult> hotWords() {
        return new HotWordsApi<HotWordsResult>(HotWordsResult.class);
    }

    /**
     * Returns a new SuggestApi on each call, typed with SuggestResult.
     */
    public static Api<SuggestResult> suggest() {
        return new SuggestApi<SuggestResult>(SuggestResult.class);
    }

    public static Api<ResourceResult> resourceApi() {
        return new ResourceApi<ResourceResult>(ResourceResult.class);
    }

    public static Api<EpgInfoResult> epgInfoApi() {
        return new EpgInfoApi<EpgInfoResult>(EpgInfoResult.class);
    }

    public static Api<RecMessageResult> recMessageApi() {
        return new RecMessageApi<RecMessageResult>(RecMessageResult.class);
    }

    public static Api<ConfsResult> confsApi() {
        return new ConfsApi<ConfsResult>(ConfsResult.class);
    }

    /**
     * Returns QuickLoginResult. checkTokenLoginApi and userInfoApi below both return
     * UserInfoResult instead.
     */
    public static Api<QuickLoginResult> tvLoginTokenApi() {
        return new TVLoginTokenApi<QuickLoginResult>(QuickLoginResult.class);
    }

    public static Api<UserInfoResult> checkTokenLoginApi() {
        return new CheckTokenLoginApi<UserInfoResult>(UserInfoResult.class);
    }

    public static Api<UserInfoResult> userInfoApi() {
        return new UserInfoApi<UserInfoResult>(UserInfoResult.class);
    }

    public static Api<VipUserResult> vipUserApi() {
        return new VipUserApi<VipUserResult>(VipUserResult.class);
    }

    /**
     * Typed with the base ApiResult, so the caller gets only the base fields, such as code, and no
     * specific payload.
     */
    public static Api<ApiResult> sendPhoneCode() {
        return new SendPhoneCodeApi<ApiResult>(ApiResult.class);
    }

    /** URL of a captcha picture of the given size for this device (mac), from the passport. */
    public static String getRegisterEMailVCode(int width, int height, String mac) {
        // Locale.ROOT keeps %d as ASCII digits whatever the device locale is. For example, width
        // 300, height 100 and mac m1 give ...width=300&height=100&mac=m1&device_id= followed by
        // the passport id, which TVApiConfig returns as empty when the runtime has no default user
        // id. The mac goes in unencoded, and a null mac becomes the text null. The formatted
        // string then passes through TVApiTool.parseLicenceUrl before it is returned.
        return TVApiTool.parseLicenceUrl(String.format(Locale.ROOT, REGISTER_VCODE_URL, width, height, mac,
                TVApiConfig.get().getPassportId()));
    }

    /**
     * Reads into ApiResultAuthCookiePhoneCode, which is not the base ApiResult that sendPhoneCode
     * returns.
     */
    public static Api<ApiResultAuthCookiePhoneCode> registerByPhoneApi() {
        return new CellphoneRegisterApi<ApiResultAuthCookiePhoneCode>(ApiResultAuthCookiePhoneCode.class);
    }

    public static Api<TinyUrlResult> tinyUrlApi() {
        return new TinyUrlApi<TinyUrlResult>(TinyUrlResult.class);
    }

    /**
     * Despite the gift name, this call reads into SignResult.
     */
    public static Api<SignResult> getGiftApi() {
        return new GetGiftApi<SignResult>(SignResult.class);
    }

    public static Api<LotteryInitResult> lotteryInitApi() {
        return new LotteryInitApi<LotteryInitResult>(LotteryInitResult.class);
    }

    public static Api<LotteryDrawResult> lotteryDrawApi() {
        return new LotteryDrawApi<LotteryDrawResult>(LotteryDrawResult.class);
    }

    /**
     * Builds TaskCompleteApi and types it with PointTaskCompleteResult; pointTaskListApi below
     * does the same with TaskListApi and PointTaskListResult.
     */
    public static Api<PointTaskCompleteResult> pointTaskCompletApi() {
        return new TaskCompleteApi<PointTaskCompleteResult>(PointTaskCompleteResult.class);
    }

    public static Api<PointTaskListResult> pointTaskListApi() {
        return new TaskListApi<PointTaskListResult>(PointTaskListResult.class);
    }

    public static Api<AlbumListResult> albumListApi() {
        return new AlbumListApi<AlbumListResult>(AlbumListResult.class);
    }

    /** The favourites of the account behind an auth cookie, a page of them (authcookie, page number, page size). */
    public static Api<AlbumListResult> collectListApi() {
        return new CollectListApi<AlbumListResult>(AlbumListResult.class);
    }

    /** Sets the password of the account behind an auth cookie (authcookie, password, token). */
    public static Api<ApiResult> setPwdApi() {
        // Like sendPhoneCode, typed with the base ApiResult, so apart from the base fields it only
        // reports success or failure.
        return new SetPwdApi<ApiResult>(ApiResult.class);
    }
}
