package com.norlelor.tvapi.tv3.api2;

/** Orders and coupons of the billing server; success is "A00000". */
public final class VipApi extends SimpleApiGroup {
    public VipApi() {
        super("pay.vip.ivendor.example");
    }

    @Override
    protected String[][] items() {
        return new String[][]{
                {"pay_action", "vip/pay_action?authcookie=%s&pid=%s&platform=%s&payType=%s&couponCode=%s&fc=%s"},
                {"search_user_coupons", "vip/search_user_coupons?authcookie=%s"}};
    }
}
