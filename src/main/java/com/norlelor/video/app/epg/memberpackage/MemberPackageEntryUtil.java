/*
 * Chooses which Taiwan membership purchase activity to open and starts it for a result. The
 * WebIntentModel goes in as the "intent_model" extra, and the params' request code is passed
 * along. Login and VIP state are read from the account manager first. Purchases from the
 * top-of-page and become-VIP entries go straight to the package page. Otherwise the album's pay
 * type and the VIP-authorization flag choose between the package page and the coupon-or-pay page.
 * Nothing is started when params is null, or when no top entry matches and albumInfo is null.
 */
package com.norlelor.video.app.epg.memberpackage;

import android.content.Context;
import android.content.Intent;

import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;

/**
 * 用于促成台湾包月的跳转
 */
public class MemberPackageEntryUtil {
    public static final String TAG = "MemberPackageEntryUtil";

    /**
     * Both activities are launched through ActivityExitUtils.startActivityForResult, so the caller
     * receives the outcome under mParams.requestCode.
     */
    public void gotoTWMemberPackagePage(Context mContext, WebIntentParams mParams, WebIntentModel model) {
        Intent intent;
        boolean isVip;
        boolean isLogin;

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "gotoTWMemberPackagePage");
        }
        // Login and VIP state are read before any branching, but only the coupon-on-demand branch
        // uses them.
        isLogin = ServiceManager2.getAccountManager().isLogin(mContext);
        isVip = ServiceManager2.getAccountManager().isVip();

        if (mParams != null) {
            if (mParams.buySource != null && LogUtils.mIsDebug) {
                LogUtils.d(TAG, "params.buySource:" + mParams.buySource);
            }
            if (mParams.buyFrom != null && LogUtils.mIsDebug) {
                LogUtils.d(TAG, "params.buyFrom:" + mParams.buyFrom);
            }
            // This check runs before the albumInfo null check, so these four entry points open the
            // package page even when no album is given.
            if ("top".equals(mParams.buyFrom) || "detail_top".equals(mParams.buyFrom)
                    || "list_top".equals(mParams.buyFrom) || "become_vip".equals(mParams.buyFrom)) {
                intent = new Intent(mContext, MemberPackage4TWActivity.class);
                intent.putExtra("intent_model", model);
                ActivityExitUtils.startActivityForResult(mContext, intent, mParams.requestCode);
                return;
            }
            if (mParams.albumInfo != null) {
                LogUtils.d(TAG, "params.isVipAuthorized=" + mParams.isVipAuthorized);
                // isVipAuthorized is a nullable Boolean; the null check guards the unboxing in "==
                // false". A null flag fails this test and the next one, so it ends on the package
                // page. Example: a single-pay album that is not coupon-on-demand, with the flag
                // FALSE, opens the coupon-or-pay page; the same album with the flag null opens the
                // package page.
                if (mParams.albumInfo.isSinglePay()
                        && mParams.albumInfo.getPayMarkType() != PayMarkType.COUPONS_ON_DEMAND_MARK
                        && mParams.isVipAuthorized != null && mParams.isVipAuthorized == false) {
                    intent = new Intent(mContext, MemberPackageByCouponOrPay4TWActivity.class);

                } else if (mParams.albumInfo.getPayMarkType() == PayMarkType.COUPONS_ON_DEMAND_MARK
                        && mParams.isVipAuthorized != null && mParams.isVipAuthorized == false) {
                    // A coupon-on-demand title that is no VIP album is bought on the coupon-or-pay
                    // page. Of a VIP album, only a logged-in VIP gets the coupon-or-pay page;
                    // logged-out users and non-VIPs get the package page.
                    if (!mParams.albumInfo.isVipVideo()) {
                        intent = new Intent(mContext, MemberPackageByCouponOrPay4TWActivity.class);
                    } else if (isLogin) {
                        if (isVip) {
                            intent = new Intent(mContext, MemberPackageByCouponOrPay4TWActivity.class);
                        } else {
                            intent = new Intent(mContext, MemberPackage4TWActivity.class);
                        }
                    } else {
                        intent = new Intent(mContext, MemberPackage4TWActivity.class);
                    }
                } else {
                    // Default for every other combination, including a TRUE authorization flag.
                    intent = new Intent(mContext, MemberPackage4TWActivity.class);
                }
                // The model is attached after the branch so that every chosen activity gets the
                // same extra.
                intent.putExtra("intent_model", model);
                ActivityExitUtils.startActivityForResult(mContext, intent, mParams.requestCode);
            }
        }
    }
}
