/*
 * Opens the member-package page for the VIP entry, passing where the user came from and the enter
 * type, with buyFrom fixed to become_vip.
 */
package com.norlelor.video.app.epg.memberpackage;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.vip.IVipPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;

/** The VIP page is the member-package page, entered as "become VIP". */
public class VipPageProvider implements IVipPageProvider {
    @Override
    public void startVipPage(Context context, String from, int enterType) {
        WebIntentParams params = new WebIntentParams();
        params.from = from;
        params.enterType = enterType;
        params.buyFrom = "become_vip";
        // The enter type goes into both the params and the web model; the model carries nothing
        // else here.
        WebIntentModel model = new WebIntentModel();
        model.enterType = enterType;
        new MemberPackageEntryUtil().gotoTWMemberPackagePage(context, params, model);
    }

    @Override
    public Object getInterface() {
        return this;
    }
}
