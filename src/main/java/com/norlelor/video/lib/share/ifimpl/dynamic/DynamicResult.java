/*
 * Wraps one JSON object of server switches and answers each getter by reading its key on every
 * call, caching nothing. Boolean getters use getBooleanValue, text getters getString, and the two
 * list getters share stringList.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

import java.util.Collections;
import java.util.List;

/**
 * The server's function switches (api/funcs "data"). Each member reads the key of its own name;
 * the AI watch switch is sent as "aiWatch". A missing key gives false, null or an empty list.
 */
public class DynamicResult implements IDynamicResult {
    /**
     * Never null, because the constructor puts an empty object in place of null, so no getter
     * needs a null check.
     */
    private final JSONObject funcs;

    public DynamicResult(JSONObject funcs) {
        // A null argument yields an object with no keys: every switch reads as off, every text as
        // null, every list as empty.
        this.funcs = funcs != null ? funcs : new JSONObject();
    }

    @Override
    public boolean newUserGift() {
        // getBooleanValue turns an absent or null value into false instead of throwing.
        return funcs.getBooleanValue("newUserGift");
    }

    @Override
    public boolean disableAutoLaunch() {
        return funcs.getBooleanValue("disableAutoLaunch");
    }

    @Override
    public boolean enableDisplayLoginMarkForMyCenter() {
        return funcs.getBooleanValue("enableDisplayLoginMarkForMyCenter");
    }

    @Override
    public boolean getIsSupportAIWatch() {
        return funcs.getBooleanValue("aiWatch");
    }

    @Override
    public boolean getIsHomeRequestOnlyForLaunch() {
        return funcs.getBooleanValue("isHomeRequestOnlyForLaunch");
    }

    @Override
    public boolean getIsHomeRequestForLaunchAndEvent() {
        return funcs.getBooleanValue("isHomeRequestForLaunchAndEvent");
    }

    @Override
    public boolean getPayBeforePreview() {
        return funcs.getBooleanValue("payBeforePreview");
    }

    @Override
    public String getDocument() {
        // getString gives null for an absent key and the toString text of a value that is not a
        // string.
        return funcs.getString("document");
    }

    @Override
    public String getLoginCode() {
        return funcs.getString("loginCode");
    }

    @Override
    public String getLoginPageLeftPicUrl() {
        return funcs.getString("loginPageLeftPicUrl");
    }

    @Override
    public String getLoginButtonBelowText() {
        return funcs.getString("loginButtonBelowText");
    }

    @Override
    public String getKeyboardLoginBackgroundUrl() {
        return funcs.getString("keyboardLoginBackgroundUrl");
    }

    @Override
    public String getHomeHeaderVipUrl() {
        return funcs.getString("homeHeaderVipUrl");
    }

    @Override
    public String getChinaPokerAppUrl() {
        return funcs.getString("chinaPokerAppUrl");
    }

    @Override
    public String getChildAppUrl() {
        return funcs.getString("childAppUrl");
    }

    @Override
    public String getPointMessagePicUrl() {
        return funcs.getString("pointMessagePicUrl");
    }

    @Override
    public String getGiftDownloadUrl() {
        return funcs.getString("giftDownloadUrl");
    }

    @Override
    public String getDownloadQuickEntryApkUrl() {
        return funcs.getString("downloadQuickEntryApkUrl");
    }

    @Override
    public List<String> getStartImagePath() {
        // A missing array gives an immutable empty list, so callers can loop without a check but
        // must not add to it.
        return stringList("startImagePath");
    }

    @Override
    public List<String> getBuyVipContentPicImagePath() {
        return stringList("buyVipContentPicImagePath");
    }

    private List<String> stringList(String key) {
        JSONArray array = funcs.getJSONArray(key);
        // toJavaList converts each element to String and builds a new list on every call.
        return array != null ? array.toJavaList(String.class) : Collections.<String>emptyList();
    }
}
