/*
 * Checks an incoming JSON play request and sets up the detail-page builder for it. validateParams
 * passes only when the customer starts with the broadcast customer prefix, the history field
 * parses to -1 and a videoId is present. Any failure is logged with the whole request and returns
 * false. configureBuilder fixes the source fields and then defers to the base class.
 */
package com.norlelor.video.app.player.openplay;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.constants.BroadcastConstants;

import org.json.JSONObject;

public class BroadcastDetailAction extends OpenPlayActionBase {
   private final String logTag = "openplay/broadcast/OpenDetailActionForMessage";

    @Override
    public boolean validateParams(JSONObject jsonObj) {
        boolean ret = false;
        String customer = jsonObj.optString("customer");
        LogUtils.d(logTag, "customer = " + customer);
        if (!isCustomerValid(customer)) {
            return ret;
        }
        String history = jsonObj.optString("history");
        LogUtils.i(logTag,"===history====history:"+ history);
        // An empty history fails here too, not just a value other than -1. A non-numeric value
        // such as "abc" makes Long.parseLong throw NumberFormatException out of this method
        // instead of returning false.
        if (!TextUtils.isEmpty(history) && (Long.parseLong(history) == -1)) {
            //check video id
            String videoId = jsonObj.optString("videoId");
            if (!TextUtils.isEmpty(videoId)) {
                LogUtils.i(logTag, "===checkParamsValidity===videoId =="
                        + videoId);
                ret = true;
            } else {
                LogUtils.e(logTag,
                        "[INVALID-PARAMTER] [action:ACTION_DETAIL][reason:missing field--videoId][playInfo:"
                                + jsonObj.toString() + "]");
            }
        } else {
            LogUtils.e(logTag,
                    "[INVALID-PARAMTER] [action:ACTION_DETAIL][reason:invalid field--history][the history value should be -1: ][playInfo:"
                            + jsonObj.toString() + "]");
        }

        return ret;
    }

    @Override
    protected void configureBuilder(Context context, AlbumDetailPlayParamBuilder builder) {
        // These values are set before the base class configuration runs.
        builder.setFrom("openAPI");
        builder.setBuySource("");
        super.configureBuilder(context, builder);
    }

    private boolean isCustomerValid(String customer) {
        boolean ret = true;
        // Both checks share one log message, so an empty customer and a customer with a wrong
        // prefix are reported the same way.
        if (TextUtils.isEmpty(customer) || !customer.startsWith(BroadcastConstants.CUSTOMER_PREFIX)) {
            ret = false;
            LogUtils.e(logTag,
                    "[INVALID-PARAMTER] [action:ACTION_DETAIL][reason:invalid field--customer][the customer value should start with : "
                            + BroadcastConstants.CUSTOMER_PREFIX + " ][ customer :" + customer + "]");
        }
        return ret;
    }
}
