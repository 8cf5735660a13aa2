package com.norlelor.video.app.epg.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.memberpackage.MemberPackageEntryUtil;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

import java.util.ArrayList;

/**
 * Opens the web pages: a page the params give by URL as it is, the app's own pages (help center,
 * coupon, play list, subject, live collection, multi-screen) at "web/{page}" on the API domain, and
 * purchases on the member-package page.
 */
public class WebEntry extends IWebEntry.Wrapper {
    private static final String TAG = "EPG/web/WebEntry";

    @Override
    public void startWebPage(Context context, WebIntentParams params) {
        if (!TextUtils.isEmpty(params.pageUrl)) {
            open(context, params.pageUrl);
        } else {
            open(context, page(context, "vip").appendQueryParameter("enterType", String.valueOf(params.enterType))
                    .appendQueryParameter("from", params.from).build().toString());
        }
    }

    @Override
    public void startCommonWebPage(Context context, WebIntentParams params) {
        startWebPage(context, params);
    }

    @Override
    public void startPurchasePage(Context context, WebIntentParams params) {
        WebIntentModel model = new WebIntentModel();
        model.enterType = params.enterType;
        model.buySource = params.buySource;
        model.album = params.albumInfo;
        new MemberPackageEntryUtil().gotoTWMemberPackagePage(context, params, model);
    }

    @Override
    public void startCouponActivity(Context context, WebIntentParams params) {
        open(context, page(context, "coupon").appendQueryParameter("code", params.couponActivityCode)
                .appendQueryParameter("sign", params.couponSignKey).appendQueryParameter("from", params.from).build().toString());
    }

    @Override
    public void startHelpCenterPage(Context context) {
        open(context, page(context, "helpcenter").build().toString());
    }

    @Override
    public void startMultiScreenPage(Context context) {
        open(context, page(context, "multiscreen").build().toString());
    }

    @Override
    public void startPlayListPage(Context context, WebIntentParams params) {
        open(context, list(context, "playlist", params.id, params.name, params.from, params.resGroupId));
    }

    @Override
    public void startSubjectPage(Context context, String id, String name, String from, String resGroupId) {
        open(context, list(context, "subject", id, name, from, resGroupId));
    }

    @Override
    public void startLiveCollectionPage(Context context, Album album, ArrayList<Album> flowerList, String from, String buySource) {
        open(context, page(context, "livecollection").appendQueryParameter("id", album.tv_livecollection)
                .appendQueryParameter("qpid", album.qpId).appendQueryParameter("from", from).build().toString());
    }

    private static String list(Context context, String name, String id, String title, String from, String resGroupId) {
        return page(context, name).appendQueryParameter("id", id).appendQueryParameter("name", title)
                .appendQueryParameter("from", from).appendQueryParameter("resGroupId", resGroupId).build().toString();
    }

    /** The app's page of that name on the API domain. */
    private static Uri.Builder page(Context context, String name) {
        return Uri.parse("http://" + context.getString(R.string.api_domain) + "/web/" + name).buildUpon();
    }

    private static void open(Context context, String url) {
        LogUtils.d(TAG, "open ", url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_PAGE_URL, url);
        ActivityExitUtils.startActivity(context, intent);
    }
}
