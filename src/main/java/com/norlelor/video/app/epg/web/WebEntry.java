/*
 * Turns each entry request into a URL and starts WebActivity with it through ActivityExitUtils.
 * Most pages come from page(), which joins the api_domain string, "/web/" and the page name, then
 * appends query pairs whose value is not null or empty. A request that already carries a pageUrl
 * opens that URL as given. Purchases go to the member-package flow instead, with a WebIntentModel
 * copied from the params.
 */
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
            open(context, page(context, "vip", "enterType", String.valueOf(params.enterType), "from", params.from));
        }
    }

    @Override
    public void startCommonWebPage(Context context, WebIntentParams params) {
        // Common pages make exactly the same choice as startWebPage.
        startWebPage(context, params);
    }

    @Override
    public void startPurchasePage(Context context, WebIntentParams params) {
        // The model carries enterType, buySource and the album for the member-package page, and
        // the params are passed alongside it.
        WebIntentModel model = new WebIntentModel();
        model.enterType = params.enterType;
        model.buySource = params.buySource;
        model.album = params.albumInfo;
        new MemberPackageEntryUtil().gotoTWMemberPackagePage(context, params, model);
    }

    @Override
    public void startCouponActivity(Context context, WebIntentParams params) {
        open(context, page(context, "coupon", "code", params.couponActivityCode, "sign", params.couponSignKey, "from", params.from));
    }

    @Override
    public void startHelpCenterPage(Context context) {
        open(context, page(context, "helpcenter"));
    }

    @Override
    public void startMultiScreenPage(Context context) {
        open(context, page(context, "multiscreen"));
    }

    @Override
    public void startPlayListPage(Context context, WebIntentParams params) {
        open(context, page(context, "playlist", "id", params.id, "name", params.name, "from", params.from, "resGroupId", params.resGroupId));
    }

    @Override
    public void startSubjectPage(Context context, String id, String name, String from, String resGroupId) {
        open(context, page(context, "subject", "id", id, "name", name, "from", from, "resGroupId", resGroupId));
    }

    @Override
    public void startLiveCollectionPage(Context context, Album album, ArrayList<Album> flowerList, String from, String buySource) {
        // The album must be non-null, since its live-collection id and qpId are read directly.
        open(context, page(context, "livecollection", "id", album.tv_livecollection, "qpid", album.qpId, "from", from));
    }

    /** The URL of the app's page of that name on the API domain, with the given non-empty query values (key, value, ...). */
    private static String page(Context context, String name, String... query) {
        // Building from a parsed base with buildUpon lets appendQueryParameter percent-encode each
        // key and value, so a name containing spaces or '&' stays a single parameter.
        Uri.Builder builder = Uri.parse("http://" + context.getString(R.string.api_domain) + "/web/" + name).buildUpon();
        // Arguments are read as key, value pairs, and the i + 1 < length bound drops a trailing
        // key that has no value. For example, ("id","12","name","","from") appends only id=12:
        // name's value is empty and "from" has no partner.
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (!TextUtils.isEmpty(query[i + 1])) {
                builder.appendQueryParameter(query[i], query[i + 1]);
            }
        }
        return builder.build().toString();
    }

    private static void open(Context context, String url) {
        LogUtils.d(TAG, "open ", url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_PAGE_URL, url);
        ActivityExitUtils.startActivity(context, intent);
    }
}
