package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;

/** Orders and coupons of the billing server; success is "A00000". */
public final class VipApi extends UniversalApiBase {
    private static final String HOST = "pay.vip.ivendor.example";
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {
        if (group == null) {
            group = createGroup(HOST);
            addItem(group, "pay_action", "vip/pay_action?authcookie=%s&pid=%s&platform=%s&payType=%s"
                    + "&couponCode=%s&fc=%s", APIRequestType.APIRequestType_GET);
            addItem(group, "search_user_coupons", "vip/search_user_coupons?authcookie=%s",
                    APIRequestType.APIRequestType_GET);
        }
    }
}
